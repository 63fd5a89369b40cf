/*
 * Maps a navigation instruction to its list text, icon drawable and arrow flip flag. resolve reads
 * the icon style's attributes into one TypedArray and tries the arrival table first. Only on a
 * miss does it pick a second table from the junction type's ordinal and the drive side. lookup
 * turns a table entry into an InstructionResources by reading resource ids from that array, and
 * returns the shared EMPTY sentinel on a miss, which resolve detects by equality. The table
 * indices only make sense against StyleAttrIds.junctionStyleAttrs.
 */
package app.navigation.guidance;

import android.content.Context;
import android.content.res.TypedArray;

import com.obsatro.gplay.navapp.nds.R;

import app.guidance.instruction2.DriveSide;
import app.guidance.instruction2.InstructionType;
import app.guidance.instruction2.JunctionType;
import app.navui.binding.StyleAttrIds;
import app.navigation.instruction.drawable.ColorDrawableDescriptor;
import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

import java.util.Map;

public final class InstructionResourceMap {
    /**
     * Sentinel for a missing entry: lookup returns it on a miss and resolve compares against it,
     * so resolve never hands it out; it has empty text, no drawable and no flip.
     */
    public static final InstructionResources EMPTY = new InstructionResources(EmptyStringDescriptor.EMPTY, null, false);
    /**
     * Each InstructionData holds a base attribute index, a colour attribute index, a string
     * resource and a flip flag; the indices address StyleAttrIds.junctionStyleAttrs.
     */
    public static final Map<InstructionType, InstructionData> arrivalResources = kotlin.collections.MapsKt.mapOf(new Pair<>(InstructionType.ARRIVAL, new InstructionData(0, 1, R.string.navui_list_instructions_arrive, false)), new Pair<>(InstructionType.ARRIVAL_LEFT, new InstructionData(2, 3, R.string.navui_list_instructions_arrive, false)), new Pair<>(InstructionType.ARRIVAL_RIGHT, new InstructionData(2, 4, R.string.navui_list_instructions_arrive, false)), new Pair<>(InstructionType.ARRIVAL_WAYPOINT, new InstructionData(5, 6, R.string.navui_list_instructions_waypoint_approach, false)), new Pair<>(InstructionType.ARRIVAL_WAYPOINT_LEFT, new InstructionData(7, 8, R.string.navui_list_instructions_waypoint_approach, false)), new Pair<>(InstructionType.ARRIVAL_WAYPOINT_RIGHT, new InstructionData(7, 9, R.string.navui_list_instructions_waypoint_approach, false)), new Pair<>(InstructionType.FREEWAY, new InstructionData(18, 19, R.string.navui_list_instructions_enter_freeway, false)), new Pair<>(InstructionType.FERRY, new InstructionData(16, 17, R.string.navui_list_instructions_take_ferry, false)), new Pair<>(InstructionType.CAR_SHUTTLE_TRAIN, new InstructionData(14, 15, R.string.navui_list_instructions_take_car_shuttle_train, false)));
    /**
     * Each left/right pair shares its attribute indices and differs only in text, so both sides
     * use the same icon; for example BEAR_LEFT and BEAR_RIGHT both read colour index 10. The
     * arrow's side comes from the flip flag that resolve passes in. An index of -1 means no base
     * layer.
     */
    public static final Map<InstructionType, InstructionData> turnResources = kotlin.collections.MapsKt.mapOf(new Pair<>(InstructionType.BEAR_LEFT, new InstructionData(-1, 10, R.string.navui_list_instructions_bear_left, false)), new Pair<>(InstructionType.BEAR_RIGHT, new InstructionData(-1, 10, R.string.navui_list_instructions_bear_right, false)), new Pair<>(InstructionType.LEFT, new InstructionData(-1, 36, R.string.navui_list_instructions_turn_left, false)), new Pair<>(InstructionType.RIGHT, new InstructionData(-1, 36, R.string.navui_list_instructions_turn_right, false)), new Pair<>(InstructionType.SECOND_LEFT, new InstructionData(37, 38, R.string.navui_list_instructions_take_second_left, false)), new Pair<>(InstructionType.SECOND_RIGHT, new InstructionData(37, 38, R.string.navui_list_instructions_take_second_right, false)), new Pair<>(InstructionType.THIRD_LEFT, new InstructionData(39, 40, R.string.navui_list_instructions_take_third_left, false)), new Pair<>(InstructionType.THIRD_RIGHT, new InstructionData(39, 40, R.string.navui_list_instructions_take_third_right, false)), new Pair<>(InstructionType.SHARP_LEFT, new InstructionData(-1, 33, R.string.navui_list_instructions_sharp_left, false)), new Pair<>(InstructionType.SHARP_RIGHT, new InstructionData(-1, 33, R.string.navui_list_instructions_sharp_right, false)), new Pair<>(InstructionType.U_TURN_LEFT, new InstructionData(-1, 41, R.string.navui_list_instructions_make_u_turn, false)), new Pair<>(InstructionType.U_TURN_RIGHT, new InstructionData(-1, 41, R.string.navui_list_instructions_make_u_turn, false)), new Pair<>(InstructionType.STRAIGHT, new InstructionData(-1, 34, R.string.navui_list_instructions_straight, false)));
    /**
     * Both keep tables hold only LEFT and RIGHT, so any other instruction type under those
     * junction ordinals ends in resolve's invalid-combination exception; this table has no base
     * layer, unlike keepResources.
     */
    public static final Map<InstructionType, InstructionData> keepLeftRightResources = kotlin.collections.MapsKt.mapOf(new Pair<>(InstructionType.LEFT, new InstructionData(-1, 11, R.string.navui_list_instructions_keep_left, false)), new Pair<>(InstructionType.RIGHT, new InstructionData(-1, 11, R.string.navui_list_instructions_keep_right, false)));
    public static final Map<InstructionType, InstructionData> keepResources = kotlin.collections.MapsKt.mapOf(new Pair<>(InstructionType.LEFT, new InstructionData(12, 13, R.string.navui_list_instructions_keep_left, false)), new Pair<>(InstructionType.RIGHT, new InstructionData(12, 13, R.string.navui_list_instructions_keep_right, false)));
    /**
     * The two roundabout tables mirror each other: this table's SHARP_LEFT (22, 23, no flip) is
     * the right-hand table's SHARP_RIGHT (22, 23, flip), so one set of drawables serves both drive
     * sides. resolve passes false for these tables, so the flag stored in each entry is the only
     * source of flip.
     */
    public static final Map<InstructionType, InstructionData> roundaboutLeftHandResources = kotlin.collections.MapsKt.mapOf(new Pair<>(InstructionType.SHARP_LEFT, new InstructionData(22, 23, R.string.navui_list_instructions_roundabout_left, false)), new Pair<>(InstructionType.LEFT, new InstructionData(25, 26, R.string.navui_list_instructions_roundabout_left, false)), new Pair<>(InstructionType.BEAR_LEFT, new InstructionData(29, 30, R.string.navui_list_instructions_roundabout_cross, false)), new Pair<>(InstructionType.STRAIGHT, new InstructionData(31, 32, R.string.navui_list_instructions_roundabout_cross, false)), new Pair<>(InstructionType.BEAR_RIGHT, new InstructionData(27, 28, R.string.navui_list_instructions_roundabout_cross, true)), new Pair<>(InstructionType.RIGHT, new InstructionData(-1, 24, R.string.navui_list_instructions_roundabout_right, true)), new Pair<>(InstructionType.SHARP_RIGHT, new InstructionData(-1, 21, R.string.navui_list_instructions_roundabout_right, true)), new Pair<>(InstructionType.U_TURN_LEFT, new InstructionData(-1, 20, R.string.navui_list_instructions_roundabout_back, false)), new Pair<>(InstructionType.U_TURN_RIGHT, new InstructionData(-1, 20, R.string.navui_list_instructions_roundabout_back, true)));
    public static final Map<InstructionType, InstructionData> roundaboutRightHandResources = kotlin.collections.MapsKt.mapOf(new Pair<>(InstructionType.SHARP_LEFT, new InstructionData(-1, 21, R.string.navui_list_instructions_roundabout_left, false)), new Pair<>(InstructionType.LEFT, new InstructionData(-1, 24, R.string.navui_list_instructions_roundabout_left, false)), new Pair<>(InstructionType.BEAR_LEFT, new InstructionData(27, 28, R.string.navui_list_instructions_roundabout_cross, false)), new Pair<>(InstructionType.STRAIGHT, new InstructionData(31, 32, R.string.navui_list_instructions_roundabout_cross, true)), new Pair<>(InstructionType.BEAR_RIGHT, new InstructionData(29, 30, R.string.navui_list_instructions_roundabout_cross, true)), new Pair<>(InstructionType.RIGHT, new InstructionData(25, 26, R.string.navui_list_instructions_roundabout_right, true)), new Pair<>(InstructionType.SHARP_RIGHT, new InstructionData(22, 23, R.string.navui_list_instructions_roundabout_right, true)), new Pair<>(InstructionType.U_TURN_LEFT, new InstructionData(-1, 20, R.string.navui_list_instructions_roundabout_back, false)), new Pair<>(InstructionType.U_TURN_RIGHT, new InstructionData(-1, 20, R.string.navui_list_instructions_roundabout_back, true)));

    /**
     * Never returns EMPTY; it throws IllegalArgumentException instead. Arrival types match before
     * the junction type is examined, so they resolve under any junction type. The caller's flip is
     * inverted for the turn and keep tables and ignored for arrival and roundabout entries. For
     * example, flip = false with ordinal 0 and LEFT calls lookup(turnResources, LEFT, ..., true),
     * so the result's flip is true.
     */
    public static final InstructionResources resolve(Context context, DriveSide drivingSide, JunctionType junctionType, InstructionType instructionType, boolean flip) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(drivingSide, "drivingSide");
        Intrinsics.checkNotNullParameter(junctionType, "junctionType");
        Intrinsics.checkNotNullParameter(instructionType, "instructionType");
        // With no AttributeSet, the values come from the style the theme names through
        // navui_listInstructionsIconsStyle; position i of the array answers attribute i of
        // junctionStyleAttrs, and the table indices rely on that.
        TypedArray typedArray = context.obtainStyledAttributes(null, StyleAttrIds.junctionStyleAttrs, R.attr.navui_listInstructionsIconsStyle, 0);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr…onsStyle,\n        0\n    )");
        InstructionResources result = lookup(arrivalResources, instructionType, typedArray, false);
        if (Intrinsics.areEqual(result, EMPTY)) {
            // The resource table is chosen by the junction type's position in its enum
            switch (junctionType.ordinal()) {
                case 0:
                    // Every turn table entry stores flip false, so the result's flip is exactly
                    // !flip.
                    result = lookup(turnResources, instructionType, typedArray, !flip);
                    break;
                case 3:
                    // Only DriveSide.LEFT selects the left-hand table; any other side uses the
                    // right-hand one.
                    result = lookup(drivingSide == DriveSide.LEFT ? roundaboutLeftHandResources : roundaboutRightHandResources, instructionType, typedArray, false);
                    break;
                case 1:
                    result = lookup(keepLeftRightResources, instructionType, typedArray, !flip);
                    break;
                case 2:
                    result = lookup(keepResources, instructionType, typedArray, !flip);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled JunctionType: " + junctionType);
            }
        }
        // lookup has already copied out the resource ids it needs, so the array can be released
        // before the result is checked and returned.
        typedArray.recycle();
        // Reached when the chosen table lacks the instruction type, e.g. STRAIGHT under ordinal 1,
        // whose table holds only LEFT and RIGHT.
        if (Intrinsics.areEqual(result, EMPTY)) {
            throw new IllegalArgumentException("Invalid Junction/Instruction combination: " + junctionType + ", " + instructionType);
        }
        return result;
    }

    /**
     * The text comes from the entry's string resource, and the drawable pairs the base and colour
     * resource ids read from typedArray. The flip is set if either the caller or the entry asks
     * for it.
     */
    public static final InstructionResources lookup(Map<InstructionType, InstructionData> resources, InstructionType instructionType, TypedArray typedArray, boolean flipArrow) {
        InstructionData data = resources.get(instructionType);
        if (data != null) {
            // -1 marks an absent layer and becomes resource id 0, the same default used when the
            // theme leaves that attribute undefined.
            int backgroundIconResId = data.baseResAttr == -1 ? 0 : typedArray.getResourceId(data.baseResAttr, 0);
            int colorMapResId = data.colorResAttr == -1 ? 0 : typedArray.getResourceId(data.colorResAttr, 0);
            return new InstructionResources(new ResourceStringDescriptor(data.textId), new ColorDrawableDescriptor(backgroundIconResId, colorMapResId, -1), flipArrow || data.flip);
        }
        return EMPTY;
    }
}
