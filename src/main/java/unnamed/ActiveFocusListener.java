/*
 * Receives notifications as a FocusTarget gains or loses active state or active focus.
 */
package unnamed;

public interface ActiveFocusListener {
    void activeLost(FocusTarget target);
    void activeGained(FocusTarget target);
    void activeFocusLost(FocusTarget target);
    void activeFocusGained(FocusTarget target);
    boolean beforeActiveFocusLost(FocusTarget target);
}
