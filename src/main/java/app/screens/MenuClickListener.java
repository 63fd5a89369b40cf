/*
 * Click listener that ignores the clicked view and asks its POI categories presenter to show the
 * POI limit message.
 */
package app.screens;

import android.view.View;

import app.text.ClickListener;

public final class MenuClickListener implements ClickListener {
    public final PoiCategoriesScreenImpl presenter;

    public MenuClickListener(PoiCategoriesScreenImpl poiCategoriesScreenImpl) {
        this.presenter = poiCategoriesScreenImpl;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.showPoiLimitMessage();
    }
}
