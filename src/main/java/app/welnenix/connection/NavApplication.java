/*
 * System manager that creates and caches the system observables for connectivity, mobile network,
 * storage and power, shares them by reference count, and supplies the external storage path as its
 * key. getObservable() builds an observable on first request, registers it and stores it in the
 * observables map. Later requests raise its count, and the observables defined in this package
 * remove themselves from that map in refresh() once their count reaches zero. resetSettings()
 * finishes the host activity when there is one and otherwise runs the superclass reset.
 */
package app.welnenix.connection;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import com.obsatro.navui.mobilesystemport.MobileSystemPowerManagerObservable;

import app.context.AppContext;
import d.a.a.p1.storage.StorageLocator;
import d.a.a.p1.storage.StoragePathManager;
import app.report.notify.NotificationCallbacks;
import app.report.notify.NotificationPresenter;
import app.reporting.route.RouteController;
import app.screen.NavActivityHost;
import app.screen.ReferenceCountedBase;
import app.screen.SystemManager;
import app.settings.ModelHolder;
import app.settings.NavigationHost;
import app.settings.ProfileStore;
import app.util.DebugFlags;

import java.util.Map;

public class NavApplication extends SystemManager {

    /**
     * Created lazily by getKey() as a StoragePathManager, and getKey() casts it back to that type.
     */
    public StorageLocator activityHolder;

    public NavApplication(Context context, PendingIntent intent) {
        super(context, intent);
        serviceRegistry.registerInternalComponent(RouteController.class, NotificationCallbacks.class, new NotificationPresenter(context, intent));
    }

    @Override
    public void resetSettings() {
        if (DebugFlags.DEBUG_UI) {
        }
        // Requires the context to be a ProfileStore; the cast throws otherwise.
        ProfileStore _default = (ProfileStore) context;
        AppContext aContext = _default.getDefaultProfile();
        NavigationHost navigationContext = aContext.getSystemPort();
        if (navigationContext instanceof NavActivityHost) {
            NavActivityHost mc = (NavActivityHost) navigationContext;
            Activity activity = mc.activity;
            // Records the activity being closed, possibly null, as a user property before choosing
            // how to exit.
            _default.getConfiguration().setUserProperty("exitApplication, activity=" + activity);
            if (activity != null) {
                if (DebugFlags.DEBUG_UI) {
                    String message = "Finishing activity: " + activity;
                }
                // When an activity is present, finishing it ends the reset and the superclass
                // reset is skipped.
                _default.setDefaultProfile(aContext);
                activity.finish();
                return;
            } else {
                if (DebugFlags.DEBUG_EXIT) {
                }
            }
        } else {
            if (DebugFlags.DEBUG_WARNINGS) {
                String message = "systemContext is not a MobileSystemContext: " + navigationContext;
            }
        }

        // Reached when there is no activity to finish, or when the port is not a NavActivityHost;
        // then the superclass reset runs.
        _default.setDefaultProfile(aContext);
        if (DebugFlags.DEBUG_SYSTEM) {
        }

        super.resetSettings();
    }

    /**
     * Returns the already created observable for the given class, taking another reference on it,
     * or creates and registers a new one. Unknown classes are passed on to the superclass.
     */
    @Override
    public <T extends ModelHolder<?>> T getObservable(Class<T> name) {
        if (DebugFlags.DEBUG_SYSTEM) {
            String message = "getOrCreateSystemObservable: " + name;
        }

        // A miss covers both first use and an observable that dropped to zero references and
        // removed itself.
        ReferenceCountedBase observable = (ReferenceCountedBase) observables.get(name);
        if (observable == null) {
            T obs = null;
            final ReferenceCountedBase createdModel;
            Context context = this.context;
            // Matching is by simple class name alone.
            switch (name.getSimpleName()) {

                case "SystemMobileNetworkObservable":
                    MobileNetworkObservable mobileStateObservable = new MobileNetworkObservable(context, this);
                    createdModel = mobileStateObservable;
                    obs = (T) mobileStateObservable;
                    break;
                case "SystemConnectivityObservable":
                    final ConnectivityObservable connObsrv = new ConnectivityObservable(context, this);
                    createdModel = connObsrv;
                    obs = (T) connObsrv;
                    break;
                case "SystemExternalStorageObservable":
                    final ExternalStorageObservable storageObservable = new ExternalStorageObservable(context, this);
                    createdModel = storageObservable;
                    obs = (T) storageObservable;
                    break;
                case "SystemPowerManagerObservable":
                    final MobileSystemPowerManagerObservable apiModel = new MobileSystemPowerManagerObservable(context, this);
                    createdModel = apiModel;
                    obs = (T) apiModel;
                    break;
                default:
                    createdModel = null;
                    break;
            }
            // Unknown types are left to the superclass and nothing is cached here.
            if (createdModel == null) {
                return super.getObservable(name);
            }
            // The observables defined in this package start with a count of one, so this caller
            // holds the first reference.
            createdModel.register();
            ((Map) observables).put(name, createdModel);
            return obs;
        }
        // Each repeated lookup adds one reference that the caller gives back through refresh();
        // two lookups after creation give a count of three.
        observable.refCount++;
        return (T) observable;
    }

    @Override
    public String getKey() {
        if (activityHolder == null) {
            activityHolder = new StoragePathManager(context);
        }
        StoragePathManager pathManager = (StoragePathManager) activityHolder;
        // The path is looked up only while externalPath is null, and after that it is reused.
        if (pathManager.externalPath == null) {
            pathManager.updateStoragePath();
        }
        return pathManager.externalPath;
    }
}
