package app.screens;

import android.net.Uri;
import android.view.View;

import app.text.ClickListener;

public final class MainMenuClickListener implements ClickListener {

	@Override
	public final void onClick(View view) {
		// The flag blocks repeated clicks from launching the main menu more than once; the screen
		// clears it when it resumes.
		if (!(screen.pendingRefresh)) {
			screen.pendingRefresh = true;
			screen.host.resolveItem(Uri.parse("action://LaunchMainMenu")).execute();
		}
	}

	public final MainHomeScreen screen;

	public MainMenuClickListener(MainHomeScreen screen) {
		this.screen = screen;
	}

}
