/*
 * Maps each turn instruction type to decision-point icon image paths. One map gives a roundabout
 * icon per drive side, and the other gives a single plain arrow path. Both maps cover the same
 * nine instruction types and fall back to the decision-point dot image through Kotlin's
 * withDefault, with DpnDotIcon and DpnDotIconName as the default functions. Every listed path is
 * built from one asset prefix.
 */
package app.navigation.guidance;

import java.util.Map;

import app.guidance.instruction2.InstructionType;

public final class DecisionPointIcons {

    /**
     * Shared prefix for every listed path in both maps; DpnDotIcon and DpnDotIconName write the
     * same prefix out in full, so changing it here alone leaves the dot fallback on the old
     * prefix.
     */
    private static final String IMAGE_SCHEME = "asset://icons@/";

    /**
     * The first constructor argument fills rightHandDriveIcon and the second, the _uk file, fills
     * leftHandDriveIcon; the two U-turn entries use the one-argument constructor, so both drive
     * sides get the same file. withDefault applies DpnDotIcon only through Kotlin's getValue, so a
     * plain Java get for a type not listed returns null, and the underlying mapOf map is
     * read-only.
     */
    public static final Map<InstructionType, DpnRoundAboutIcon> icons = kotlin.collections.MapsKt.withDefault(kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>(InstructionType.STRAIGHT, new DpnRoundAboutIcon(IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutcross.png", IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutcross_uk.png")), new kotlin.Pair<>(InstructionType.BEAR_RIGHT, new DpnRoundAboutIcon(IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutright3.png", IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutright3_uk.png")), new kotlin.Pair<>(InstructionType.RIGHT, new DpnRoundAboutIcon(IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutright.png", IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutright_uk.png")), new kotlin.Pair<>(InstructionType.SHARP_RIGHT, new DpnRoundAboutIcon(IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutright1.png", IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutright1_uk.png")), new kotlin.Pair<>(InstructionType.BEAR_LEFT, new DpnRoundAboutIcon(IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutleft3.png", IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutleft3_uk.png")), new kotlin.Pair<>(InstructionType.LEFT, new DpnRoundAboutIcon(IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutleft.png", IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutleft_uk.png")), new kotlin.Pair<>(InstructionType.SHARP_LEFT, new DpnRoundAboutIcon(IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutleft1.png", IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutleft1_uk.png")), new kotlin.Pair<>(InstructionType.U_TURN_RIGHT, new DpnRoundAboutIcon(IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutaround_uk.png")), new kotlin.Pair<>(InstructionType.U_TURN_LEFT, new DpnRoundAboutIcon(IMAGE_SCHEME + "ic_decision_point_arrow_roundaboutaround.png"))), DpnDotIcon.INSTANCE);

    /**
     * Same nine keys as icons, with one path each and no drive-side variant; unlisted types fall
     * back to the dot path only when read through getValue.
     */
    public static final Map<InstructionType, String> arrowIconPaths = kotlin.collections.MapsKt.withDefault(kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>(InstructionType.STRAIGHT, IMAGE_SCHEME + "ic_decision_point_arrow_straight.png"), new kotlin.Pair<>(InstructionType.BEAR_RIGHT, IMAGE_SCHEME + "ic_decision_point_arrow_bear_right.png"), new kotlin.Pair<>(InstructionType.RIGHT, IMAGE_SCHEME + "ic_decision_point_arrow_right.png"), new kotlin.Pair<>(InstructionType.SHARP_RIGHT, IMAGE_SCHEME + "ic_decision_point_arrow_sharp_right.png"), new kotlin.Pair<>(InstructionType.BEAR_LEFT, IMAGE_SCHEME + "ic_decision_point_arrow_bear_left.png"), new kotlin.Pair<>(InstructionType.LEFT, IMAGE_SCHEME + "ic_decision_point_arrow_left.png"), new kotlin.Pair<>(InstructionType.SHARP_LEFT, IMAGE_SCHEME + "ic_decision_point_arrow_sharp_left.png"), new kotlin.Pair<>(InstructionType.U_TURN_RIGHT, IMAGE_SCHEME + "ic_decision_point_arrow_uturn_right.png"), new kotlin.Pair<>(InstructionType.U_TURN_LEFT, IMAGE_SCHEME + "ic_decision_point_arrow_uturn_left.png")), DpnDotIconName.INSTANCE);
}
