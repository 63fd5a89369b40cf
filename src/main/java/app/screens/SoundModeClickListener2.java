/*
 * Click handler that resolves the sound-mode switch action URI through the home screen's host and
 * calls isEnabled on the resolved item, discarding the result.
 */
package app.screens;

import android.net.Uri;
import android.view.View;

import app.text.ClickListener;

public final class SoundModeClickListener2 implements ClickListener {
    public final MainHomeScreen screen;

    @Override
    public final void onClick(View view) {
        screen.host.resolveItem(Uri.parse("action://SoundModeSwitch")).isEnabled();
    }

    public SoundModeClickListener2(MainHomeScreen mainHomeScreen) {
        this.screen = mainHomeScreen;
    }
}
