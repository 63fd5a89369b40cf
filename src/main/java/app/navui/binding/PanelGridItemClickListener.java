/*
 * Click listener for a panel grid item. It wraps the item's possibly null model, extracts a click
 * listener from it, and hands the result to a notifier built around the clicked view.
 */
package app.navui.binding;

import android.view.View;

import app.data.Result2;

import com.obsatro.navui.sigviewkit.SigPanelGridItemView;

public final class PanelGridItemClickListener implements View.OnClickListener {

    public final SigPanelGridItemView panelItemView;

    public PanelGridItemClickListener(final SigPanelGridItemView panelItemView) {
        this.panelItemView = panelItemView;
    }

    @Override
    public void onClick(final View view) {
        Result2.ofNullable(panelItemView.model)
                .map(ModelClickListenerExtractor.INSTANCE)
                .ifPresent(new ViewClickNotifier(view));
    }
}
