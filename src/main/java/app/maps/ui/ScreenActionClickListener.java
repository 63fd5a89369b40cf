/*
 * Click listener that asks the given MapUpdateScreen to open its add-regions flow, ignoring which
 * view was clicked.
 */
package app.maps.ui;

import android.view.View;

import app.text.ClickListener;

public final class ScreenActionClickListener implements ClickListener {
    public final MapUpdateScreen presenter;

    public ScreenActionClickListener(final MapUpdateScreen presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(final View view) {
        presenter.openAddRegions();
    }
}
