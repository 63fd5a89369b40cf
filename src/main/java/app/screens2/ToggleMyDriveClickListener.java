package app.screens2;

import android.net.Uri;
import android.view.View;

import com.obsatro.navui.appkit.action.ToggleMyDriveAction;

import app.action2.ActionHost;
import app.text.ClickListener;

/**
 * This class is a click listener which toggles My Drive when invoked.
 */
public final class ToggleMyDriveClickListener implements ClickListener {
    /**
     * The owner on which to invoke.
     */
    public final MyPlacesScreen2 owner;

    /**
     * Creates a listener for a specific parent object.
     * @param owner parent object
     */
    public ToggleMyDriveClickListener(MyPlacesScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View navView) {
        // The action is looked up by URI at click time, so a new action is built and dispatched on
        // each click.
        ActionHost action = owner.host.resolveItem(Uri.parse("action://ToggleMyDrive"));
        // The toggle flag is always TRUE here; this listener never sends false.
        action.setValue(ToggleMyDriveAction.toggleDriveKey, Boolean.TRUE);
        action.execute();
    }
}
