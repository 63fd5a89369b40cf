/*
 * Drives the route preview's recentre button and animated panel inside a transition controller.
 * The constructor looks up both views and registers a fade for the recentre container and a right
 * slide for the panel. It also installs a panel-change callback. bindModel stores the preview
 * model, connects the recentre button to it through a filtered model and listens for
 * RECENTRE_BUTTON_ACTIVE. The panel callback and updateRecentreVisibility both read that stored
 * model, so bindModel must run before the panel first changes.
 */
package app.passenger.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAnimatedPanelView;
import com.obsatro.navui.viewkit.NavPreviewRouteView;

import app.navview.ExpandListener;
import app.navview.ViewWrapper;
import d.a.a.j.slide.SlideFadeTransition;
import d.a.a.j.slide.SlideTransition;
import app.screen.NavUtils;
import app.model.FilterModel2;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the recentre button and the animated panel of the route preview, with their transitions.
 */

public final class PreviewRouteController extends BaseTransitionController<Model<NavPreviewRouteView.PreviewRouteAttribute>> {
    public final NavAnimatedPanelView animatedPanel;
    public final NavButton recentreButton;
    public final View recentreContainer;
    public final int slideInDuration;
    /**
     * Last wrapper reported by the animated panel, written by the panel-change callback.
     */
    public ViewWrapper<?> panelState;
    public final int fadeInDuration;
    /**
     * Null until bindModel receives a model; the panel callback requires it to be set.
     */
    public Model<NavPreviewRouteView.PreviewRouteAttribute> previewRouteModel;

    public PreviewRouteController(final Context context, final ViewGroup rootView) {
        super(rootView);
        this.fadeInDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlFadeInDuration, 0);
        this.recentreButton = (NavButton) NavUtils.requireInterfaceById(rootView, R.id.navui_recentre);
        this.recentreContainer = rootView.findViewById(R.id.navui_recentreContainer);
        this.slideInDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlSlideInDuration, 0);
        this.animatedPanel = (NavAnimatedPanelView) NavUtils.requireInterfaceById(rootView, R.id.navui_animatedPanelContainer);

        // The recentre container fades in, while the panel slides in from the right.
        SlideFadeTransition fadeTransition = new SlideFadeTransition();
        fadeTransition.setDuration(this.fadeInDuration);
        fadeTransition.addTarget(R.id.navui_recentreContainer);
        this.transitions.add(fadeTransition);

        SlideTransition slideRight = new SlideTransition(Gravity.RIGHT);
        slideRight.setDuration(this.slideInDuration);
        slideRight.addTarget(R.id.navui_animatedPanelContainer);
        this.transitions.add(slideRight);


        // The panel reports an index and a wrapper. Index 0 counts as collapsed and anything above
        // as expanded. For example, index 2 sets ANIMATION_PANEL_ACTIVE true and calls onExpand on
        // each listener.
        this.animatedPanel.setOnPanelChanged((panelIndex, wrapper) -> {
            this.panelState = wrapper;
            this.runTransitions();
            int bitPosition = panelIndex.intValue();
            // Throws NullPointerException if the panel changes before bindModel has supplied a
            // model.
            Intrinsics.checkNotNull(previewRouteModel);
            previewRouteModel.putBoolean(NavPreviewRouteView.PreviewRouteAttribute.ANIMATION_PANEL_ACTIVE, bitPosition > 0);
            Intrinsics.checkNotNull(previewRouteModel);
            Iterable<ExpandListener> listeners = previewRouteModel.getModelCallbacks(NavPreviewRouteView.PreviewRouteAttribute.ANIMATION_PANEL_CHANGE_LISTENER);

            Intrinsics.checkNotNullExpressionValue(listeners, "previewRouteViewModel!!.…GE_LISTENER\n            )");
            for (ExpandListener collapseListener : listeners) {
                if (bitPosition == 0) {
                    collapseListener.onCollapse();
                } else {
                    collapseListener.onExpand();
                }
            }

            // Recomputed last, from the model as it stands after the listeners have run.
            this.updateRecentreVisibility();
            return Unit.INSTANCE;
        });

    }

    @Override
    public void bindModel(final Model<NavPreviewRouteView.PreviewRouteAttribute> model) {
        this.previewRouteModel = model;
        Model<NavPreviewRouteView.PreviewRouteAttribute> previewRouteViewModel = model;
        // A null model clears the button's model and hides the recentre container, since
        // updateRecentreVisibility treats a missing model as inactive.
        if (previewRouteViewModel == null) {
            recentreButton.setModel(null);
            updateRecentreVisibility();
        } else {
            if (model != null) {
                // The filtered model exposes preview attributes to the button under its own
                // property names: click listener and text come from RECENTRE_BUTTON_CLICK_LISTENER
                // and RECENTRE_BUTTON_TEXT.
                recentreButton.setModel(FilterModel2.FilterModelFactory.instance.create(model, NavButton.ButtonProperty.class)
                        .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavPreviewRouteView.PreviewRouteAttribute.RECENTRE_BUTTON_CLICK_LISTENER)
                        .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavPreviewRouteView.PreviewRouteAttribute.RECENTRE_BUTTON_TEXT)
                        .getModel()
                );

                // Any later change to RECENTRE_BUTTON_ACTIVE reruns updateRecentreVisibility
                // through this listener.
                model.addModelChangedListener(NavPreviewRouteView.PreviewRouteAttribute.RECENTRE_BUTTON_ACTIVE, new RecentreButtonListener(this));
            }
            updateRecentreVisibility();
        }
    }

    public final void updateRecentreVisibility() {
        resetTransitions();
        // Visible only when the flag is exactly true; a missing model or a null value compares
        // unequal to true and hides the container.
        boolean recentreInProgress = Intrinsics.areEqual(previewRouteModel != null ? previewRouteModel.getBoolean(NavPreviewRouteView.PreviewRouteAttribute.RECENTRE_BUTTON_ACTIVE) : null, true);

        recentreContainer.setVisibility(recentreInProgress ? View.VISIBLE : View.GONE);
    }
}
