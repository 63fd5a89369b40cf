package app.screens2;

import android.view.View;

import app.text.ClickListener;

/**
 * Click listener that delegates to the outer screen of a {@link DetailScreenHandler}.
 */
public final class MapMigrationClickListener implements ClickListener {
    /**
     * The parent to delegate to.
     */
    public final DetailScreenHandler owner;

    /**
     * Create the listener.
     *
     * @param owner The parent to delegate to.
     */
    public MapMigrationClickListener(DetailScreenHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View navView) {
        // The click goes through the handler to its outer screen, so the handler's outer must be
        // set before any click.
        owner.outer.onButtonClicked();
    }
}
