package app.navigation.guidance;

import app.navview.NipTypes;

/**
 * Fallback for arrowIconPaths that ignores the instruction and always returns the dot image path.
 */
public final class DpnDotIconName extends o0.v.c.l implements o0.v.b.l<NipTypes.InstructionType, String> {

    public static final DpnDotIconName INSTANCE = new DpnDotIconName();

    public DpnDotIconName() {
        super(1);
    }

    @Override
    public String g(NipTypes.InstructionType it) {
        o0.v.c.k.e(it, "it");
        return "asset://icons@/decisionpointdot.png";
    }
}
