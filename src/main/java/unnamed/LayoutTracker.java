package unnamed;

/** Read-back of the grid of the last layout pass. */
public interface LayoutTracker {
  /** The child in a cell, or null. */
  Object getCell (int row, int col);
  /**
   * Values from the last layout or preferred-size pass; indexes count from zero.
   */
  int getColumnWidth (int col);
  int getRowHeight (int row);
}
