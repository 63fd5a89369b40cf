/*
 * Consumer that, given the main menu's bottom bar, slides the custom panel out of view and
 * animates the surrounding margins to follow it. Paging on the menu is switched off first, whether
 * or not the panel is visible. The menu's customPanelMode flag decides which way the panel leaves,
 * and all animations share one duration read from a theme attribute. A HideAnimationListener built
 * for the panel is attached to the panel's translate animation.
 */
package app.navui.binding;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigMainMenuView;
import com.obsatro.navui.viewkit.NavCustomPanelView;
import com.obsatro.navui.viewkit.NavMainMenuBottomBarView;

import app.data.ValueConsumer;
import app.navview.ViewWrapper;
import app.screen.NavUtils;

public final class MainMenuPanelAnimator implements ValueConsumer {
    public final SigMainMenuView menuView;
    public final NavCustomPanelView customPanelView;

    public MainMenuPanelAnimator(SigMainMenuView menuView, NavCustomPanelView navCustomPanelView) {
        this.menuView = menuView;
        this.customPanelView = navCustomPanelView;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object value) {
        // The value must be the bottom bar view, cast here to NavMainMenuBottomBarView.
        ViewWrapper viewWrapper = (NavMainMenuBottomBarView) value;
        SigMainMenuView sigMainMenuView = this.menuView;
        // Paging is disabled before the visibility check, so it stays off even when no animation
        // runs.
        sigMainMenuView.pagingEnabled = false;
        // An invisible or gone panel needs no out animation.
        if (this.customPanelView.getView().getVisibility() == View.VISIBLE) {
            // The duration falls back to 0 ms when the theme lacks the attribute.
            int attrDataOrDefault = NavUtils.getAttrDataOrDefault(sigMainMenuView.context, R.attr.navui_customPanelOutDuration, 0);
            // Both views must carry MarginLayoutParams; the animations start from their current
            // margins.
            android.view.ViewGroup.MarginLayoutParams bottomBarParams = (android.view.ViewGroup.MarginLayoutParams) viewWrapper.getView().getLayoutParams();
            android.view.ViewGroup.MarginLayoutParams customPanelParams = (android.view.ViewGroup.MarginLayoutParams) this.customPanelView.getView().getLayoutParams();
            Animation translateAnimation;
            Animation marginAnimation;
            // Full-width mode slides the panel down by its height; the small mode slides it left by its width.
            if (!sigMainMenuView.customPanelMode) {
                translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) sigMainMenuView.customPanelTextSize);
                translateAnimation.setDuration((long) attrDataOrDefault);
                // Only the last pair, the bottom margin, changes: with a bottom margin of 40 and
                // customPanelTextSize 120, the bar's margin animates from 40 to -80, following the
                // panel down.
                marginAnimation = new MarginAnimation(viewWrapper.getView(), bottomBarParams.leftMargin, bottomBarParams.leftMargin, bottomBarParams.topMargin, bottomBarParams.topMargin, bottomBarParams.rightMargin, bottomBarParams.rightMargin, bottomBarParams.bottomMargin, bottomBarParams.bottomMargin - sigMainMenuView.customPanelTextSize);
                marginAnimation.setDuration((long) attrDataOrDefault);
                android.view.ViewGroup.MarginLayoutParams actionMenuParams = (android.view.ViewGroup.MarginLayoutParams) sigMainMenuView.actionMenu.getView().getLayoutParams();
                // The action menu gets the same bottom-margin shift; the side mode leaves it
                // alone.
                Animation actionMenuAnimation = new MarginAnimation(sigMainMenuView.actionMenu.getView(), actionMenuParams.leftMargin, actionMenuParams.leftMargin, actionMenuParams.topMargin, actionMenuParams.topMargin, actionMenuParams.rightMargin, actionMenuParams.rightMargin, actionMenuParams.bottomMargin, actionMenuParams.bottomMargin - sigMainMenuView.customPanelTextSize);
                actionMenuAnimation.setDuration((long) attrDataOrDefault);
                sigMainMenuView.actionMenu.getView().startAnimation(actionMenuAnimation);
            } else {
                // Slides the panel left by menuState pixels.
                translateAnimation = new TranslateAnimation(0.0f, (float) (-sigMainMenuView.menuState), 0.0f, 0.0f);
                translateAnimation.setDuration((long) attrDataOrDefault);
                // Only the left margin changes, shrinking by the panel's right margin plus
                // menuState: a left margin of 300, panel right margin 16 and menuState 280 give
                // 300 - 296 = 4.
                marginAnimation = new MarginAnimation(viewWrapper.getView(), bottomBarParams.leftMargin, bottomBarParams.leftMargin - (customPanelParams.rightMargin + sigMainMenuView.menuState), bottomBarParams.topMargin, bottomBarParams.topMargin, bottomBarParams.rightMargin, bottomBarParams.rightMargin, bottomBarParams.bottomMargin, bottomBarParams.bottomMargin);
                marginAnimation.setDuration((long) attrDataOrDefault);
            }
            // Only the panel's translate animation carries a listener; the margin animations have
            // none.
            translateAnimation.setAnimationListener(new SigMainMenuView.HideAnimationListener(this.customPanelView));
            // The panel and bottom bar animations start together with the same duration.
            this.customPanelView.getView().startAnimation(translateAnimation);
            viewWrapper.getView().startAnimation(marginAnimation);
        }
    }
}
