package app.ui.nip.animation;

/**
 * Parts of the next instruction panel.
 */
public enum NipComponent {
    /**
     * The next instruction panel. LayoutResolver does not accept it.
     */
    MAIN_PANEL,
    LANE_GUIDANCE,
    CHAINED_INSTRUCTION
}
