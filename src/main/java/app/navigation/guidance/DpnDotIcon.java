package app.navigation.guidance;

import app.navview.NipTypes;

/**
 * Fallback for the roundabout icon map. It creates a new instance on every call, with the dot
 * image for both drive sides.
 */
public final class DpnDotIcon extends o0.v.c.l implements o0.v.b.l<NipTypes.InstructionType, DpnRoundAboutIcon> {

    public static final DpnDotIcon INSTANCE = new DpnDotIcon();

    public DpnDotIcon() {
        super(1);
    }

    @Override
    public DpnRoundAboutIcon g(NipTypes.InstructionType it) {
        o0.v.c.k.e(it, "it");
        return new DpnRoundAboutIcon("asset://icons@/decisionpointdot.png");
    }
}
