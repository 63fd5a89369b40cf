/*
 * Application-wide host that sets up storage, settings, locale tracking, debug switches and system
 * observables when constructed, and tears them down in execute. Named preference stores and system
 * observables are created on first request and cached. Observables are reference counted, so each
 * later request for a cached one raises its count. Foreground state set through setDirty drives
 * the registered ApplicationCallbacks. A restart request schedules a delayed relaunch and then
 * kills the process, up to a persisted limit.
 */
package app.screen;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;

import com.obsatro.navui.stocksystemport.StockSystemGpsObservable;
import com.obsatro.navui.systemport.SystemStorageObservable;

import app.core.TaskContext;
import d.a.a.g.u1.permission.PermissionHost;
import d.a.a.g.u1.permission.SpecialPermissionChecker;
import app.navui.stock.DelayedVisibilityTracker;
import app.navui.stock.StockViewHost;
import app.reporting.Destroyable;
import app.reporting.PlaybackObserver;
import app.settings.ApplicationHost;
import app.settings.ConnectionMarker;
import app.settings.ModelHolder;
import app.settings.PreferenceStore;
import app.settings.ProfileStore;
import app.settings.SettingsStore;
import app.settings.SettingsTarget;
import app.util.DebugFlags;
import app.util.Preconditions;

import app.support.Log2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class SystemManager implements ReferenceCountedBase.NamedKeyProvider, ApplicationHost {
    public static final int DEFAULT_FLAG;
    public final Context context;
    /**
     * Set by setDirty; while it is true, a newly added callback is called at once.
     */
    public boolean inForeground;
    /**
     * One live observable per requested class, each registered when created. execute unregisters
     * every entry and then empties the map.
     */
    public final Map<Class<? extends ModelHolder<?>>, ModelHolder<?>> observables = new ConcurrentHashMap<>();
    /**
     * Opened stores keyed by file name; the legacy public name maps to the same instance as the
     * main settings name.
     */
    public final Map<String, PreferenceStore> settingsByName = new HashMap<>();
    public final TempFileManager fileStorage;
    public final PendingIntent restartIntent;
    public final LocaleMonitor localeMonitor;
    public final MemoryPreferences memoryPrefs;
    public final AudioVolumeController appSettingsLogger;
    public final ScreenRegistry screenRegistry;
    public final PreferenceStore.PreferenceChangeListener settingsListener = new ForcedSettingListener(this);
    public final ComponentRegistry serviceRegistry = new ComponentRegistry();
    public final SettingsTarget appStore = new SystemHandler();
    /**
     * Copy-on-write, so a callback may add or remove callbacks while setDirty iterates over them.
     */
    public final Set<ApplicationCallback> listeners = new CopyOnWriteArraySet<>();

    public SystemManager(Context context, PendingIntent pendingIntent) {
        this.context = context;
        this.restartIntent = pendingIntent;
        // getComponent works this early because observables and the other field initializers run
        // before the constructor body.
        this.fileStorage = new TempFileManager(getComponent(SystemStorageObservable.class), context);
        // The "temporary" cache directory is deleted on each construction when it exists.
        for (String cacheDir : new String[]{"temporary"}) {
            File privateCacheDir = this.fileStorage.getTempDirectory(cacheDir);
            if (privateCacheDir != null && privateCacheDir.exists()) {
                this.fileStorage.deleteRecursive(privateCacheDir);
            }
        }
        this.memoryPrefs = new MemoryPreferences();
        // The first getPreferences call opens the main settings store and runs the legacy-file
        // migration in getPreferenceStore.
        this.appSettingsLogger = new AudioVolumeController(context, getPreferences());
        this.localeMonitor = new LocaleMonitor(getPreferences(), context);
        LocaleMonitor localeMonitor = this.localeMonitor;
        if (localeMonitor.context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
            localeMonitor.context.registerReceiver(localeMonitor.localeReceiver, intentFilter);
            // Run once now, because the receiver reacts only to later locale changes.
            localeMonitor.updateVoiceLocale();
        }
        this.screenRegistry = new ScreenRegistry();
        // A marker file in the data directory forces the external WelneNix feature on, and it is
        // written before the listener is attached.
        if (isExternalWelneNixForced()) {
            getPreferences().putBoolean("com.obsatro.navui.feature.external_welnenix", true);
        }
        // execute later removes this same listener for the same key from the main store.
        getPreferences().addListener(this.settingsListener, "com.obsatro.navui.feature.external_welnenix");
        // Each registerLogFlag call below runs its task only when a file of that name exists in
        // this directory. For example, a file named Log.E runs the task paired with it; missing
        // files leave the flags untouched.
        File file = new File(getKey(), "/NavAppLogEnable/");
        registerLogFlag(file, "Prof.TIMING", LogEnabler.INSTANCE);
        registerLogFlag(file, "Prof.MEMORY", EnableTask.INSTANCE);
        registerLogFlag(file, "Log.V", LogFlagEnabler.INSTANCE);
        registerLogFlag(file, "Log.D", FlagBSetter.INSTANCE);
        registerLogFlag(file, "Log.I", InfoLoggingEnabler.INSTANCE);
        registerLogFlag(file, "Log.W", WarningLoggingEnabler.INSTANCE);
        registerLogFlag(file, "Log.E", ErrorLoggingEnabler.INSTANCE);
        registerLogFlag(file, "Log.MSC", FlagISetter.INSTANCE);
        registerLogFlag(file, "Log.P", DebugFlagTask.INSTANCE);
        registerLogFlag(file, "Log.MEM", ResumeFlagTask.INSTANCE);
        registerLogFlag(file, "Log.ENTRY", FlagEnableTask.INSTANCE);
        registerLogFlag(file, "Log.EXIT", FlagGSetter.INSTANCE);
        registerLogFlag(file, "EventLog.ENABLED", new SingletonInitTask(this));
        registerLogFlag(file, "Log.INVALID_LOG_EXCEPTION", FlagKSetter.INSTANCE);
        ComponentRegistry componentRegistry = this.serviceRegistry;
        // Components registered here are released by releaseComponents in execute.
        componentRegistry.registerInternalComponent(app.reporting.PreferenceStore.class, PermissionHost.class, new SpecialPermissionChecker(context));
        componentRegistry.registerInternalComponent(PlaybackObserver.class, StockViewHost.class, new DelayedVisibilityTracker(new Handler()));
    }

    @Override public ConnectionMarker getRouteSettings() {
        return this.fileStorage;
    }

    @Override public PreferenceStore getPreferenceStore(String name) {
        // Example: asking for the main name first creates its store, migrates the legacy public
        // file into it and caches it. A later request for the public name then gets that same
        // instance.
        PreferenceStore preferenceStore = settingsByName.get(name);
        if (preferenceStore == null) {
            app.screen.PreferenceStore sharedStore = new app.screen.PreferenceStore(this.context, name, Context.MODE_PRIVATE);
            preferenceStore = sharedStore;
            if ("com.obsatro.navui.settings".equals(name)) {
                // Move values from the legacy public settings file into the main settings.
                app.screen.PreferenceStore publicSettings = new app.screen.PreferenceStore(this.context, "com.obsatro.navui.public.settings", 0);
                // Each legacy entry is copied with its own type and then cleared from the public
                // file. Values of any other type, such as string sets, are cleared without being
                // copied.
                for (Map.Entry<String, ?> valueOf : publicSettings.preferences.getAll().entrySet()) {
                    if (DebugFlags.DEBUG_UI) {
                        StringBuilder append = Log2.newBuilder("migrating: ").append(valueOf.getKey());
                        append.append(" value: ");
                        append.append(valueOf.getValue()).toString();
                    }
                    String key = valueOf.getKey();
                    Object value = valueOf.getValue();
                    if (value instanceof Integer) {
                        sharedStore.putInt(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        sharedStore.putLong(key, ((Long) value).longValue());
                    } else if (value instanceof Boolean) {
                        sharedStore.putBoolean(key, ((Boolean) value).booleanValue());
                    } else if (value instanceof String) {
                        sharedStore.putString(key, (String) value);
                    } else if (value instanceof Float) {
                        sharedStore.setFloat(key, ((Float) value).floatValue());
                    }
                    publicSettings.clear(key);
                }
            } else if ("com.obsatro.navui.public.settings".equals(name)) {
                // Recursing into the main name creates and migrates that store if needed, and this
                // name is then cached to the same store. The store created above for this name
                // goes unused.
                preferenceStore = getPreferenceStore("com.obsatro.navui.settings");
            }
            this.settingsByName.put(name, preferenceStore);
        }
        return preferenceStore;
    }

    @Override public SettingsTarget getSettingsTarget() {
        return this.appStore;
    }

    @Override public void addListener(ApplicationCallback applicationListener) {
        // A callback added while in the foreground is called once now and again on each later
        // setDirty(true). Adding the same instance twice keeps one entry.
        if (this.inForeground) {
            applicationListener.onDone();
        }
        this.listeners.add(applicationListener);
    }

    public final boolean isExternalWelneNixForced() {
        // getKey already ends in a slash, so the marker file sits directly in that directory.
        return new File(getKey() + "forceUseExternalWelneNix").exists();
    }

    @Override public void removeListener(ApplicationCallback applicationListener) {
        this.listeners.remove(applicationListener);
    }

    @Override public void resetSettings() {
        // Stores are flushed first so pending writes, such as the restart count, reach storage
        // before the process is killed.
        for (PreferenceStore preferenceStore : this.settingsByName.values()) {
            preferenceStore.flush();
        }
        Process.killProcess(Process.myPid());
    }

    public <T extends ModelHolder<?>> T getObservable(Class<T> cls) {
        ReferenceCountedBase referenceCountedBase = (ReferenceCountedBase) this.observables.get(cls);
        if (referenceCountedBase == null) {
            Context context = this.context;
            // Known observables are matched by simple class name; for example,
            // SystemStorageObservable yields a StorageObservable.
            switch (cls.getSimpleName()) {
                case "SystemGpsObservable":
                    referenceCountedBase = new StockSystemGpsObservable(context, this);
                    break;
                case "SystemStorageObservable":
                    referenceCountedBase = new StorageObservable(this);
                    break;
                case "SystemBatteryObservable":
                    referenceCountedBase = new BatteryObservable(context, this);
                    break;
                case "SystemClockObservable":
                    referenceCountedBase = new ClockObservable(context, this);
                    break;
                case "SystemLocaleObservable":
                    referenceCountedBase = new SystemLocaleObserver(context, this);
                    break;
                case "SystemNetworkObservable":
                    referenceCountedBase = new NetworkObserver(context, this);
                    break;
                case "SystemBluetoothObservable":
                    referenceCountedBase = new BluetoothObservable(context, this);
                    break;
                case "SystemApproximateLocationObservable":
                    referenceCountedBase = new ApproximateLocationProvider(context, this);
                    break;
                default:
                    referenceCountedBase = null;
                    break;
            }
            if (referenceCountedBase == null) {
                // Unknown observable: load the stock implementation by naming convention.
                Class[] clsArr = {Context.class, NavActivityHost.class};
                // For example, a class named SystemFooObservable resolves to
                // StockSystemFooObservable in the stock system port package. That class needs a
                // public constructor taking (Context, NavActivityHost), as getConstructor finds
                // only public ones.
                String className = Log2.concat("com.obsatro.navui.stocksystemport.", Log2.concat("Stock", cls.getSimpleName()));
                try {
                    referenceCountedBase = (ReferenceCountedBase) Class.forName(className).getConstructor(clsArr).newInstance(this.context, this);
                    referenceCountedBase.register();
                    this.observables.put(cls, (ModelHolder<?>) referenceCountedBase);
                } catch (ClassNotFoundException e) {
                    // Each reflective failure is rethrown unchecked with the class name as its
                    // message, so the request fails instead of returning null.
                    throw new RuntimeException(className, e);
                } catch (NoSuchMethodException e) {
                    throw new RuntimeException(className, e);
                } catch (InstantiationException e) {
                    throw new RuntimeException(className, e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(className, e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(className, e);
                }
            } else {
                referenceCountedBase.register();
                this.observables.put(cls, (ModelHolder<?>) referenceCountedBase);
            }
        } else {
            // Cache hit: the count rises and the same instance is returned without another
            // register call.
            referenceCountedBase.refCount++;
        }
        return ((T) referenceCountedBase);
    }

    @Override public boolean isSupported(TaskContext.StateListener.ConnectionLostReason errorCode) {
        if (DebugFlags.DEBUG_ENABLED) {
            String message = "********** Application Restart Request ********** error[" + errorCode + "]";
        }
        PreferenceStore preferenceStore = getPreferenceStore("com.obsatro.navui.settings");
        // Example: a stored count of 3 becomes 4 and a restart is scheduled; a stored 4 becomes 5,
        // nothing is scheduled and false is returned. The count is saved before that check, so it
        // keeps rising on each request.
        int intOrDefault = preferenceStore.getIntOrDefault("com.obsatro.navui.setting.RestartCount", 0) + 1;
        preferenceStore.putInt("com.obsatro.navui.setting.RestartCount", intOrDefault);
        if (intOrDefault >= 5) {
            return false;
        }
        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        // The 1000 ms delay is measured on the boot clock.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000L, this.restartIntent);
        // resetSettings flushes the stores and kills this process; the alarm set above then fires
        // restartIntent one second later.
        resetSettings();
        return true;
    }

    public final void registerLogFlag(File dir, String name, Runnable runnable) {
        if (new File(dir, name).exists()) {
            runnable.run();
        }
    }

    @Override
    public void execute() {
        // Iterates a snapshot of the values and then clears the cache, so each observable is
        // unregistered once, whatever its count.
        for (ModelHolder modelHolder : new ArrayList<>(this.observables.values())) {
            if (modelHolder instanceof ReferenceCountedBase) {
                ((ReferenceCountedBase) modelHolder).unregister();
            }
        }
        this.observables.clear();
        // Mirrors the constructor, which registered the receiver only for a non-null context.
        LocaleMonitor localeMonitor = this.localeMonitor;
        Context monitorContext = localeMonitor.context;
        if (monitorContext != null) {
            monitorContext.unregisterReceiver(localeMonitor.localeReceiver);
        }
        getPreferenceStore("com.obsatro.navui.settings").removeListener(this.settingsListener, "com.obsatro.navui.feature.external_welnenix");
        Objects.requireNonNull(this.memoryPrefs);
        ((SystemHandler) this.appStore).execute();
        this.serviceRegistry.releaseComponents();
    }

    @Override
    public StorageType getStorageType() {
        return StorageType.ASSET;
    }

    @Override
    public void setDirty(boolean dirty) {
        // Entering the foreground (true) calls every callback; leaving it (false) only updates the
        // flag.
        this.inForeground = dirty;
        if (dirty) {
            for (ApplicationCallback applicationListener : this.listeners) {
                applicationListener.onDone();
            }
        }
    }

    @Override
    public PreferenceStore getPreferences() {
        return getPreferenceStore("com.obsatro.navui.settings");
    }

    @Override
    @SuppressLint({"SdCardPath"})
    @SuppressFBWarnings("ANDROID_EXTERNAL_FILE_ACCESS")
    public String getKey() {
        return Environment.getExternalStorageDirectory().getPath() + "/ttndata/files/";
    }

    @Override
    public <T> T getComponent(Class<T> cls) {
        Preconditions.requireNonNullWithMessage(cls, "clz can't be null");
        // The raw cast lets any class reach getObservable, which uses it as a ModelHolder cache
        // key.
        return (T) getObservable((Class) cls);
    }

    @Override
    public SettingsStore getSettings() {
        return this.memoryPrefs;
    }

    @Override
    public ProfileStore getRoutingPreference() {
        // The context given to the constructor must implement ProfileStore, or this cast throws.
        return (ProfileStore) this.context;
    }

    @Override
    public <T extends Destroyable> T getFeature(Class<T> cls) {
        return this.serviceRegistry.getComponent(cls);
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public String getAppVersion() {
        return "";
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
