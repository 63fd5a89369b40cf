/*
 * Calls updateMessage on the toast whenever its view gains or loses focus.
 */
package app.ui.binding;

import android.view.View;

import com.obsatro.navui.stockcontrolport.StockToast;

/**
 * Refreshes the toast when the focus changes.
 */
public final class ToastFocusListener implements View.OnFocusChangeListener {
    public final StockToast toast;

    public ToastFocusListener(StockToast toast) {
        this.toast = toast;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        StockToast toast = this.toast;
        // A toast without a model is skipped, so a focus change before a model is set does
        // nothing.
        if (toast.model != null) {
            toast.updateMessage();
        }
    }
}
