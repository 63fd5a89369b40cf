/*
 * A click listener bound to one link string; every click asks its AboutScreenImpl owner to open
 * that link, whatever view was clicked.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class ScreenLinkClickListener implements ClickListener {

    public final AboutScreenImpl owner;
    public final String link;

    @Override
    public final void onClick(View view) {
        this.owner.openUrl(link);
    }

    public ScreenLinkClickListener(AboutScreenImpl about, String link) {
        this.owner = about;
        this.link = link;
    }
}
