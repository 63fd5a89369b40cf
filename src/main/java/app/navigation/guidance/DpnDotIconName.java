/*
 * Default function for DecisionPointIcons.arrowIconPaths: it rejects a null type, then returns the
 * decision-point dot path whatever the instruction type is.
 */
package app.navigation.guidance;

import app.guidance.instruction2.InstructionType;

public final class DpnDotIconName extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function1<InstructionType, String> {

    public static final DpnDotIconName INSTANCE = new DpnDotIconName();

    public DpnDotIconName() {
        super(1);
    }

    @Override
    public String invoke(InstructionType it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return "asset://icons@/decisionpointdot.png";
    }
}
