/*
 * Morphs the chained instruction into the next-instruction panel. While both are shown,
 * ChangeBounds animates the container into a morph layout chosen per width. At the end it snaps to
 * the nip-only layout, hides the chain, and clears the chain and lane flags. During the morph,
 * updateViews(false) turns off next-instruction binding and hides the chain and lane content, and
 * the transition end restores them with updateViews(true). The morphing flag in the shared
 * NipState makes any start during a running morph return early.
 */
package app.ui.nip.animation;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigLaneGuidanceView;
import com.obsatro.navui.sigviewkit.SigNextInstructionContainerView;
import com.obsatro.navui.sigviewkit.SigNextInstructionView;

import app.screen.NavUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

/**
 * Implementation of the morph animation. This uses the {@link ChangeBounds} transition
 * to make the size and position changes between old and new layout.
 */
public class NipMorphAnimation extends NipAnimation {

    public final Context context;
    public final LayoutResolver layoutResolver;

    /**
     * Runs when this listener's onTransitionEnd callback is called. It turns the views back into live mode,
     * applies the nip-only layout, and clears the chain and lane flags before finishing.
     */
    public final Transition.TransitionListener transitionListener = new TransitionListenerAdapter() {
        @Override
        public void onTransitionEnd(final Transition transition) {
            updateViews(true);
            applyNipOnlyLayout();
            getChainedView().showChainContent();
            getChainedView().setVisibility(View.INVISIBLE);

            // These flag values match the instant path in start, so both paths leave the same
            // state.
            state.showing = true;
            state.chainedShown = false;
            state.laneGuidanceShown = false;
            state.morphing = false;
            notifyFinished();

        }
    };

    public NipMorphAnimation(
            final Context context, final Handler handler,
            final SigNextInstructionContainerView containerView, final NipState state
    ) {
        super(
                handler, containerView, state,
                NavUtils.getAttrDataOrDefault(
                        context, R.attr.navui_nipMorphChainedIntoNextInstructionAnimationDuration, 0
                )
        );
        this.context = context;
        this.layoutResolver = new LayoutResolver(state);
    }

    @Override
    public void start() {
        // The morph runs only when the panel is showing with the chain visible and no morph in
        // progress; otherwise it finishes without any change.
        if (!state.showing || !state.chainedShown || state.morphing) {
            notifyFinished();
            return;
        }

        // Zero duration, or a container not yet laid out (where no transition runs), skips the
        // transition and jumps straight to the end state that the listener would set.
        if (durationMs == 0 || !ViewCompat.isLaidOut(containerView.findViewById(R.id.navui_nextInstructionContainer))) {
            applyNipOnlyLayout();
            state.showing = true;
            state.chainedShown = false;
            state.laneGuidanceShown = false;
            state.morphing = false;
            // Views were never turned off on this path, so nothing calls updateViews to restore
            // them.
            getChainedView().setVisibility(View.INVISIBLE);
            notifyFinished();
            return;
        }

        // Set before the views change so that a start arriving before the transition ends takes
        // the early return above.
        state.morphing = true;

        updateViews(false);

        final ConstraintSet targetConstraintSet = new ConstraintSet();
        // The width ordinal picks the morph layout: 1 gives condensed, 2 ultra condensed, 3
        // docked, and any other value wide.
        final int ordinal = layoutResolver.state.layoutType.ordinal();
        // Constraints of the morph layout matching the current label width
        targetConstraintSet.clone(
                context, ordinal != 1
                        ? ordinal != 2
                        ? ordinal != 3 ? R.layout.navui_signextinstruction_container_view_wide_morph
                        : R.layout.navui_signextinstruction_container_view_docked_morph
                        : R.layout.navui_signextinstruction_container_view_ultra_condensed_morph
                        : R.layout.navui_signextinstruction_container_view_condensed_morph
        );

        final Transition changeBounds = new ChangeBounds();
        changeBounds.addListener(transitionListener);
        changeBounds.setDuration(durationMs);
        final ConstraintLayout container = containerView.findViewById(
                R.id.navui_nextInstructionContainer
        );

        // Switched before beginDelayedTransition; the listener's showChainContent call puts the
        // chain content back at the end.
        getChainedView().showMainPanelContent();
        TransitionManager.beginDelayedTransition(container, changeBounds);
        targetConstraintSet.applyTo(container);

        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.NIP_MORPHING_STARTED);
        }
    }

    /**
     * true restores live views: binding on, a full refresh, chain and lane content visible, and an
     * immediate lane layout request. false only switches these flags off, with no refresh or
     * relayout.
     */
    public final void updateViews(final boolean adaptToCurrentState) {
        final SigNextInstructionView nextInstructionView = getNextInstructionView();

        nextInstructionView.bindingEnabled = adaptToCurrentState;
        if (adaptToCurrentState) {
            nextInstructionView.refreshAll();
        }

        getChainedView().setChainInstructionVisible(adaptToCurrentState);

        final SigLaneGuidanceView laneView = getLaneGuidanceView();
        // The lane flag is a plain field write; requestLayoutNow below is called only when turning
        // it back on.
        laneView.laneGuidanceVisible = adaptToCurrentState;
        if (adaptToCurrentState) {
            laneView.requestLayoutNow();
        }
    }

    /**
     * Setup the views layout to contain only the main panel (next instruction) without chained instructions.
     */
    public final void applyNipOnlyLayout() {
        final ConstraintLayout container = containerView.findViewById(
                R.id.navui_nextInstructionContainer
        );
        final ConstraintSet nipLayout = new ConstraintSet();
        // Same ordinal-to-width choice as the morph layout, here selecting the nip-only layout;
        // for example, ordinal 2 gives the ultra condensed nip-only layout.
        final int ordinal = layoutResolver.state.layoutType.ordinal();
        nipLayout.clone(
                context, ordinal != 1
                        ? ordinal != 2
                        ? ordinal != 3 ? R.layout.navui_signextinstruction_container_view_wide_nip_only
                        : R.layout.navui_signextinstruction_container_view_docked_nip_only
                        : R.layout.navui_signextinstruction_container_view_ultra_condensed_nip_only
                        : R.layout.navui_signextinstruction_container_view_condensed_nip_only
        );
        // Applied directly with no transition, so the change from the morph layout to the nip-only
        // layout is instant.
        nipLayout.applyTo(container);
    }

}
