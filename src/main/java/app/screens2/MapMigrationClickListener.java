package app.screens2;

import android.view.View;

import app.text.ClickListener;

/**
 * Click listener that closes the dialog of its screen.
 */
public final class MapMigrationClickListener implements ClickListener {
    /**
     * The parent to delegate to.
     */
    public final AppScreen owner;

    /**
     * Create the listener.
     *
     * @param owner The parent to delegate to.
     */
    public MapMigrationClickListener(AppScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View navView) {
        // The click goes through the handler to its outer screen, so the handler's outer must be
        // set before any click.
        owner.closeDialog();
    }
}
