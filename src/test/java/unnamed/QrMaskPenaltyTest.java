/*
 * Checks QrMaskPenalty's mask scoring on small matrices built by hand. The total must equal the
 * sum of the run, block, finder-pattern and balance terms, and some single terms are checked on
 * fixed cases. matrix() turns strings of '0' and '1' into a ByteMatrix, one string per row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import org.junit.Test;

public class QrMaskPenaltyTest {

    private static ByteMatrix matrix(String... rows) {
        // ByteMatrix takes the width first, so every row is assumed to be as long as the first
        // one.
        ByteMatrix m = new ByteMatrix(rows[0].length(), rows.length);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                // getArray() is indexed row first, [y][x], and '1' becomes a dark cell with the
                // value 1.
                m.getArray()[y][x] = (byte) (rows[y].charAt(x) - '0');
            }
        }
        return m;
    }

    @Test
    public void totalAddsAllFourTerms() {
        ByteMatrix m = matrix(
                "1011101000",
                "0100010111",
                "1101011010",
                "0010100101",
                "1001011100");
        // no run of five, so N1 is 0
        int expected = QrMaskPenalty.blockPenalty(m) + QrMaskPenalty.finderPatternPenalty(m)
                + QrMaskPenalty.balancePenalty(m);
        assertEquals(40, QrMaskPenalty.finderPatternPenalty(m));
        assertEquals(expected, QrMaskPenalty.totalPenalty(m));
    }

    @Test
    public void runsScoreFromFiveAndAtTheLineEnd() {
        // a row of 7 dark cells scores 5; each of its 7 columns is a run of 1
        ByteMatrix m = matrix("1111111", "0101010");
        // 5 matches the QR rule for runs: 3 for a run of five, plus 1 for each cell beyond that,
        // so 3 + 2.
        assertEquals(5 + QrMaskPenalty.balancePenalty(m), QrMaskPenalty.totalPenalty(m));
        // the same run closed by a light cell scores the same
        ByteMatrix closed = matrix("11111110", "01010101");
        // The trailing light cell ends the run before the line does; the score must not change.
        assertEquals(5 + QrMaskPenalty.balancePenalty(closed), QrMaskPenalty.totalPenalty(closed));
    }

    @Test
    public void blockAndBalanceTerms() {
        ByteMatrix dark = matrix("111", "111", "111");
        // A 3×3 all-dark matrix holds four overlapping 2×2 same-colour blocks, at 3 each, which
        // gives 12.
        assertEquals(12, QrMaskPenalty.blockPenalty(dark));
        // 100% dark is 50 points from balance; at 10 per full 5% step, that is 10 × 10 = 100.
        assertEquals(100, QrMaskPenalty.balancePenalty(dark));
        // Two dark cells of four is exactly 50%, so the balance term is 0.
        assertEquals(0, QrMaskPenalty.balancePenalty(matrix("10", "01")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void maskPatternsAndBadMask() {
        // Arguments are mask, x, y. Mask 0 tests (x + y) mod 2 = 0, and 1 + 1 = 2 meets it. Mask 2
        // tests x mod 3 = 0, which x = 1 fails. Mask 5 tests (xy mod 2) + (xy mod 3) = 0, which xy
        // = 6 meets.
        assertEquals(true, QrMaskPenalty.isCellLightForMask(0, 1, 1));
        assertEquals(false, QrMaskPenalty.isCellLightForMask(2, 1, 0));
        assertEquals(true, QrMaskPenalty.isCellLightForMask(5, 3, 2));
        // Masks run from 0 to 7, so 8 throws. The asserts come first, because the expected
        // exception ends the test; a failed assert throws AssertionError, which still fails the
        // test.
        QrMaskPenalty.isCellLightForMask(8, 0, 0);
    }
}
