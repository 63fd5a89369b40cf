/*
 * Click handler bound to one string: any click passes that stored label to the owning about
 * screen's openUrl, whichever view was clicked.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class StringClickListener implements ClickListener {
    public final AboutScreenImpl owner;
    public final String label;

    @Override
    public final void onClick(View view) {
        owner.openUrl(label);
    }

    public StringClickListener(AboutScreenImpl owner, String label) {
        this.owner = owner;
        this.label = label;
    }
}
