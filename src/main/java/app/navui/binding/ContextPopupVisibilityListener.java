/*
 * On each model change, restores the map context popup's menu state, but only while its content
 * layout is VISIBLE. An INVISIBLE or GONE popup is skipped.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMapContextPopupView;

public final class ContextPopupVisibilityListener implements Model.Listener {
    public final SigMapContextPopupView popupView;

    public ContextPopupVisibilityListener(SigMapContextPopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public final void onChanged() {
        if (popupView.contentLayout.getView().getVisibility() == View.VISIBLE) {
            popupView.restoreContextMenuState();
        }
    }
}
