package unnamed;

/** The constraints of one child in a FlexGridLayout.
 * Alignments: 0 left or top, 1 centre, 2 right or bottom, 3 fill.
 */
public class CellConstraints {
  /** Rows and columns the child spans. */
  public int rowSpan = 1, colSpan = 1;
  /**
   * Both default to 0, left and top, with no expansion.
   */
  public int alignY, alignX;
  /** Give the spare width or height to the child's last column or row. */
  public boolean expandX, expandY;
  /** Kept as given; not read by the layout. */
  public int flags;

  public CellConstraints() {
  }
  /**
   * Mind the order: rowSpan before colSpan and alignY before alignX, but expandX before expandY.
   */
  public CellConstraints (int rowSpan, int colSpan, int alignY, int alignX, boolean expandX, boolean expandY, int flags) {
    this.rowSpan = rowSpan;
    this.colSpan = colSpan;
    this.alignY = alignY;
    this.alignX = alignX;
    this.expandX = expandX;
    this.expandY = expandY;
    this.flags = flags;
  }
}
