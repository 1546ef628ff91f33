package unnamed;

/**
 * A 2D array of module values, stored as rows: getArray()[y][x].
 */
final class ByteMatrix {

  private final byte[][] bytes;
  private final int width;
  private final int height;

  ByteMatrix(int width, int height) {
    bytes = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  int getHeight() {
    return height;
  }

  int getWidth() {
    return width;
  }

  byte[][] getArray() {
    return bytes;
  }
}
