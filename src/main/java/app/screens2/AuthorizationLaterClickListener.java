/*
 * Handles the later-button click of StartupAuthorizationScreen by posting a new ReservedSlotH
 * event on the shared event bus. The stored screen is only null-checked, so a listener built with
 * a null screen throws a NullPointerException instead of posting.
 */
package app.screens2;

import android.view.View;

import d.a.a.route.legacy.ReservedSlotH;
import app.context.events.bus.EventBusHolder;
import app.text.ClickListener;

import java.util.Objects;

public class AuthorizationLaterClickListener implements ClickListener {

    public final StartupAuthorizationScreen screen;

    public AuthorizationLaterClickListener(final StartupAuthorizationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final View view) {
        Objects.requireNonNull(this.screen);
        EventBusHolder.bus.post(new ReservedSlotH());
    }
}
