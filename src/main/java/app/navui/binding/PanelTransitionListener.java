/*
 * Slides a custom panel into the main menu and animates the margins of neighbouring views to make
 * room for it, on each bottom bar callback. Paging is switched off on every call, but the
 * animations run only while the panel is not yet VISIBLE, so later calls with the panel shown
 * change nothing else. customPanelMode picks between two placements: a full-width strip rising
 * from the bottom that pushes the bottom bar and action menu up, or a wrapped box sliding in from
 * the left that pushes the bottom bar right.
 */
package app.navui.binding;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import app.data.ValueConsumer;
import app.screen.NavUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigMainMenuView;
import com.obsatro.navui.viewkit.NavCustomPanelView;
import com.obsatro.navui.viewkit.NavMainMenuBottomBarView;

/**
 * Transition the custom panel and move other elements up to make space for it.
 */
public final class PanelTransitionListener implements ValueConsumer<NavMainMenuBottomBarView> {
    public final NavCustomPanelView customPanel;
    public final MainMenuLayoutListener mainMenuController;

    /**
     * Create the listener.
     *
     * @param mainMenuController The main menu controller to link the custom panel to.
     * @param customPanel The custom panel to transition.
     */
    public PanelTransitionListener(final MainMenuLayoutListener mainMenuController, final NavCustomPanelView customPanel) {
        this.mainMenuController = mainMenuController;
        this.customPanel = customPanel;
    }

    @Override
    public void accept(final NavMainMenuBottomBarView bottomBarView) {
        final SigMainMenuView menuHolder = mainMenuController.menuHolder;
        menuHolder.pagingEnabled = false;
        if (customPanel.getView().getVisibility() != View.VISIBLE) {
            TranslateAnimation panelAnimation;
            Animation mainMenuAnimation;

            // The duration comes from the navui_customPanelInDuration theme attribute, and is 0
            // when that attribute gives no value.
            int inDuration = NavUtils.getAttrDataOrDefault(menuHolder.context, R.attr
                    .navui_customPanelInDuration, 0);

            ViewGroup.MarginLayoutParams bottomBarParams = (ViewGroup.MarginLayoutParams) bottomBarView.getView()
                    .getLayoutParams();
            ViewGroup.MarginLayoutParams panelParams = (ViewGroup.MarginLayoutParams) customPanel.getView()
                    .getLayoutParams();

            if (!menuHolder.customPanelMode) {
                // The panel's parent has to supply FrameLayout.LayoutParams, or this cast throws.
                FrameLayout.LayoutParams fillParams = (FrameLayout.LayoutParams) customPanel.getView().getLayoutParams();
                fillParams.gravity = Gravity.BOTTOM;
                fillParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                fillParams.height = menuHolder.customPanelTextSize;
                customPanel.getView().setLayoutParams(fillParams);
                customPanel.getView().setBackgroundColor(menuHolder.customPanelColor);
                // The panel starts shifted down by its own height and moves up to its resting
                // place.
                panelAnimation = new TranslateAnimation(0, 0, menuHolder.customPanelTextSize, 0);

                panelAnimation.setDuration(inDuration);
                // Only the bottom margin moves, from its current value to that value plus the
                // panel height; with a bottom margin of 10 and a height of 48 it goes from 10 to
                // 58.
                mainMenuAnimation = new MarginAnimation(bottomBarView.getView(),
                        bottomBarParams.leftMargin, bottomBarParams.leftMargin,
                        bottomBarParams.topMargin, bottomBarParams.topMargin,
                        bottomBarParams.rightMargin, bottomBarParams.rightMargin,
                        bottomBarParams.bottomMargin,
                        bottomBarParams.bottomMargin + menuHolder.customPanelTextSize);
                mainMenuAnimation.setDuration(inDuration);

                final ViewGroup.MarginLayoutParams drawerMarginParams = (ViewGroup.MarginLayoutParams) menuHolder
                        .actionMenu.getView().getLayoutParams();
                Animation drawerMargin = new MarginAnimation(menuHolder.actionMenu.getView(),
                        drawerMarginParams.leftMargin, drawerMarginParams.leftMargin,
                        drawerMarginParams.topMargin, drawerMarginParams.topMargin,
                        drawerMarginParams.rightMargin, drawerMarginParams.rightMargin,
                        drawerMarginParams.bottomMargin,
                        drawerMarginParams.bottomMargin + menuHolder.customPanelTextSize);
                drawerMargin.setDuration(inDuration);
                // The action menu animation starts here, before the edit-mode check below, so it
                // keeps inDuration in edit mode as well.
                menuHolder.actionMenu.getView().startAnimation(drawerMargin);
            } else {
                FrameLayout.LayoutParams wrapParams = (FrameLayout.LayoutParams) customPanel.getView().getLayoutParams();
                wrapParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                wrapParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                wrapParams.height = menuHolder.customPanelSmallTextSize;
                customPanel.getView().setLayoutParams(wrapParams);
                customPanel.getView().setBackgroundColor(menuHolder.customPanelSmallColor);
                // The panel starts menuState pixels to the left and slides right to its resting
                // place.
                panelAnimation = new TranslateAnimation(-menuHolder.menuState, 0, 0, 0);

                panelAnimation.setDuration(inDuration);
                // Only the left margin moves, by menuState plus the panel's right margin; with a
                // left margin of 16, menuState 200 and a right margin of 8 it goes from 16 to 224.
                mainMenuAnimation = new MarginAnimation(bottomBarView.getView(),
                        bottomBarParams.leftMargin, bottomBarParams.leftMargin
                                + menuHolder.menuState + panelParams.rightMargin,
                        bottomBarParams.topMargin, bottomBarParams.topMargin,
                        bottomBarParams.rightMargin, bottomBarParams.rightMargin,
                        bottomBarParams.bottomMargin,
                        bottomBarParams.bottomMargin);
                mainMenuAnimation.setDuration(inDuration);
            }

            panelAnimation.setAnimationListener(new SigMainMenuView.ShowAnimationListener(customPanel));
            /* In edit mode the animations finish immediately. */
            if (menuHolder.isEditMode()) {
                panelAnimation.setDuration(0);
                mainMenuAnimation.setDuration(0);
            } else {
                // Outside edit mode the panel is made visible before its animation starts; in edit
                // mode this method leaves its visibility unchanged.
                customPanel.getView().setVisibility(View.VISIBLE);
            }
            customPanel.getView().startAnimation(panelAnimation);
            bottomBarView.getView().startAnimation(mainMenuAnimation);
        }
    }
}
