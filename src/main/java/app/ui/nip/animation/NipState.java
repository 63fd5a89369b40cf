package app.ui.nip.animation;

import app.guidance.instruction2.LabelWidth;

/**
 * State shared by {@link NipAnimator} and its {@link NipAnimation} objects.
 */
public class NipState {
    /**
     * The flags describe what the layout shows now. Animations read them to decide whether there
     * is anything to do, and update them.
     */
    public boolean showing;
    public boolean chainedShown;
    public boolean laneGuidanceShown;
    public LabelWidth layoutType;
    public boolean morphing;
}
