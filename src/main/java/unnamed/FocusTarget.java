package unnamed;

/** What an ActiveFocusListener is told about. */
public interface FocusTarget {
}
