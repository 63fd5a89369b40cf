package app.screens;

import android.view.View;

import app.text.ClickListener;

/**
 * Forwards any click to the settings search screen's onTaskContextRestart() (the safety-lock notice). The view is ignored.
 */
public final class SecondaryActionClickListener extends Object implements ClickListener {
    public final SettingsSearchScreen owner;

    public SecondaryActionClickListener(SettingsSearchScreen settingsSearchScreen) {
        super();
        this.owner = settingsSearchScreen;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        this.owner.onTaskContextRestart();
    }
}
