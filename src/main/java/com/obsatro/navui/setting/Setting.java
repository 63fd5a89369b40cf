package com.obsatro.navui.setting;

import static com.obsatro.navui.viewkit.NavSettingScreenView.SettingScreenProperty.CLICK_LISTENER;
import static com.obsatro.navui.viewkit.NavSettingScreenView.SettingScreenProperty.DISABLED_CLICK_LISTENER;
import static com.obsatro.navui.viewkit.NavSettingScreenView.SettingScreenProperty.ENABLED;
import static com.obsatro.navui.viewkit.NavSettingScreenView.SettingScreenProperty.TITLE;
import static com.obsatro.navui.viewkit.NavSettingScreenView.SettingScreenProperty.VALUE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSettingScreenView;
import com.obsatro.navui.viewkit.NavSettingScreenView.SettingScreenProperty;

import app.text.ClickListener;
import com.obsatro.gplay.navapp.nds.R;
import app.settings.SettingsStore;
import app.settings.PreferenceStore;
import app.reporting.ScreenHost;
import app.settings.predicates.PubSubUnsubscriber;
import app.data.ValueConsumer;
import app.data.Result2;
import app.util.Action;
import app.util.BroadcastRegistry;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.context.AppContext;

import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base class for Setting objects that can embed themselves into a view.
 * @param <V> The value type of the setting.
 */
public class Setting<V> implements ClickListener {

    private static final String UNSET_VERSION = "0";
    private static final String TAG = "Setting";
    private static final String SETTING_SCHEME = "setting";
    private static final String PUBSUB_SCHEME = "pubsub";
    private static final String ACTION_PREFIX = "action://";
    private static final String VALUE_QUERY_PARAM = "value";

    private final CompositeReleasable mListenerReleasables = new CompositeReleasable();

    private final String mKey;
    private final String mPersistenceKey;
    private final Context mAndroidContext;
    private final V        mDefaultValue;
    private final SettingOverride<V> mDefaultValueOverride;
    /** True if a VersionChange element was skipped during inflation. It means we can't return a
     * default value. */
    private boolean mSkippedVersionChangeForDefault;
    // See also mTitle, mLabel, mSummary.
    private final int mTitleStringId;
    private final String mResourceTitleKey;
    private final int mLabelStringId;
    private final String mResourceLabelKey;
    private final int mSummaryStringId;

    private final String mStaticDisplayValueKey;
    private final String mResourceDisplayValueKey;

    private final Uri mVisibleStateTriggerUri;
    private final Uri mEnabledStateTriggerUri;

    private final boolean mIsUpgradeRequired;
    private final String mLastVersionChangeVersion;

    private final BroadcastRegistry.BroadcastListener mBroadcastListener = new BroadcastRegistry.BroadcastListener() {

        @Override
        public boolean onBroadcastReceived(Context context, Intent intent) {
            if (DebugFlags.DEBUG_LOGGING) {
                final String message = "onBroadcastReceived(), context: " + context + ", intent: " + intent;
            }
            // A broadcast whose extra differs from the stored value is only written to the
            // preferences. The preference listener registered in setupTriggers then applies the
            // visibility. When the value is unchanged, no preference callback would fire, so the
            // view is updated directly here.
            if (intent.getAction().equals(mVisibleAction)) {
                if (intent.hasExtra(mVisibleBooleanExtra)) {
                    final PreferenceStore prefs = getContext().getSystemPort().getSettings("com.obsatro.navui.settings");
                    final boolean visible = intent.getBooleanExtra(mVisibleBooleanExtra, true);
                    if (visible != prefs.getBoolean(mVisibleAction, true)) {
                        prefs.putBoolean(mVisibleAction, visible);
                    } else {
                        processVisibilityChange(visible);
                    }
                }
            }
            // Returning false here on every path.
            return false;
        }

    };

    /**
     * Keys absent from the store are ignored, so a removed preference never toggles visibility.
     */
    private final PreferenceStore.PreferenceChangeListener mVisibilitySettingChangeListener = (preferences, key) -> {
        if (preferences.containsKey(key)) {
            processVisibilityChange(preferences.getBoolean(key, true));
        }
    };

    private final Intent mIntent;
    private final String mVisibleAction;
    private final String mVisibleBooleanExtra;

    private CharSequence mTitle; // The title of this setting, used for the display of the title in the SettingScreen.
    private CharSequence mLabel; // The label of this setting, used for display in the SettingsScreen and searching.
    private CharSequence mSummary; // Summary text displayed in the search screen result

    /**
     * A copy-on-write set lets listeners be added or removed while a click is being dispatched.
     */
    public final Set<ClickListener> mDisabledClickListeners = new CopyOnWriteArraySet<>();

    /**
     * Retrieve the locale from the context.
     * @param context The context.
     * @return The locale defined for the given context.
     */
    public static Locale getLocale(final Context context) {
        Locale ret;

        // Android N and above exposes a locale list, and the first entry is the primary locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //locale for API level 24 and above
            ret = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            //deprecated function for API level below 24
            ret = context.getResources().getConfiguration().locale;
        }
        return ret;
    }

    /**
     * Retrieve the visibility property which is associated with the given action value.
     * @param action The action value.
     * @return The visibility property, which is either {@link View#VISIBLE} or {@link View#GONE}.
     */
    private static int getVisibilityFromActionExtra(final String action) {
        final int ret;

        // Only the exact string "GONE" hides. Anything else, including null, means visible.
        if ("GONE".equals(action)) {
            ret = View.GONE;
        } else {
            ret = View.VISIBLE;
        }
        return ret;
    }

    private final AppContext mContext;

    @Override
    public void onClick(final View view) {
        // A setting without an intent ignores clicks and does not notify click listeners either.
        if (mIntent != null) {
            // Click listeners are notified before the action runs or the screen starts.
            onSettingClicked();

            final String action = mIntent.getAction();
            if (action != null && action.startsWith(ACTION_PREFIX)) {
                final Uri actionUri = Uri.parse(action);
                getContext().resolveItem(actionUri).execute();
            } else {
                final ScreenHost screenHost = getContext().getSystemPort().getService(ScreenHost.class);
                screenHost.startIntent(mIntent);
            }
        }
    }

    private void onDisabledItemClicked(final View view) {
        for (final ClickListener l : mDisabledClickListeners) {
            l.onClick(view);
        }
    }

    /**
     * Listener class to execute an action when the settings screen onClick event occurs.
     */
    public interface SettingClickListener {
        void onClicked(Setting<?> source);
    }

    public final Set<SettingClickListener> mOnSettingClickedListeners = new CopyOnWriteArraySet<>();
    public Model<SettingScreenProperty> mModel;
    public View mView;

    public final ClickListener mDisabledClickListener = this::onDisabledItemClicked;

    // the visibility state has changed
    private void processVisibilityChange(final boolean visible) {
        if (mView != null) {
            mView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    // the enabled state has changed
    public void processEnabledChange(final boolean enabled) {
        if (mModel != null) {
            mModel.putBoolean(ENABLED, enabled);
        }
    }

    public void cleanupTriggers() {
        if (mVisibleAction != null) {
            final BroadcastRegistry registry = BroadcastRegistry.INSTANCE;
            final BroadcastRegistry.ReceiverEntry entry = registry.receivers.get(mVisibleAction);
            if (entry == null) {
                // An action with no entry is an error unless the registry is set to ignore unknown
                // removals.
                if (!registry.cleared) {
                    throw new IllegalStateException("Action '" + mVisibleAction + "' was never added via addReceiver");
                }
            } else {
                // Removing a listener that was never added, or removing it twice, throws. So
                // cleanupTriggers must be paired one to one with setupTriggers.
                if (!entry.listeners.remove(mBroadcastListener)) {
                    throw new IllegalArgumentException("listener");
                }
                // The receiver is dropped once its last listener is gone.
                if (entry.listeners.isEmpty()) {
                    entry.context.unregisterReceiver(entry.receiver);
                    registry.receivers.remove(mVisibleAction);
                }
            }
            // This detaches the preference listener that setupTriggers attached for the same
            // action key.
            getContext().getSystemPort().getSettings("com.obsatro.navui.settings").removeListener(mVisibilitySettingChangeListener,
                    mVisibleAction);
        }
    }

    public boolean containsString(final String lowerCaseNeedle) {
        final Locale locale = getLocale(mAndroidContext);
        // Only the title and label are searched, not the summary. The caller must pass the needle
        // already lower-cased in the context locale.
        return (mTitle != null && mTitle.toString().toLowerCase(locale).contains(lowerCaseNeedle))
                || (mLabel != null && mLabel.toString().toLowerCase(locale).contains(lowerCaseNeedle));
    }

    /**
     * Helper class for setting up a pub sub change listener which allows resetting the listener.
     */
    public abstract static class PubSubValueChangeListener implements SettingsStore.SettingChangeListener {
        public final SettingsStore mPubSubManager;
        public final String mKey;

        public PubSubValueChangeListener(final SettingsStore pubSubManager, final String key) {
            super();
            mPubSubManager = pubSubManager;
            mKey = key;
        }

        public Action register() {
            mPubSubManager.addListener(this, mKey);
            // The callback fires once right after subscribing, so the model is filled before any
            // change arrives.
            onValueChanged(mPubSubManager, mKey); // Initialise the value.
            return new PubSubUnsubscriber(this);
        }

        @Override
        public abstract void onValueChanged(SettingsStore source, String key);
    }

    /**
     * Helper class for setting up a preference change listener which allows resetting the listener.
     */
    public abstract class SettingsValueChangeListener implements PreferenceStore.PreferenceChangeListener {
        private final PreferenceStore mSettings;
        private final String mKey;

        private SettingsValueChangeListener(final PreferenceStore settings, final String key) {
            super();
            mSettings = settings;
            mKey = key;
        }

        public Action register() {
            mSettings.addListener(this, mKey);
            onSettingChanged(mSettings, mKey); // Initialise the value.
            // The returned action undoes exactly this registration. It is tracked by the owning
            // setting and run on pause.
            return () -> mSettings.removeListener(SettingsValueChangeListener.this, mKey);
        }

        @Override
        public abstract void onSettingChanged(PreferenceStore source, String key);
    }

    /**
     * Helper class retrieving an resource id via PubSub and setting that value with the current locale.
     */
    public final class ResourcePubSubStringChangeListener extends PubSubValueChangeListener {
        private final SettingScreenProperty mAttribute;

        public ResourcePubSubStringChangeListener(final SettingsStore pubSubManager, final String key, final SettingScreenProperty attribute) {
            super(pubSubManager, key);
            mAttribute = attribute;
        }

        @Override
        public void onValueChanged(final SettingsStore source, final String key) {
            if (mModel != null) {
                // A missing key or the value -1 leaves the property untouched instead of clearing
                // it.
                final int strId = mPubSubManager.getIntOrDefault(key, -1);
                if (strId != -1) {
                    mModel.putString(mAttribute, mContext.getSystemPort().getResources().getString(strId));
                }
            }
        }
    }

    /**
     * Helper class for setting the value of a pub sub string to a model.
     */
    public final class StaticPubSubStringChangeListener extends PubSubValueChangeListener {
        private final SettingScreenProperty mAttribute;

        public StaticPubSubStringChangeListener(final SettingsStore pubSubManager, final String key, final SettingScreenProperty attribute) {
            super(pubSubManager, key);
            mAttribute = attribute;
        }

        @Override
        public void onValueChanged(final SettingsStore source, final String key) {
            if (mModel != null) {
                // A missing key writes an empty string, which clears the displayed value.
                mModel.putString(mAttribute, mPubSubManager.getStringOrDefault(key, ""));
            }
        }
    }

    /** Add a click listener that can trigger when the the corresponding setting is disabled.
     *
     * @param clickListener ClickListener to add
     */
    public void addOnDisabledSettingClickListener(final ClickListener clickListener) {
        mDisabledClickListeners.add(clickListener);
    }

    /** Remove a click listener that was added for the disabled setting.
     *
     * @param clickListener ClickListener to remove
     */
    public void removeOnDisabledSettingClickListener(final ClickListener clickListener) {
        mDisabledClickListeners.remove(clickListener);
    }

    public void registerOnSettingClickListener(final SettingClickListener listener) {
        mOnSettingClickedListeners.add(listener);
    }

    public void unregisterOnSettingClickListener(final SettingClickListener listener) {
        mOnSettingClickedListeners.remove(listener);
    }

    /**
     * Sets up the triggers and listeners.
     */
    public void setupTriggers() {
        if (mVisibleAction != null) {
            final PreferenceStore prefs = getContext().getSystemPort().getSettings("com.obsatro.navui.settings");
            prefs.addListener(mVisibilitySettingChangeListener, mVisibleAction);
            final BroadcastRegistry registry = BroadcastRegistry.INSTANCE;
            // The registry must have been initialised with a context before any entry can register
            // a receiver.
            if (registry.context == null) {
                throw new IllegalStateException("You must call initialise before addReceiver");
            }
            BroadcastRegistry.ReceiverEntry entry = registry.receivers.get(mVisibleAction);
            if (entry == null) {
                entry = new BroadcastRegistry.ReceiverEntry(registry.context, new IntentFilter(mVisibleAction));
                registry.receivers.put(mVisibleAction, entry);
            }
            final boolean firstListener = entry.listeners.isEmpty();
            entry.listeners.add(mBroadcastListener);
            if (firstListener) {
                if (DebugFlags.DEBUG_UI) {
                    final String message = "registering receiver for filter: " + entry.filter;
                }
                // The receiver is registered only for the first listener of an action. Later
                // settings sharing the action reuse the sticky intent captured at that point.
                entry.lastIntent = entry.context.registerReceiver(entry.receiver, entry.filter);
            }
            final Intent sticky = entry.lastIntent;
            boolean visible;
            if (DebugFlags.DEBUG_UI) {
                final String message = "registered visible action receiver - current intent: " + sticky;
            }
            // The sticky intent is replayed with a null context. Because the listener does not
            // read the context, the stored preference and the view are brought into step with it.
            if (sticky != null && sticky.hasExtra(mVisibleBooleanExtra)) {
                /* the sticky broadcast carries the required boolean extra, so use
                 * that value rather than the default */
                mBroadcastListener.onBroadcastReceived(null, sticky);
            } else {
                /* there is no sticky broadcast for the required boolean extra, so
                 * define the default based on the action extra value */
                visible = getVisibilityFromActionExtra(mVisibleBooleanExtra) == View.VISIBLE;
                // With no sticky value, the stored preference wins, and the computed visibility is
                // used only when nothing is stored.
                processVisibilityChange(prefs.getBoolean(mVisibleAction, visible));
            }
        }
    }

    /**
     * Returns the Android context.
     * @return The Android context, must not be {@code null}.
     */
    public Context getAndroidContext() {
        return mAndroidContext;
    }

    /**
     * Returns the application context.
     * @return The application context, must not be {@code null}.
     */
    public AppContext getContext() {
        return mContext;
    }

    /**
     * Returns the default value associated with this setting.
     * @return The current default value, see {@link Setting#onGetDefaultValue(TypedArray attrs, int index)}.
     */
    public V getDefaultValue() {
        // An override takes priority, but if it yields null the inflated default is used. Without
        // an override, the inflated default is reliable only when no VersionChange was skipped.
        final V ret;
        if (mDefaultValueOverride != null) {
            final V override = mDefaultValueOverride.getDefaultValue();
            ret = (override != null) ? override : mDefaultValue;
        } else if (!mSkippedVersionChangeForDefault) {
            ret = mDefaultValue;
        } else {
            throw new IllegalStateException("Can't retrieve the default value when a VersionChange element was skipped during setting inflation, because this means the default value is not accurate for key: " + this.getKey());
        }
        return ret;
    }

    /**
     * Marks that a VersionChange element was skipped during inflation.
     */
    public void onSkipVersionChangeForDefault() {
        mSkippedVersionChangeForDefault = true;
    }

    /**
     * Returns the Intent associated with this setting.
     * @return The Intent, can be {@code null}.
     */
    public Intent getIntent() {
        return mIntent;
    }

    /**
     * Returns the key associated with this setting.
     * @return The key of the setting, must not be {@code null}.
     */
    public String getKey() {
        return mKey;
    }

    /**
     * Returns the label text associated with this setting.
     * @return The label, can be {@code null}.
     */
    public CharSequence getLabel() {
        return mLabel;
    }

    private V getCurrentDefault(final String lastVersionChangeVersion, final V initialRegularDefault) {
        // The unset version "0" means no VersionChange has been applied yet, so no versioned
        // default exists.
        return (UNSET_VERSION.equals(lastVersionChangeVersion)) ? null : initialRegularDefault;
    }

    /**
     * Returns the key to use for persisting this setting.
     * @return The key of the setting, must not be {@code null}, can be different from {@link #getKey()}.
     */
    public String getPersistenceKey() {
        return mPersistenceKey;
    }

    /**
     * Returns the resource key that corresponds to the title associated with this setting.
     * The resource key may be used to retrieve the localised version of the title as defined
     * in the settings map resource file.
     * @return The resource key associated with this setting, may be {@code null}.
     */
    public String getResourceTitleKey() {
        return mResourceTitleKey;
    }

    public final CharSequence getStringFromResources(final Context context, final int stringId){
         // -1 marks an id that was not inflated and yields an empty string instead of a resource
         // lookup.
         return stringId != -1 ? context.getString(stringId) : "";
    }

    /**
     * Returns the summary text associated with this setting.
     * @return The summary, can be {@code null}.
     */
    public CharSequence getSummary() {
        return mSummary;
    }

    /**
     * Returns the title text associated with this setting.
     * @return The title, can be {@code null}.
     */
    public CharSequence getTitle() {
        return mTitle;
    }

    public void initialiseLocalisedStrings(final Context context) {
        mTitle = getStringFromResources(context, mTitleStringId);
        mLabel = getStringFromResources(context, mLabelStringId);
        mSummary = getStringFromResources(context, mSummaryStringId);
    }

    /**
     * Specifies whether this setting requires an update by a version change.
     * @return {@code true} if the setting was evaluated for an version upgrade and requires an update by the version
     * CHANGE, {@code false} otherwise.
     */
    public final boolean isUpgraded() {
        if (DebugFlags.DEBUG_UI) {
            getKey();
        }
        return mIsUpgradeRequired;
    }

    /**
     * Called as a result of a setting item being clicked in the NavSettingListView.
     * Notifies the registered click listeners.
     */
    public void onSettingClicked() {
        for (final SettingClickListener onSettingClickListener : mOnSettingClickedListeners) {
            onSettingClickListener.onClicked(this);
        }
    }

    /**
     * Setup view for the {@link NavSettingScreenView}
     * @param context The context used to create the view.
     */
    public View onCreateView(final Context context) {
        // The strings must be loaded first. The TITLE is taken from the label, which is empty when
        // no label id was inflated.
        initialiseLocalisedStrings(context);
        final NavSettingScreenView settingView = getContext().getTrafficPort().createWidget(NavSettingScreenView.class, context, null);
        mModel = settingView.getModel();
        mModel.putString(TITLE, mLabel.toString());
        mModel.addModelCallback(CLICK_LISTENER, this);
        mModel.addModelCallback(DISABLED_CLICK_LISTENER, this.mDisabledClickListener);
        mView = settingView.getView();
        // Triggers are set up after mView is assigned, so the initial visibility can be applied to
        // the view.
        setupTriggers();
        return mView;
    }

    /**
     * Called when the view that this setting is is destroyed.
     */
    public void onDestroyView() {
        // Triggers are removed before the view reference is cleared.
        cleanupTriggers();
        mView = null;
        if (mModel != null) {
            mModel.removeModelCallback(CLICK_LISTENER, this);
            mModel = null;
        }
    }

    /**
     * Called when the parent context is paused.
     */
    public void onPause() {
        mListenerReleasables.execute();
    }

    /**
     * Called when the parent context is resumed
     */
    public void onResume() {
        // Every listener registered here is tracked and released together in onPause. Resume and
        // pause must therefore alternate, or duplicate listeners accumulate.
        final SettingsStore settings = mContext.getSystemPort().getGlobalSettings();
        if (mResourceLabelKey != null) {
            // A resource label key feeds the TITLE property, replacing the label set in
            // onCreateView whenever the stored resource id changes.
            final ResourcePubSubStringChangeListener resourcePubSubStringChangeListener = new ResourcePubSubStringChangeListener(settings, mResourceLabelKey, TITLE);
            mListenerReleasables.add(resourcePubSubStringChangeListener.register());
        }

        // A static display value takes precedence over a resource display value. Inflation forbids
        // having both.
        if (mStaticDisplayValueKey != null) {
            final StaticPubSubStringChangeListener pubSubStringChangeListener = new StaticPubSubStringChangeListener(settings, mStaticDisplayValueKey, VALUE);
            mListenerReleasables.add(pubSubStringChangeListener.register());
        } else if (mResourceDisplayValueKey != null) {
            final ResourcePubSubStringChangeListener pubSubStringChangeListener = new ResourcePubSubStringChangeListener(settings, mResourceDisplayValueKey, VALUE);
            mListenerReleasables.add(pubSubStringChangeListener.register());
        }

        if (mVisibleStateTriggerUri != null) {
            setUpUriObserver(mVisibleStateTriggerUri, value -> processVisibilityChange(value));
        }

        if (mEnabledStateTriggerUri != null) {
            setUpUriObserver(mEnabledStateTriggerUri, value -> processEnabledChange(value));
        }
    }

    private void setUpUriObserver(final Uri uri, final ValueConsumer<Boolean> onValueChangedConsumer) {
        final String scheme = uri.getScheme();
        final String host = uri.getAuthority();

        final Integer intValueToCompare = Result2.ofNullable(uri.getQueryParameter(VALUE_QUERY_PARAM)).map(Integer::parseInt).orNull();

        if (intValueToCompare != null) {
            if (scheme.equals(SETTING_SCHEME)) {
                setupSystemSettingsObserver(host, intValueToCompare, onValueChangedConsumer);
            } else if (scheme.equals(PUBSUB_SCHEME)) {
                setupPubSubSettingsObserver(host, intValueToCompare, onValueChangedConsumer);
            } else {
                // Only the "setting" and "pubsub" schemes are accepted. Any other scheme fails
                // when the observer is set up on resume.
                throw new IllegalArgumentException("Unknown scheme specified: " + scheme);
            }
        } else {
            final boolean booleanValueToCompare =
                    Result2.ofNullable(uri.getQueryParameter(VALUE_QUERY_PARAM)).map(Boolean::parseBoolean).orElse(Boolean.TRUE);

            if (scheme.equals(SETTING_SCHEME)) {
                setupSystemSettingsObserver(host, booleanValueToCompare, onValueChangedConsumer);
            } else if (scheme.equals(PUBSUB_SCHEME)) {
                setupPubSubSettingsObserver(host, booleanValueToCompare, onValueChangedConsumer);
            } else {
                throw new IllegalArgumentException("Unknown scheme specified: " + scheme);
            }
        }
    }

    private void setupSystemSettingsObserver(final String host, final boolean valueToCompare, final ValueConsumer<Boolean> onValueChangedConsumer) {
        final SettingsValueChangeListener listener = new SettingsValueChangeListener(getContext().getSystemPort()
                .getSettings("com.obsatro.navui.settings"), host) {

            @Override
            public void onSettingChanged(final PreferenceStore source, final String key) {
                // A missing key reads as false, so with the default comparison value of true the
                // consumer receives false.
                final boolean value = source.getBoolean(key, false);
                onValueChangedConsumer.accept(value == valueToCompare);
            }
        };
        mListenerReleasables.add(listener.register());
    }

    private void setupPubSubSettingsObserver(final String host, final boolean valueToCompare, final ValueConsumer<Boolean> onValueChangedConsumer) {
        final PubSubValueChangeListener listener = new PubSubValueChangeListener(getContext().getSystemPort().getGlobalSettings(), host) {

            @Override
            public void onValueChanged(final SettingsStore source, final String key) {
                final boolean value = source.getBoolean(key, false);
                onValueChangedConsumer.accept(value == valueToCompare);
            }
        };
        mListenerReleasables.add(listener.register());
    }

    private void setupSystemSettingsObserver(final String host, final int valueToCompare, final ValueConsumer<Boolean> onValueChangedConsumer) {
        final SettingsValueChangeListener listener = new SettingsValueChangeListener(getContext().getSystemPort()
                .getSettings("com.obsatro.navui.settings"), host) {

                    @Override
                    public void onSettingChanged(final PreferenceStore source, final String key) {
                        // A missing key reads as -1, which matches only when the URI value is -1.
                        final int value = source.getIntOrDefault(key, -1);
                        onValueChangedConsumer.accept(value == valueToCompare);
                    }
                };
        mListenerReleasables.add(listener.register());
    }

    private void setupPubSubSettingsObserver(final String host, final int valueToCompare, final ValueConsumer<Boolean> onValueChangedConsumer) {
        final PubSubValueChangeListener listener = new PubSubValueChangeListener(getContext().getSystemPort().getGlobalSettings(), host) {

            @Override
            public void onValueChanged(final SettingsStore source, final String key) {
                final int value = source.getIntOrDefault(key, -1);
                onValueChangedConsumer.accept(value == valueToCompare);
            }
        };
        mListenerReleasables.add(listener.register());
    }

    /**
     * Allows settings to validate themselves as the settings file is being loaded. If the key is
     * not present in the preferences, the default value is stored; otherwise the stored value is
     * validated by {@link #validateStoredValue(PreferenceStore)}.
     */
    public void validateStoredSetting() {
        if (DebugFlags.DEBUG_UI) {
            getKey();
        }
        final PreferenceStore preferences = getContext().getSystemPort().getSettings("com.obsatro.navui.settings");
        // A missing key is filled with the default value. getDefaultValue throws if a
        // VersionChange was skipped and no override exists.
        if (!preferences.containsKey(getKey())) {
            // the setting key is not present in the preferences, correct
            // this by storing the default setting into the preferences file
            final V newValue = getDefaultValue();
            storeValue(preferences, newValue);
        } else {
            // the value is present in the pref store, delegate this
            // validation to the settings class.
            validateStoredValue(preferences);
        }
    }

    /**
     * Updates the default value of the setting when either built-in or user CHANGE is applied.
     * @param change The VersionChange element to be applied. Can be used to retrieve versioning details or default value.
     * @return The resulting setting.
     */
    public Setting apply(final VersionChange<V> change) {
        throw new UnsupportedOperationException();
    }

    /**
     * Updates the default value of the setting to be applied on a user preferences file upgrade.
     * @param change The VersionChange element to be applied. Can be used to retrieve versioning details or default value.
     * @return The resulting setting.
     */
    public Setting forceApply(final VersionChange<V> change) {
        throw new UnsupportedOperationException();
    }

    /**
     * Applies a SettingOverride to this Setting.
     *
     * @param override The override
     * @return The result
     */
    public Setting apply(final SettingOverride<V> override) {
        throw new UnsupportedOperationException();
    }

    /**
     * Creates a copy of a Setting but sets a new Intent.
     *
     * @param setting Setting to copy.
     * @param intent Intent to set in the new Setting.
     */
    @SuppressLint("WrongConstant")
    public Setting(final Setting<V> setting, final Intent intent) {
        super();

        Objects.requireNonNull(setting, "Null Setting argument");
        Objects.requireNonNull(intent, "Null Intent argument");

        mContext = setting.mContext;
        mAndroidContext = setting.mAndroidContext;
        mKey = setting.mKey;
        mPersistenceKey = setting.mPersistenceKey;
        mStaticDisplayValueKey = setting.mStaticDisplayValueKey;
        mResourceDisplayValueKey = setting.mResourceDisplayValueKey;
        mVisibleStateTriggerUri = setting.mVisibleStateTriggerUri;
        mEnabledStateTriggerUri = setting.mEnabledStateTriggerUri;
        mVisibleAction = setting.mVisibleAction;
        mVisibleBooleanExtra = setting.mVisibleBooleanExtra;
        mIsUpgradeRequired = setting.mIsUpgradeRequired;
        mLastVersionChangeVersion = setting.mLastVersionChangeVersion;
        mDefaultValue = setting.mDefaultValue;
        mDefaultValueOverride = setting.mDefaultValueOverride;
        mTitleStringId = setting.mTitleStringId;
        mResourceTitleKey = setting.mResourceTitleKey;
        mLabelStringId = setting.mLabelStringId;
        mResourceLabelKey = setting.mResourceLabelKey;
        mSummaryStringId = setting.mSummaryStringId;

        mIntent = intent;
        mSkippedVersionChangeForDefault = setting.mSkippedVersionChangeForDefault;

        final String action = intent.getAction();
        // Actions without a dot get FLAG_ACTIVITY_SINGLE_TOP. Note that this flag is added to the
        // caller's intent object itself.
        if (action != null && !action.contains(".")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    public Setting(final Setting<V> setting, final VersionChange<V> versionChange, final boolean isRestoringSettings) {
        super();

        Objects.requireNonNull(setting, "Null Setting argument");
        Objects.requireNonNull(versionChange, "Null VersionChange argument");

        mSkippedVersionChangeForDefault = false;
        mContext = setting.mContext;
        mAndroidContext = setting.mAndroidContext;
        mKey = setting.mKey;
        mPersistenceKey = setting.mPersistenceKey;
        mDefaultValueOverride = setting.mDefaultValueOverride;
        mStaticDisplayValueKey = setting.mStaticDisplayValueKey;
        mResourceDisplayValueKey = setting.mResourceDisplayValueKey;
        mVisibleStateTriggerUri = setting.mVisibleStateTriggerUri;
        mEnabledStateTriggerUri = setting.mEnabledStateTriggerUri;
        mVisibleAction = setting.mVisibleAction;
        mVisibleBooleanExtra = setting.mVisibleBooleanExtra;
        mTitleStringId = setting.mTitleStringId;
        mResourceTitleKey = setting.mResourceTitleKey;
        mLabelStringId = setting.mLabelStringId;
        mResourceLabelKey = setting.mResourceLabelKey;
        mSummaryStringId = setting.mSummaryStringId;

        final PreferenceStore prefs = getContext().getSystemPort().getSettings("com.obsatro.navui.settings");
        final String currentVersion = prefs.getFileName();
        final String versionChangeVersion = versionChange.getSettingVersionUpgradeTo();

        final Comparator<String> versionCompare = mContext.getSettingProvider().getVersionComparator();
        // A VersionChange older than the version of the preferences file cannot be applied, unless
        // settings are being restored. An empty file version skips this check.
        if (!isRestoringSettings && !TextUtils.isEmpty(currentVersion) && versionCompare.compare(currentVersion, versionChangeVersion) > 0) {
            throw new IllegalStateException("Current VersionChange[" + versionChange
                    + "]" + " cannot be applied to a file with a later version[" + currentVersion + "]");
        }

        // VersionChanges must be applied in strictly increasing version order. A change equal to
        // or older than the last applied one is rejected.
        if (versionCompare.compare(setting.mLastVersionChangeVersion, versionChangeVersion) >= 0) {
            throw new IllegalStateException("Current VersionChange[" + versionChange
                    + "]" + " version must be greater than the previous VersionChange[" + setting + "]");
        }

        // forced upgrade check, skipped when restoring the settings
        final V forceDefaultValue = versionChange.getValuesForForcedUpgrade();
        // The new default from the change is taken, and the setting marked as upgraded, when
        // restoring, when the change carries no forced value, when the key has never been stored,
        // or when the subclass asks for a forced upgrade. Otherwise the previous default and
        // upgrade flag carry over unchanged.
        if (isRestoringSettings || forceDefaultValue == null ||
                !prefs.containsKey(getKey()) || onForcedUpgradeRequired(versionChange, getCurrentDefault(setting.mLastVersionChangeVersion, setting.mDefaultValue), prefs)) {
            mDefaultValue = versionChange.getDefaultValue();
            mIsUpgradeRequired = true;
        } else {
            mDefaultValue = setting.mDefaultValue;
            mIsUpgradeRequired = setting.mIsUpgradeRequired;
        }
        if (DebugFlags.DEBUG_UI) {
            final String message = "mDefaultValue [" + mDefaultValue + "] mIsUpgradeRequired[" + mIsUpgradeRequired + "]";
        }

        // This is recorded last, so the checks above compare against the previous setting's
        // version and not this change's.
        mLastVersionChangeVersion = versionChangeVersion;
        mIntent = setting.mIntent;
    }

    /**
     * Creates a copy of a Setting with the given default value override.
     *
     * @param setting Setting to copy.
     * @param defaultValueOverride The override for the default value.
     */
    public Setting(final Setting<V> setting, final SettingOverride<V> defaultValueOverride) {
        super();

        mContext = setting.mContext;
        mAndroidContext = setting.mAndroidContext;
        mKey = setting.mKey;
        mPersistenceKey = setting.mPersistenceKey;
        mStaticDisplayValueKey = setting.mStaticDisplayValueKey;
        mResourceDisplayValueKey = setting.mResourceDisplayValueKey;
        mVisibleStateTriggerUri = setting.mVisibleStateTriggerUri;
        mEnabledStateTriggerUri = setting.mEnabledStateTriggerUri;
        mVisibleAction = setting.mVisibleAction;
        mVisibleBooleanExtra = setting.mVisibleBooleanExtra;
        // The override copy resets the version to unset and always counts as upgraded.
        mLastVersionChangeVersion = UNSET_VERSION;
        mDefaultValue = setting.mDefaultValue;
        mTitleStringId = setting.mTitleStringId;
        mResourceTitleKey = setting.mResourceTitleKey;
        mLabelStringId = setting.mLabelStringId;
        mResourceLabelKey = setting.mResourceLabelKey;
        mSummaryStringId = setting.mSummaryStringId;
        mIntent = setting.mIntent;
        mSkippedVersionChangeForDefault = setting.mSkippedVersionChangeForDefault;
        mDefaultValueOverride = defaultValueOverride;
        mIsUpgradeRequired = true;
    }

    public Setting apply(final Intent intent) {
        Objects.requireNonNull(intent, "Null Intent");
        // The setting is copied rather than modified, and this one keeps its own intent.
        return new Setting<>(this, intent);
    }

    public Setting(final AppContext context, final Context androidContext, final AttributeSet attrs) {
        super();

        mContext = context;
        // The application context is kept instead of the given context so the setting does not
        // hold on to a shorter-lived one.
        mAndroidContext = androidContext.getApplicationContext();

        final TypedArray a = androidContext.obtainStyledAttributes(attrs, R.styleable.SettingArrayAttrs, 0, 0);

        String key = null;
        String persistenceKey = null;
        int summaryStringId = -1;
        V      defaultValue = null;
        int titleStringId = -1;
        String resourceTitleKey = null;
        int labelStringId = -1;
        String resourceLabelKey = null;

        String staticDisplayValueKey = null;
        String resourceDisplayValueKey = null;

        String visibleAction = null;
        String visibleExtraBoolean = null;
        Uri visibleStateTriggerUri = null;
        Uri enabledStateTriggerUri = null;

        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            final int attr = a.getIndex(i);

            if (attr == 8) {
                titleStringId = a.getResourceId(attr, -1); // undefined by default
            } else if (attr == 6) {
                resourceTitleKey = a.getString(attr);
            } else if (attr == 7) {
                labelStringId = a.getResourceId(attr, -1); // undefined by default
            } else if (attr == 5) {
                resourceLabelKey = a.getString(attr);
            } else if (attr == 10) {
                summaryStringId = a.getResourceId(attr, -1); // undefined by default
            } else if (attr == 2) {
                key = a.getString(attr);
            } else if (attr == 0) {
                defaultValue = onGetDefaultValue(a, attr); // undefined by default
            } else if (attr == 9) {
                staticDisplayValueKey = a.getString(attr);
            } else if (attr == 4) {
                resourceDisplayValueKey = a.getString(attr);
            } else if (attr == 11) {
                visibleAction = a.getString(attr);
            } else if (attr == 12) {
                visibleExtraBoolean = a.getString(attr);
            } else if (attr == 13) {
                // An absent URI attribute leaves the trigger null, so no observer is created on
                // resume.
                if (a.getString(attr) != null) {
                    visibleStateTriggerUri = Uri.parse(a.getString(attr));
                }
            } else if (attr == 1) {
                if (a.getString(attr) != null) {
                    enabledStateTriggerUri = Uri.parse(a.getString(attr));
                }
            } else if (attr == 3) {
                persistenceKey = a.getString(attr);
            }
        }
        // The TypedArray is recycled before validation, so every attribute value must already be
        // copied into locals.
        a.recycle();

        mKey = key;
        mPersistenceKey = persistenceKey;
        mSummaryStringId = summaryStringId;
        mDefaultValue = defaultValue;
        mDefaultValueOverride = null;

        // Inflation rejects a title, label or display value defined both directly and by key. The
        // visible action and its boolean extra must come as a pair, and an action cannot be
        // combined with a visible-state URI.
        if (titleStringId != -1 && resourceTitleKey != null) {
            throw new InflateException("both titleStringId and resourceTitleKey cannot be defined");
        }

        if (labelStringId != -1 && resourceLabelKey != null) {
            throw new InflateException("both labelStringId and resourceLabelKey cannot be defined");
        }

        if (staticDisplayValueKey != null && resourceDisplayValueKey != null) {
            throw new InflateException("both staticDisplayValueKey and resourceDisplayValueKey cannot be defined");
        }

        if ((visibleAction != null && visibleExtraBoolean == null) || (visibleAction == null && visibleExtraBoolean != null)) {
            throw new InflateException("both visibleAction and visibleBooleanExtra must be defined");
        }

        if (visibleAction != null && visibleStateTriggerUri != null) {
            throw new InflateException("both visibleAction and visibleStateTriggerUri cannot be defined");
        }

        mTitleStringId = titleStringId;
        mResourceTitleKey = resourceTitleKey;
        mLabelStringId = labelStringId;
        mResourceLabelKey = resourceLabelKey;

        mStaticDisplayValueKey = staticDisplayValueKey;
        mResourceDisplayValueKey = resourceDisplayValueKey;

        mVisibleStateTriggerUri = visibleStateTriggerUri;
        mEnabledStateTriggerUri = enabledStateTriggerUri;

        mVisibleAction = visibleAction;
        mVisibleBooleanExtra = visibleExtraBoolean;

        // A freshly inflated setting starts at the unset version, not upgraded, and with no
        // intent.
        mLastVersionChangeVersion = UNSET_VERSION;
        mIsUpgradeRequired = false;
        mIntent = null;
    }

    /**
     * Extracts the default value from a TypedArray containing all the appropriate attributes.
     * Subclasses are responsible for returning the contents of the correct attribute.
     *
     * @param a
     *            TypedArray containing all the setting configuration attributes.
     * @param attr
     *            The index of the default value attribute.
     *
     * @return Value for the default state of this setting or {@code null} if no default value
     *         could be determined.
     */
    public V onGetDefaultValue(final TypedArray a, final int attr) {
        // The base class has no default, so getDefaultValue returns null unless a subclass
        // overrides this.
        return null;
    }

    /**
     * Subclasses can override to store value when the setting wants to rest on the current value.
     *
     * @param preferences
     *            Preferences the setting will be written to and retrieved from.
     * @param value
     *            The value to store as current value.
     */
    public void storeValue(final PreferenceStore preferences, final Object value) {
        return;
    }

    /**
     * Checks, on the version change, if the current value must be forced to the given default. Allows to manage possible
     * conversion of the forced value.
     * @param versionChange The VersionChange element to be applied. Can be used to retrieve versioning details or default value.
     * @param currentDefault The current value to be converted to the default one.
     * @param settings The user settings to be upgraded with the given VersionChange's forced upgrade values
     *
     * @return True if the setting must be forced to the given default, else False
     */
    public boolean onForcedUpgradeRequired(final VersionChange<V> versionChange, final V currentDefault, final PreferenceStore settings) {
        // The base class never forces an upgrade, so the VersionChange constructor keeps the old
        // default whenever a forced value exists and the key is already stored.
        return false;
    }

    /**
     * Subclasses can override to indicate a value stored in the settings must be validated. In most cases, the
     * implementation consists of retrieving the stored value and revalidate it against the setting restrictions.
     * If the value is invalid, it should be replaced by a valid one using
     * {@link #storeValue(PreferenceStore, Object)}.
     *
     * @param preferences
     *            The preferences that contain this setting.
     *
     * @see #storeValue(PreferenceStore, Object)
     */
    public void validateStoredValue(final PreferenceStore preferences) {
        return;
    }

    public boolean supportedInSearch() {
        return false;
    }
}
