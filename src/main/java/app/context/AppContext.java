/*
 * Declares the app-wide context: its lifecycle (initialize with a Context and Bundle, start, stop,
 * resume, destroy), AppContextListener registration, and saving and restoring state in a Bundle.
 * It also gives getters for the subsystems it holds, and it runs ObservableAction instances for
 * observers that are added or removed. The default methods at the end hold no state of their own,
 * and each one forwards to an abstract getter.
 */
package app.context;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.obsatro.navui.appkit.action.ObservableAction;
import com.obsatro.navui.setting.SettingProvider;

import app.action2.ActionHost;
import app.action2.ActionKeys;
import app.core.TaskContext;
import app.features.FeatureToggles;
import app.kit2.ActionRegistry;
import app.kit2.ComponentRequester;
import app.kit2.KitListeners;
import app.kit2.KitProvider;
import app.kit2.KitTree;
import app.navview.ViewHost;
import d.a.a.route.visibility.Visibility2;
import app.screens.ScreenFactory;
import app.kit.IconUriResolver;
import app.settings.LayoutMetrics;
import app.settings.NavigationHost;
import app.util.Action;

import java.util.Map;

public interface AppContext extends Action {

    /**
     * Gets onStarted and onStopped callbacks. addListener registers a listener and removeListener
     * drops it.
     */
    interface AppContextListener {
        void onStarted();

        void onStopped();
    }

    SettingProvider getSettingProvider();

    void initialize(Context context, Bundle data);

    boolean isShutdown();

    void addListener(AppContextListener listener);

    void removeListener(AppContextListener listener);

    void onStart();

    void onStop();

    boolean isStarted();

    void onResume2();

    void onDestroy();

    /** The resolver of map and POI icon URIs, which every caller reads here. */
    IconUriResolver getSettingsPort();

    /**
     * Redeclares Action.execute with no arguments. The overload that takes an ObservableAction is
     * a separate method.
     */
    @Override
    void execute();

    void saveState(Bundle state);

    void restoreState2(Bundle state);

    ScreenFactory getFeatures();

    ActionRegistry getMapState();

    NavigationHost getSystemPort();

    KitTree getOptions();

    Controller getController();

    KitProvider getTheme();

    ComponentRequester getRouteState();

    AppContextIdentifier getIdentifier();

    LayoutMetrics getLocationPort();

    FeatureToggles getAnalytics();

    KitListeners getFeatureLoader();

    ViewHost getTrafficPort();

    ActionKeys getMapStyle();

    Visibility2 getAudioPort();

    Map<String, ThemeDetails> getThemes();

    TaskContext getStorage();

    Map<String, ThemeDetails> getCustomThemes();

    <T extends ActionHost> T resolveItem(Uri uri);

    void reset();

    void execute(ObservableAction action);

    Object inflateView(LayoutInflater layoutInflater);

    boolean isBusy();

    void addObserver(ObservableAction.Listener listener);

    void removeObserver(ObservableAction.Listener listener);

    /**
     * getNavigationHost and getSystemContext both return getSystemPort. Overriding getSystemPort
     * changes all three, and overriding one alias alone makes them disagree.
     */
    default NavigationHost getNavigationHost() {
        return getSystemPort();
    }

    /**
     * getTaskContext, getTaskKit and getDeviceStorageManager are three aliases that return
     * whatever getStorage returns.
     */
    default TaskContext getTaskContext() {
        return getStorage();
    }

    default TaskContext getTaskKit() {
        return getStorage();
    }

    default TaskContext getDeviceStorageManager() {
        return getStorage();
    }

    // ---- the same members under the names the callers use -------------------------------------

    default NavigationHost getSystemContext() {
        return getSystemPort();
    }

    /**
     * getViewKit, getKitComponent and getDefaultMapComponent forward in the same way to
     * getTrafficPort, getTheme and getRouteState.
     */
    default ViewHost getViewKit() {
        return getTrafficPort();
    }

    default KitProvider getKitComponent() {
        return getTheme();
    }

    default ComponentRequester getDefaultMapComponent() {
        return getRouteState();
    }
}
