/*
 * Toggles a button bar's overflow menu: a click hides the menu when it is visible, otherwise it
 * shows it above the overflow button. The menu's position is computed in the coordinates of the
 * menu's parent, from the button's bounds, the button's and bar's margins, and the menu's measured
 * height. The pointer offset is then set so the menu's pointer lines up with the button. An
 * analytics event is recorded only when action logging is enabled.
 */
package app.navui.binding;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obsatro.navui.controlport.NavContextualMenu;
import com.obsatro.navui.sigviewkit.SigButtonBarView;

import app.util.ActionStats;
import app.util.AnalyticsEvent;

public final class ButtonBarOverflowClickListener implements View.OnClickListener {

    public final SigButtonBarView buttonBar;
    public ButtonBarOverflowClickListener(final SigButtonBarView buttonBar) {
        this.buttonBar = buttonBar;
    }

    @Override
    public final void onClick(final View view) {
        if (!buttonBar.isOverflowMenuVisible()) {
            // When the bar has no contextual menu, the click does nothing.
            if (buttonBar.contextualMenu != null && !buttonBar.isOverflowMenuVisible()) {
                buttonBar.overflowButton.getView().setPressed(true);
                buttonBar.contextualMenu.getView().setVisibility(View.VISIBLE);
                Rect overflowButtonRectInPanel = new Rect();
                // The drawing rect starts in the button's own coordinates. The next line converts
                // it into the coordinates of the menu's parent. That parent must contain the
                // button as a descendant, or Android throws an IllegalArgumentException.
                buttonBar.overflowButton.getView().getDrawingRect(overflowButtonRectInPanel);
                ((ViewGroup) buttonBar.contextualMenu.getView().getParent()).offsetDescendantRectToMyCoords(buttonBar.overflowButton.getView(), overflowButtonRectInPanel);
                ViewGroup.MarginLayoutParams overflowButtonLayout = (ViewGroup.MarginLayoutParams) buttonBar.overflowButton.getView().getLayoutParams();
                ViewGroup.MarginLayoutParams sigButtonBarLayout = (ViewGroup.MarginLayoutParams) buttonBar.rootView.getLayoutParams();
                // The origin's x is the button's left edge minus its right margin; its y is the
                // button's top minus the bar's bottom margin.
                int[] menuOrigin = new int[]{overflowButtonRectInPanel.left - overflowButtonLayout.rightMargin, overflowButtonRectInPanel.top - sigButtonBarLayout.bottomMargin};
                int overflowButtonWidth = overflowButtonRectInPanel.width();
                // The menu must be measured before getMeasuredHeight is read below. UNSPECIFIED
                // lets it take its natural size.
                buttonBar.contextualMenu.getView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Example: button left 300, right margin 8, so origin x is 292; with width 60 and
                // pointer offset 40, menu x is 292 + 60 - 40 = 312. A negative result is clamped
                // to 0, so the menu never starts left of its parent.
                int menuOriginX = menuOrigin[0] + overflowButtonWidth - buttonBar.contextualMenu.getPointerOffset();
                if (menuOriginX < 0) {
                    menuOriginX = 0;
                }
                // The menu's bottom edge sits on the origin's y. For example, button top 500, bar
                // bottom margin 10 and menu height 200 give a menu y of 290.
                int menuOriginY = menuOrigin[1] - buttonBar.contextualMenu.getView().getMeasuredHeight();
                RelativeLayout.LayoutParams menuParams = (RelativeLayout.LayoutParams) buttonBar.contextualMenu.getView().getLayoutParams();
                // Layout params are only reassigned when a margin actually changes, so reopening
                // the menu at the same spot causes no extra layout pass.
                if (!(menuParams.leftMargin == menuOriginX && menuParams.topMargin == menuOriginY)) {
                    menuParams.leftMargin = menuOriginX;
                    menuParams.topMargin = menuOriginY;
                    buttonBar.contextualMenu.getView().setLayoutParams(menuParams);
                }

                int xx = menuOrigin[0] - menuOriginX;
                overflowButtonWidth /= 2;
                // The pointer offset is origin x minus menu x plus half the button width: with the
                // numbers above, 292 - 312 + 30 = 10. When menu x was clamped to 0, the offset
                // grows by the clamped amount, so the pointer still lands over the button.
                buttonBar.contextualMenu.getModel().putInt(NavContextualMenu.MenuProperty.POINTER_OFFSET, xx + overflowButtonWidth);
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.BUTTON_BAR_OVERFLOW_SHOWN);
                }
            }
        } else {
            buttonBar.hideOverflowMenu();
        }
    }
}
