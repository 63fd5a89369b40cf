package app.screens;

import android.view.View;

import app.text.ClickListener;

/**
 * A click on a disabled POI category toggle shows the POI limit message. The clicked view is
 * ignored.
 */
public final class DisabledCategoryClickListener implements ClickListener {
    public final PoiCategoryScreenBase screen;

    public DisabledCategoryClickListener(PoiCategoryScreenBase screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.showPoiLimitMessage();
    }
}
