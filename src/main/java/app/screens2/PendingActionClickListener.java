/*
 * A click handler holding an AboutScreenImpl and a URL, both fixed at construction. Every click
 * asks that screen to open the URL through openUrl.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class PendingActionClickListener implements ClickListener {
    public final AboutScreenImpl screen;
    public final String url;

    public PendingActionClickListener(AboutScreenImpl screen, String url) {
        this.screen = screen;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        this.screen.openUrl(this.url);
    }
}
