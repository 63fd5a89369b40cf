/*
 * Picks a shield label loader from a stored feature flag and tracks a ready state for observers.
 * setLocaleComponent must run before loadLabels, since it sets the preference store and, the first
 * time, the IconLoaderConfig that new loaders are built from. setLocaleComponent sets ready to
 * true and calls onActive on every listener. shutdown sets it to false and calls onInactive on
 * every listener.
 */
package app.ralrolin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext.ObservableContextListener;
import app.context.RouteContext;
import app.prilaria.PrilaRiaDisplayDataRequest;
import app.prilaria.PrilaRiaLabelLoader;
import app.prilaria.PrilaRiaLabelLoader.LabelsCallback;
import app.prilaria.PrilaRiaPresenter;
import app.settings.PreferenceStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PrilaRiaLoaderImpl implements PrilaRiaPresenter {
    /**
     * Backed by a HashSet, so adding a listener twice has no effect and the notification order is
     * unspecified.
     */
    public final Set<ObservableContextListener> listeners;
    public Map<ShieldSource, PrilaRiaLabelLoader> sources;
    public final Context context;
    public IconLoaderConfig config;
    public PreferenceStore systemSettings;
    public boolean ready;

    public PrilaRiaLoaderImpl(Context context) {
        listeners = new HashSet<>();
        sources = new HashMap<>();
        this.context = context;
        config = null;
    }

    @Override
    public void loadLabels(List<PrilaRiaDisplayDataRequest> requests, LabelsCallback callback) {
        // MAP is chosen when the stored setting is true; a missing key throws.
        boolean roadShieldsFromMap = false;

        try {
            if (systemSettings.getBoolean("com.obsatro.navui.setting.feature.road_shields_from_map")) {
                roadShieldsFromMap = true;
            }
        } catch (PreferenceStore.PreferenceException e) {
            throw new RuntimeException("com.obsatro.navui.setting.feature.road_shields_from_map is absent in SystemSettings", e);
        }

        // A true flag selects MAP, which builds a PrilaRiaLoader. False selects STYLES, which
        // builds a MainThreadIconLoader.
        ShieldSource source = roadShieldsFromMap ? ShieldSource.MAP : ShieldSource.STYLES;
        // The sources map is checked first. When it has no loader for the source, a new loader is
        // built from config for this call.
        PrilaRiaLabelLoader lab = sources.get(source);
        if(lab == null) {
            IconLoaderConfig cfg = config;
            switch (source) {
                case MAP:
                    lab = new PrilaRiaLoader(cfg.context, cfg.settingsProvider);
                    break;
                case STYLES:
                    // Results from this loader are posted to a Handler on the main looper, so its
                    // callback runs on the main thread.
                    lab = new MainThreadIconLoader(cfg.context, new Handler(Looper.getMainLooper()));
                    break;
                default:
                    throw new IllegalArgumentException("Unknown source requested on factory");
            }
        }
        lab.loadLabels(requests, callback);
    }

    @Override
    public void setLocaleComponent(RouteContext cxt) {
        systemSettings = cxt.getMapProvider().getPreferences();
        // config is created only once, so later calls keep the first planner, while systemSettings
        // is replaced on every call.
        if(config == null) {
            config = new IconLoaderConfig(context, cxt.getPlanner());
        }

        ready = true;
        for (ObservableContextListener listener : listeners) {
            listener.onActive();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void shutdown() {
        ready = false;
        for (ObservableContextListener observableContextListener : listeners) {
            observableContextListener.onInactive();
        }
    }

    @Override
    public void removeListener(ObservableContextListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(ObservableContextListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setAppContext(AppContext packageContext) {
        ContextGuard.rejectAppContext(this, packageContext);
    }
}
