/*
 * When clicked, asks the held POI categories screen to show its POI limit message.
 */
package app.screens;

import android.view.View;

import app.text.ClickListener;

public final class PrimaryButtonClickListener implements ClickListener {

	@Override
	public final void onClick(View view) {
		screen.showPoiLimitMessage();
	}

	public final PoiCategoriesScreen screen;

	public PrimaryButtonClickListener(PoiCategoriesScreen screen) {
		this.screen = screen;
	}

}
