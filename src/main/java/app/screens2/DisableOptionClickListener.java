/*
 * A click handler that makes the bound InfoSharingConsentScreen apply a negative consent choice
 * (false) whenever its view is clicked.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class DisableOptionClickListener implements ClickListener {
    public final InfoSharingConsentScreen screen;

    public DisableOptionClickListener(InfoSharingConsentScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.applyConsentChoice(false);
    }
}
