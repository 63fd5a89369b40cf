/*
 * Default function for DecisionPointIcons.icons: for any non-null instruction type it returns a
 * new icon with the decision-point dot for both drive sides. Separate results compare equal
 * through DpnRoundAboutIcon.equals.
 */
package app.navigation.guidance;

import app.guidance.instruction2.InstructionType;

public final class DpnDotIcon extends kotlin.jvm.internal.Lambda<DpnRoundAboutIcon> implements kotlin.jvm.functions.Function1<InstructionType, DpnRoundAboutIcon> {

    public static final DpnDotIcon INSTANCE = new DpnDotIcon();

    public DpnDotIcon() {
        super(1);
    }

    @Override
    public DpnRoundAboutIcon invoke(InstructionType it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return new DpnRoundAboutIcon("asset://icons@/decisionpointdot.png");
    }
}
