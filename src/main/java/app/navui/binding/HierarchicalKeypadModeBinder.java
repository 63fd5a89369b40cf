/*
 * Model listener that applies a changed keypad mode to the hierarchical address search view: it
 * records the new mode, moves the keypad container's bottom margin in or out of
 * view.savedBottomMargin while the keypad is visible, and then refreshes the key buttons.
 */
package app.navui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHierarchicalAddressSearchView;
import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;

import app.navview.Visibility2;

public final class HierarchicalKeypadModeBinder implements Model.Listener {
    public final SigHierarchicalAddressSearchView view;
    public final Model model;

    public HierarchicalKeypadModeBinder(final SigHierarchicalAddressSearchView view, final Model model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        NavHierarchicalAddressSearchView.KeypadMode keypadMode = (NavHierarchicalAddressSearchView.KeypadMode) model
                .getEnum(NavHierarchicalAddressSearchView.Attribute.KEYPAD_MODE);
        // Repeated notifications with the same mode do nothing, so the margin is not stashed
        // twice.
        if (keypadMode != view.keypadMode) {
            view.keypadMode = keypadMode;
            if (view.keypadVisibility == Visibility2.VISIBLE) {
                NavHierarchicalAddressSearchView.KeypadMode currentMode = view.keypadMode;
                View keypadContainer = view.filterKeypadContainer;
                if (keypadContainer != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keypadContainer.getLayoutParams();
                    // Example: margin 24 and stash 0 in mode ordinal 0 give stash 24 and margin 0;
                    // switching to ordinal 1 then gives margin 24 and stash 0. Equal values mean
                    // there is nothing to move.
                    if (view.savedBottomMargin != layoutParams.bottomMargin) {
                        int ordinal = currentMode.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                // Only the first two keypad modes are handled; any other mode
                                // throws.
                                throw new IllegalArgumentException("Unsupported keypad mode: " + currentMode);
                            }
                            // Restore the bottom margin saved earlier
                            layoutParams.bottomMargin += view.savedBottomMargin;
                            view.savedBottomMargin = 0;
                        } else {
                            view.savedBottomMargin = layoutParams.bottomMargin;
                            layoutParams.bottomMargin = 0;
                        }
                        // The layout params were changed in place, so a new layout must be
                        // requested for them to take effect.
                        view.filterKeypadContainer.requestLayout();
                    }
                }
            }
            view.updateKeyButtons();
        }
    }
}
