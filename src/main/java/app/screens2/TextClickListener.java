/*
 * Click handler bound to one fixed string at construction; each click passes that same string to
 * the About screen's openUrl, whatever view was clicked.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class TextClickListener implements ClickListener {
    public final AboutScreenImpl owner;
    public final String text;

    public TextClickListener(AboutScreenImpl aboutScreenImpl, String text) {
        this.owner = aboutScreenImpl;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        this.owner.openUrl(this.text);
    }
}
