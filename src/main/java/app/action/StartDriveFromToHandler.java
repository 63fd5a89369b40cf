/*
 * Starts a drive along a named itinerary. With a screen name it opens that screen, which is given
 * the DriveFromTo action to run; with an empty screen name it runs that action at once. It needs
 * one to three parameters, and both the itinerary name and the screen name must be present.
 * Observers are notified after the drive has started.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obsatro.navui.appkit.action.DriveFromToAction;
import com.obsatro.navui.appkit.action.StartDriveFromToAction;

import app.screens.AppContext;
import app.screens.SearchParams;
import app.action2.ActionHost;
import app.reporting.ScreenHost;
import app.support.Log2;

/**
 * Start drive from-to action handler.
 */
public class StartDriveFromToHandler extends ObservableRouteAction implements StartDriveFromToAction {

    public StartDriveFromToHandler(
            final AppContext context,
            final Uri uri
    ) {
        super(context, uri);
    }

    @Override
    public boolean execute() {
        final int size = parameters.size();
        // Zero or more than three parameters throws; within that range, a missing itinerary or
        // screen name only returns false.
        if (size == 0 || size > 3) {
            throw new IllegalStateException(Log2.concat("Expecting 1, 2 or 3 arguments. Got ", size));
        }

        String itineraryName = StartDriveFromToAction.itineraryNameKey.resolve(parameters).orNull();
        String forwardScreen = StartDriveFromToAction.screenNameKey.resolve(parameters).orNull();
        Integer flag = StartDriveFromToAction.flagClearHistoryKey.resolve(parameters).orNull();
        if (itineraryName == null) {
            return false;
        }
        if (forwardScreen == null) {
            return false;
        }
        final Uri actionAction = Uri.parse("action://DriveFromTo");
        if (!TextUtils.isEmpty(forwardScreen)) {
            // A missing or zero flag defaults to single-top; any other value is used as given.
            if (flag == null || flag == 0) {
                flag = Intent.FLAG_ACTIVITY_SINGLE_TOP;
            }
            final SearchParams params = new SearchParams();
            params.params.put(DriveFromToAction.itineraryNameKey, itineraryName);
            final Intent intent = new Intent(forwardScreen);
            intent.addFlags(flag);
            // The target screen receives the action URI and its parameters as extras, so it can
            // run the action once it opens.
            intent.putExtra("navui-appscreen-auto-action", actionAction);
            intent.putExtra("navui-appscreen-auto-action-params", params);
            appContext.getNavigationHost().getViewModel(ScreenHost.class).startIntent(intent);
        } else {
            final ActionHost action = this.appContext.resolveItem(actionAction);
            action.setValue(DriveFromToAction.itineraryNameKey, itineraryName);
            // When the resolved action is an ActionHandlerBase, isEnabled runs its execute and
            // then clears its parameters, which is why the itinerary name is set just before.
            action.isEnabled();
        }

        notifyObservers();
        return true;
    }

}
