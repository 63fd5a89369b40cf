/*
 * Click handler for a wuw input view that ignores the clicked view and calls onTipsClicked on each
 * LISTENER callback registered on the input's model, in iteration order; when none are registered
 * it does nothing.
 */
package app.navui.binding;

import android.view.View;

import app.text.ClickListener;

import com.obsatro.navui.sigviewkit.SigWuwInputView;
import com.obsatro.navui.viewkit.NavWuwInputView;

import java.util.Iterator;

public final class WuwInputClickListener2 implements ClickListener {
    public final SigWuwInputView wuwInputView;

    public WuwInputClickListener2(SigWuwInputView wuwInputView) {
        this.wuwInputView = wuwInputView;
    }

    @Override
    public final void onClick(View view) {
        NavWuwInputView.WuwInputProperty LISTENER = NavWuwInputView.WuwInputProperty.LISTENER;
        for (Iterator iterator = this.wuwInputView.model.getModelCallbacks(LISTENER).iterator(); iterator.hasNext();) {
            NavWuwInputView.WuwInputListener listener = (NavWuwInputView.WuwInputListener) iterator.next();
            listener.onTipsClicked();
        }
    }
}
