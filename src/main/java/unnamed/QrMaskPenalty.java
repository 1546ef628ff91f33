/*
 * Scores a QR module matrix, where a cell equal to 1 counts as dark, against four mask penalty
 * rules and gives a per-pattern mask test. totalPenalty adds the run term for rows and columns to
 * the 2x2 block, finder-like pattern and dark/light balance terms. Each term reads the matrix's
 * backing array directly and never changes it. isCellLightForMask is independent of the scoring
 * and evaluates one of eight mask formulas at a coordinate pair.
 */
package unnamed;

import com.google.zxing.qrcode.encoder.ByteMatrix;

/**
 * <p>Encapsulates mask penalty calculation methods for QR code matrices.</p>
 */
final class QrMaskPenalty {

  /**
   * Sums the N1 run term over rows and then columns with the N2, N3 and N4 terms.
   */
  static int totalPenalty(ByteMatrix baseMatrix) {
    // The run term is computed twice, once along rows (hor true) and once along columns.
    return runPenalty(baseMatrix, true) + runPenalty(baseMatrix, false)
        + blockPenalty(baseMatrix) + finderPatternPenalty(baseMatrix) + balancePenalty(baseMatrix);
  }

  /**
   * <p>Calculates N2 penalty/mode term for 2x2 block sub-patterns.</p>
   *
   * @param baseMatrix an ISO/IEC 18004 mode matrix
   * @return calculated penalty term
   */
  static int blockPenalty(ByteMatrix baseMatrix) {
    byte[][] matrixArray = baseMatrix.getArray();
    int matrixWidth = baseMatrix.getWidth();
    int matrixHeight = baseMatrix.getHeight();
    int penalty = 0;
    // Both loops stop one short of the edge because each 2x2 block is anchored at its top-left
    // cell; overlapping blocks each count, so a uniform 3x3 area holds 4 blocks and scores 12.
    for (int i = 0; i < matrixHeight - 1; i++) {
      byte[] thisCol = matrixArray[i];
      for (int j = 0; j < matrixWidth - 1; j++) {
        byte byteValue = thisCol[j];
        if (byteValue == thisCol[j + 1] && byteValue == matrixArray[i + 1][j] && byteValue == matrixArray[i + 1][j + 1]) {
          penalty++;
        }
      }
    }
    return 3 * penalty;
  }

  /**
   * <p>Calculates N3 penalty/mode term for certain 11-length sub-patterns of matrix.</p>
   * Checks up, down, left, right
   *
   * @param baseMatrix an ISO/IEC 18004 mode matrix
   * @return calculated penalty term
   */
  static int finderPatternPenalty(ByteMatrix baseMatrix) {
    byte[][] matrixArray = baseMatrix.getArray();
    int matrixWidth = baseMatrix.getWidth();
    int matrixHeight = baseMatrix.getHeight();
    int penalty = 0;
    for (int i = 0; i < matrixHeight; i++) {
      for (int j = 0; j < matrixWidth; j++) {
        byte[] thisCol = matrixArray[i];
        // The j + 6 bound is checked first so the short-circuit keeps the seven reads inside the
        // row; the run must read dark, light, dark, dark, dark, light, dark.
        if (j + 6 < matrixWidth &&
          thisCol[j] == 1 &&
          thisCol[j + 1] == 0 &&
          thisCol[j + 2] == 1 &&
          thisCol[j + 3] == 1 &&
          thisCol[j + 4] == 1 &&
          thisCol[j + 5] == 0 &&
          thisCol[j + 6] == 1 &&
          (isRangeClear(thisCol, j - 4, j) || isRangeClear(thisCol, j + 7, j + 11))) {
          penalty++;
        }
        if (i + 6 < matrixHeight &&
          matrixArray[i][j] == 1 &&
          matrixArray[i + 1][j] == 0 &&
          matrixArray[i + 2][j] == 1 &&
          matrixArray[i + 3][j] == 1 &&
          matrixArray[i + 4][j] == 1 &&
          matrixArray[i + 5][j] == 0 &&
          matrixArray[i + 6][j] == 1 &&
          (isColumnRangeClear(matrixArray, j, i - 4, i) || isColumnRangeClear(matrixArray, j, i + 7, i + 11))) {
          penalty++;
        }
      }
    }
    // Each horizontal and vertical occurrence is scored separately at 40 points.
    return penalty * 40;
  }

  /**
   * Returns true when no cell from the second argument (inclusive) to the third (exclusive) equals
   * 1, after clamping that range to 0 and the array length.
   */
  private static boolean isRangeClear(byte[] matrixArray, int matrixWidth, int matrixHeight) {
    matrixWidth = Math.max(matrixWidth, 0);
    matrixHeight = Math.min(matrixHeight, matrixArray.length);
    for (int i = matrixWidth; i < matrixHeight; i++) {
      if (matrixArray[i] == 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Same test down the column given by the second argument, over rows from the third to the fourth
   * argument, clamped to 0 and the row count.
   */
  private static boolean isColumnRangeClear(byte[][] matrixArray, int matrixWidth, int matrixHeight, int N) {
    matrixHeight = Math.max(matrixHeight, 0);
    N = Math.min(N, matrixArray.length);
    for (int i = matrixHeight; i < N; i++) {
      if (matrixArray[i][matrixWidth] == 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * <p>Calculates N4 penalty/mode term for dark/light modules balance.</p>
   *
   * @param baseMatrix ISO/IEC 18004 mode matrix
   * @return calculated penalty term
   */
  static int balancePenalty(ByteMatrix baseMatrix) {
    byte[][] matrixArray = baseMatrix.getArray();
    int matrixWidth = baseMatrix.getWidth();
    int matrixHeight = baseMatrix.getHeight();
    int numDarkModules = 0;
    for (int i = 0; i < matrixHeight; i++) {
      byte[] thisCol = matrixArray[i];
      for (int j = 0; j < matrixWidth; j++) {
        if (thisCol[j] == 1) {
          numDarkModules++;
        }
      }
    }
    int matrixTotal = matrixHeight * baseMatrix.getWidth();
    // Integer division drops fractions, so each whole 5% the dark share strays from half adds 10:
    // a 21x21 matrix with 150 dark gives |300 - 441| * 10 = 1410, / 441 = 3, * 10 = 30.
    return Math.abs(numDarkModules * 2 - matrixTotal) * 10 / matrixTotal * 10;
  }

  /**
   * Returns true when the chosen pattern's formula gives 0 for the pair (i, pos); patterns outside
   * 0 to 7 throw.
   */
  static boolean isCellLightForMask(int maskPattern, int i, int pos) {
    int intermediate;
    switch (maskPattern) {
      case 0:
        // + binds tighter than &, so this is (pos + i) & 1, as in case 7.
        intermediate = pos + i & 1;
        break;
      case 1:
        intermediate = pos & 1;
        break;
      case 2:
        intermediate = i % 3;
        break;
      case 3:
        intermediate = (pos + i) % 3;
        break;
      case 4:
        intermediate = (pos / 2 + i / 3) & 1;
        break;
      case 5:
        intermediate = pos * i;
        // Example: pos = 2, i = 3 gives 6, then 0 + 0 = 0, so the cell tests true.
        intermediate = (intermediate & 1) + intermediate % 3;
        break;
      case 6:
        intermediate = pos * i;
        intermediate = ((intermediate & 1) + intermediate % 3) & 1;
        break;
      case 7:
        intermediate = (pos * i % 3 + (pos + i & 1)) & 1;
        break;
      default:
        throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
    return intermediate == 0;
  }

  /**
   * Compute penalty term for N1.
   *
   * @param matrix mode matrix of ISO/IEC 18004
   * @param hor if horizontal checking is required.
   * @return calculated penalty term
   */
  private static int runPenalty(ByteMatrix matrix, boolean hor) {
    // With hor true the outer loop walks rows and the inner loop walks across columns; otherwise
    // the roles swap and cells are read transposed.
    int iLimit = hor ? matrix.getHeight() : matrix.getWidth();
    int penalty = 0;
    int jLimit = hor ? matrix.getWidth() : matrix.getHeight();
    byte[][] array = matrix.getArray();

    for (int j = 0; j < iLimit; j++) {
      int numSameBitCells = 0;
      // -1 never equals a cell value, so the first cell always starts a new run of length 1.
      int prevBit = -1;
      for (int i = 0; i < jLimit; i++) {
        int bit = hor ? array[j][i] : array[i][j];
        if (bit == prevBit) {
          numSameBitCells++;
        } else {
          if (numSameBitCells >= 5) {
            // A run of 5 scores 3 and each cell beyond adds 1, so a run of 7 scores 5.
            penalty += 3 + (numSameBitCells - 5);
          }
          numSameBitCells = 1;
          prevBit = bit;
        }
      }
      // Scores the run still open at the end of the line, which the else branch never reaches.
      if (numSameBitCells >= 5) {
        penalty += 3 + (numSameBitCells - 5);
      }
    }

    return penalty;
  }
}
