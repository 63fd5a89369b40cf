/*
 * Stops the session's settings listener from receiving changes to the ToggleTTSRouteEta key,
 * undoing the registration TaskSetupListener made for that key.
 */
package app.voice;

import app.util.Action;

public final class SettingDetachStep implements Action {
    public final TrafficAlertPrompt session;

    public SettingDetachStep(final TrafficAlertPrompt session) {
        super();
        this.session = session;
    }

    @Override
    public final void execute() {
        session.settingsStore.removeListener(session.settingsListener, "com.obsatro.navui.setting.ToggleTTSRouteEta");
    }
}
