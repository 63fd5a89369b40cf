package app.poi.category;

import android.view.View;

import app.common.collections.CollectionUtils;
import app.data.ValueConsumer;
import app.text.ClickListener;

/**
 * Forwards a click on the special button of the grid to every selection listener of the panel.
 */
public final class SpecialButtonClickListener implements ClickListener {
    public final PoiCategoryPanel panel;

    public SpecialButtonClickListener(PoiCategoryPanel poiCategoryPanel) {
        this.panel = poiCategoryPanel;
    }

    @Override
    public final void onClick(View view) {
        CollectionUtils.forEach(this.panel.selectionListeners,
                new ValueConsumer<PoiCategoryPanel.PoiCategorySelectionListener>() {
                    @Override
                    public void accept(PoiCategoryPanel.PoiCategorySelectionListener listener) {
                        listener.onSpecialClick();
                    }
                });
    }
}
