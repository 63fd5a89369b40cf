package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigMapContextPopupView;

/**
 * Reports focus state changes to the original focus listener and restores the pressed state of
 * the context menu button.
 */
public class MapContextFocusListener implements View.OnFocusChangeListener {
    /**
     * The original listener is called first. The pressed state is set afterwards so it wins over
     * whatever a focus change did to it.
     */
    public final SigMapContextPopupView popupView;

    public MapContextFocusListener(SigMapContextPopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        View.OnFocusChangeListener originalFocusListener = popupView.originalFocusListener;
        if (originalFocusListener != null) {
            originalFocusListener.onFocusChange(v, hasFocus);
        }

        popupView.contextMenuButton.getView().setPressed(popupView.contextMenuButtonPressed);
    }
}
