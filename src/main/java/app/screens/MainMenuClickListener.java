package app.screens;

import app.screens2.HomeScreen2;
import android.net.Uri;
import android.view.View;

import app.text.ClickListener;

public final class MainMenuClickListener implements ClickListener {

	@Override
	public final void onClick(View view) {
		// The flag blocks repeated clicks from launching the main menu more than once; nothing
		// here resets it.
		if (!(screen.pendingRefresh)) {
			screen.pendingRefresh = true;
			screen.host.resolveItem(Uri.parse("action://LaunchMainMenu")).execute();
		}
	}

	public final HomeScreen2 screen;

	public MainMenuClickListener(HomeScreen2 screen) {
		this.screen = screen;
	}

}
