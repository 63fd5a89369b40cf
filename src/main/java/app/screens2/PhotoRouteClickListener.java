/*
 * Click handler for the photo-navigation screen that starts route planning to that screen's
 * pending location. It acts only when a location is pending and the host's task context is active.
 * It then logs a route-planned event if an event listener is available, and sets up the
 * StartDriveTo action with the persistent-string destination, the home screen as the forward
 * target and the no-history intent flag.
 */
package app.screens2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.StartDriveToAction;

import app.action2.ActionHost;
import app.core.TaskContext;
import app.event.EventListener;
import app.text.ClickListener;

public final class PhotoRouteClickListener implements ClickListener {
    public final NavigateToPhotoScreenImpl owner;

    public PhotoRouteClickListener(NavigateToPhotoScreenImpl navigaoScreen) {
        this.owner = navigaoScreen;
    }

    @Override
    public final void onClick(View view) {
        NavigateToPhotoScreenImpl navigaoScreen = this.owner;
        TaskContext taskContext = navigaoScreen.host.getStorage();
        // Both checks guard the whole block, so a click made before a location is set is dropped
        // without effect.
        if (navigaoScreen.pendingLocation != null && taskContext.isActive()) {
            // The analytics command runs only if the listener is present, and the drive action is
            // configured either way.
            navigaoScreen.host.getTheme().getKitAsync(EventListener.class).ifPresent(new NavigatePhotoCommand("Navigate to Photo route planned", "Route planned"));
            ActionHost action = navigaoScreen.host.resolveItem(Uri.parse("action://StartDriveTo"));
            action.setValue(StartDriveToAction.destinationLocationKey, navigaoScreen.pendingLocation.toPersistentString());
            action.setValue(StartDriveToAction.forwardScreenKey, HomeScreen.class.getSimpleName());
            // FLAG_ACTIVITY_NO_HISTORY keeps the launched activity off the back stack once the
            // user leaves it.
            action.setValue(StartDriveToAction.intentFlagKey, Intent.FLAG_ACTIVITY_NO_HISTORY);
            action.isEnabled();
        }
    }
}
