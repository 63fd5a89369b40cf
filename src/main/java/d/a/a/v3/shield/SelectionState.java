package d.a.a.v3.shield;

/**
 * Selection state carried by the PrilaRiaField STATE attribute.
 */
public enum SelectionState {
    SELECTED,
    UNSELECTED
}
