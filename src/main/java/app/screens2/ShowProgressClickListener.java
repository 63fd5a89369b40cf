/*
 * Click handler for the info-sharing consent screen. It applies an affirmative consent choice,
 * then records a location-sharing answer of true if an EventListener kit is present.
 */
package app.screens2;

import android.view.View;

import app.event.EventListener;
import app.text.ClickListener;

public final class ShowProgressClickListener implements ClickListener {

    public final InfoSharingConsentScreen screen;

    public ShowProgressClickListener(final InfoSharingConsentScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(final View view) {
        final InfoSharingConsentScreen consentScreen = this.screen;
        consentScreen.applyConsentChoice(true);
        consentScreen.host.getKitComponent().getKitAsync(EventListener.class).ifPresent(new LocationSharingAnswerListener(true));
    }
}
