/*
 * Maps a label width plus two flags (chain shown, lane guidance shown) to a layout resource id. It
 * uses a static SparseIntArray that the static initializer fills with 16 entries, four per width,
 * and each key packs the two flags above the width ordinal. An instance reads a NipState and
 * answers two questions for one optional component: which layout hides it (base) and which shows
 * it (chained), while the other component stays as the state says.
 */
package app.ui.nip.animation;

import android.util.SparseIntArray;

import com.obsatro.gplay.navapp.nds.R;

import app.guidance.instruction2.LabelWidth;

public class LayoutResolver {
    /**
     * Number of low bits the label width ordinal occupies in a key.
     */
    public static final int shift;
    public static final SparseIntArray layoutsByKey = new SparseIntArray();

    public static void register(
            final LabelWidth labelWidth, final boolean chainVisible, final boolean laneGuidance,
            final int layoutResId
    ) {
        // Example with shift 3: chain shown, lane guidance hidden and ordinal 2 give (1 << 1 | 0)
        // << 3 | 2 = 18. Ordinals up to 7 fit below the flag bits.
        final int key =
                ((chainVisible ? 1 : 0) << 1 | (laneGuidance ? 1 : 0)) << shift | labelWidth.ordinal();
        layoutsByKey.put(key, layoutResId);
    }

    public static int lookup(
            final LabelWidth labelWidth, final boolean chainVisible, final boolean laneGuidance
    ) {
        final int key =
                ((chainVisible ? 1 : 0) << 1 | (laneGuidance ? 1 : 0)) << shift | labelWidth.ordinal();
        // SparseIntArray.get returns 0 for a key that was never registered, so an unmapped
        // combination yields resource id 0.
        return layoutsByKey.get(key);
    }

    static {
        LabelWidth.values();
        // Number of bits reserved for the label width ordinal in a key
        int bits = 0;
        // The loop halves 6 to 3, then 1, then 0, making three passes, so shift is 3.
        for (int remaining = 6; remaining > 0; remaining >>= 1) {
            bits++;
        }
        shift = bits;

        // Registration must come after shift is assigned, since register reads shift to build
        // every key.
        register(
                LabelWidth.WIDE, false, false,
                R.layout.navui_signextinstruction_container_view_wide_nip_only
        );
        register(
                LabelWidth.WIDE, true, false,
                R.layout.navui_signextinstruction_container_view_wide_nip_and_chained
        );
        register(
                LabelWidth.WIDE, true, true,
                R.layout.navui_signextinstruction_container_view_wide
        );
        register(
                LabelWidth.WIDE, false, true,
                R.layout.navui_signextinstruction_container_view_wide_nip_and_laneguidance
        );

        register(
                LabelWidth.CONDENSED, false, false,
                R.layout.navui_signextinstruction_container_view_condensed_nip_only
        );
        register(
                LabelWidth.CONDENSED, true, false,
                R.layout.navui_signextinstruction_container_view_condensed_nip_and_chained
        );
        register(
                LabelWidth.CONDENSED, true, true,
                R.layout.navui_signextinstruction_container_view_condensed
        );
        register(
                LabelWidth.CONDENSED, false, true,
                R.layout.navui_signextinstruction_container_view_condensed_nip_and_laneguidance
        );

        register(
                LabelWidth.DOCKED, false, false,
                R.layout.navui_signextinstruction_container_view_docked_nip_only
        );
        register(
                LabelWidth.DOCKED, true, false,
                R.layout.navui_signextinstruction_container_view_docked_nip_and_chained
        );
        register(
                LabelWidth.DOCKED, true, true,
                R.layout.navui_signextinstruction_container_view_docked
        );
        register(
                LabelWidth.DOCKED, false, true,
                R.layout.navui_signextinstruction_container_view_docked_nip_and_laneguidance
        );

        register(
                LabelWidth.ULTRA_CONDENSED, false, false,
                R.layout.navui_signextinstruction_container_view_ultra_condensed_nip_only
        );
        register(
                LabelWidth.ULTRA_CONDENSED, true, false,
                R.layout.navui_signextinstruction_container_view_ultra_condensed_nip_and_chained
        );
        register(
                LabelWidth.ULTRA_CONDENSED, true, true,
                R.layout.navui_signextinstruction_container_view_ultra_condensed
        );
        register(
                LabelWidth.ULTRA_CONDENSED, false, true,
                R.layout.navui_signextinstruction_container_view_ultra_condensed_nip_and_laneguidance
        );
    }

    public final NipState state;

    public LayoutResolver(final NipState state) {
        this.state = state;
    }

    /**
     * For LANE_GUIDANCE, lane guidance is off and the chain follows chainedShown. For
     * CHAINED_INSTRUCTION, the chain is off and lane guidance follows laneGuidanceShown.
     * MAIN_PANEL throws from isComponentActive.
     */
    public int getBaseLayout(final NipComponent component) {
        final boolean baseChainVisible
                = component != NipComponent.CHAINED_INSTRUCTION && isComponentActive(component);
        final boolean baseLaneGuidanceVisible
                = component != NipComponent.LANE_GUIDANCE && isComponentActive(component);
        return lookup(
                state.layoutType, baseChainVisible, baseLaneGuidanceVisible
        );
    }

    /**
     * Mirrors getBaseLayout: the given component is forced on and the other follows the state. For
     * example, LANE_GUIDANCE with chainedShown false looks up chain off, lane guidance on.
     */
    public int getChainedLayout(final NipComponent component) {
        final boolean showChained
                = component == NipComponent.CHAINED_INSTRUCTION || isComponentActive(component);
        final boolean showLaneGuidance
                = component == NipComponent.LANE_GUIDANCE || isComponentActive(component);
        return lookup(
                state.layoutType, showChained, showLaneGuidance
        );
    }

    // Reports whether the other optional component is currently shown
    public final boolean isComponentActive(final NipComponent component) {
        // MAIN_PANEL matches no case and reaches the exception.
        switch (component) {
            case LANE_GUIDANCE:
                return state.chainedShown;
            case CHAINED_INSTRUCTION:
                return state.laneGuidanceShown;
        }
        throw new IllegalArgumentException("Given component ( " + component + " ) not supported");
    }
}
