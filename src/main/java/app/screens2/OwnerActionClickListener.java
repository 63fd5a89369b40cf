/*
 * Click listener that, when its view is clicked, passes its two stored strings unchanged to the
 * owning about screen's copyToClipboard, first argument first.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class OwnerActionClickListener implements ClickListener {

    public final AboutScreenImpl owner;
    public final String firstArg;
    public final String secondArg;

    public OwnerActionClickListener(AboutScreenImpl owner, String firstArg, String secondArg) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void onClick(View view) {
        owner.copyToClipboard(firstArg, secondArg);
    }
}
