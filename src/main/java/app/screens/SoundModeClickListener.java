/*
 * On each click, resolves the SoundModeSwitch action through the arrival screen's host and runs
 * it.
 */
package app.screens;

import android.net.Uri;
import android.view.View;

import app.text.ClickListener;

public final class SoundModeClickListener implements ClickListener {
    public final ArrivalScreen screen;

    /**
     * @see app.text.ClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {
        screen.host.resolveItem(Uri.parse("action://SoundModeSwitch")).execute();
    }

    public SoundModeClickListener(ArrivalScreen screen) {
        this.screen = screen;
    }
}
