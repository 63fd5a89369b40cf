/*
 * Gates an analytics action on a boolean setting: a constraint matches when the setting stored
 * under its key equals the expected value, and the shared ANY instance matches every settings
 * store.
 */
package app.analytics.action;

import app.settings.SettingsStore;

public class ActionConstraint {
    public static final ActionConstraint ANY;

    public final String host;
    public final boolean expectedValue;

    public ActionConstraint(final String host, final boolean expectedValue) {
        this.host = host;
        this.expectedValue = expectedValue;
    }

    public boolean matches(final SettingsStore settings) {
        // A missing key reads as false, so a constraint expecting false also matches when the
        // setting was never stored.
        return settings.getBoolean(host, false) == expectedValue;
    }

    static {
        ANY = new AnyConstraint();
    }

    public static final class AnyConstraint extends ActionConstraint {
        public AnyConstraint() {
            super("", false);
        }

        @Override
        public boolean matches(final SettingsStore settings) {
            return true;
        }
    }
}
