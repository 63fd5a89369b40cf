package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class StringClickListener2 implements ClickListener {
    /**
     * Opens the URL stored under the given key when clicked.
     */
    public final AboutScreenImpl screen;
    public final String key;

    public StringClickListener2(AboutScreenImpl screen, String key) {
        this.screen = screen;
        this.key = key;
    }

    /**
     * Called when a click has been performed.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        AboutScreenImpl screen = this.screen;
        String key = this.key;
        // Key is passed to the screen as it was given at construction.
        screen.openUrl(key);
    }
}
