/*
 * When a menu item is updated, builds an intent and hands it to the held location preview screen
 * to forward. The menu item itself is not read.
 */
package app.screens;

import android.content.Intent;

import com.obsatro.navui.appkit.HomeScreen;

import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;

public final class HomeScreenLauncher implements MenuListener {

	@Override
	public final void onItemUpdated(MenuItem item) {
		BaseScreen previewScreen = this.screen;
		Intent intent = new Intent(HomeScreen.class.getSimpleName());
		// The intent is named after the HomeScreen class and forwarded by the screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		previewScreen.forward(intent);
	}

	public final LocationPreviewScreenImpl screen;

	public HomeScreenLauncher(LocationPreviewScreenImpl locationPreviewScreenImpl) {
		this.screen = locationPreviewScreenImpl;
	}

}
