/*
 * On click, stores true under the lock-screen-dismissed key in the screen's settings and then
 * closes the screen, so the dismissal is recorded before the screen goes away.
 */
package app.screens2;

import android.view.View;

import app.settings.SettingsStore;
import app.text.ClickListener;

public final class LockScreenDismissListener implements ClickListener
{
    public final MivaRaScreenImpl screen;

    public LockScreenDismissListener(MivaRaScreenImpl screen)
    {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view)
    {
        MivaRaScreenImpl lockScreen = screen;
        SettingsStore settings = lockScreen.settings;

        settings.putBoolean("com.obsatro.mobile.pubsub.PHONE_LOCK_SCREEN_DISMISSED", true);
        lockScreen.close();
    }
}
