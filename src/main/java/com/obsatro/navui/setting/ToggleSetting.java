package com.obsatro.navui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.navui.appkit.action.ToggleBooleanSettingAction;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavToggleSettingView;
import com.obsatro.navui.viewkit.NavToggleSettingView.ToggleSettingProperty;

import app.text.SwitchButtonListener;
import app.settings.PreferenceStore;
import app.reporting.ScreenHost;
import app.util.DebugFlags;
import app.context.AppContext;
import app.action2.ActionHost;

/**
 * A setting shown as a switch that stores a boolean value.
 */
public class ToggleSetting extends Setting<Boolean> implements SwitchButtonListener {

    private static final String TAG = ToggleSetting.class.getSimpleName();

    /** The intent argument that contains the key of the toggle setting. */
    public static final String ARGUMENT_TOGGLE_KEY = "toggle-key";

    /** The intent argument that contains the value of the toggle setting. */
    public static final String ARGUMENT_TOGGLE_VALUE = "toggle-value";

    /**
     * Non-null only between onCreateView and onDestroyView; the store listener and
     * processEnabledChange both check it first.
     */
    private Model<ToggleSettingProperty> mModel;

    /**
     * Set while the store listener pushes a stored value into the model, so onSwitchButtonChange
     * returns early instead of storing the same value again or starting the intent; the finally
     * block clears it even if the update throws.
     */
    private boolean mChangingModelFromSettingChangeListener;

    private static final String ACTION_NAME_PREFIX = "action://";

    private final PreferenceStore.PreferenceChangeListener mSettingChangeListener = new PreferenceStore.PreferenceChangeListener() {
        @Override
        public void onSettingChanged(final PreferenceStore preferenceStore, final String key) {
            if (mModel != null) {
                try {
                    mChangingModelFromSettingChangeListener = true;
                    // The key here is the one this listener was registered on, which is this
                    // setting's own key.
                    final boolean selected = preferenceStore.getBoolean(key, false);
                    mModel.putEnum(ToggleSettingProperty.TOGGLE_SELECTED, selected ? NavSwitchButton.Side.RIGHT
                                    : NavSwitchButton.Side.LEFT);
                } finally {
                    mChangingModelFromSettingChangeListener = false;
                }
            }
        }
    };

    public ToggleSetting(final AppContext appContext, final Context context, final AttributeSet attrs) {
        super(appContext, context, attrs);
    }

    public final Model<ToggleSettingProperty> getModel() {
        return mModel;
    }

    @Override
    public View onCreateView(final Context context) {
        // localize strings.
        initialiseLocalisedStrings(context);

        // create view and tie into settingsView
        final NavToggleSettingView view = getContext().getTrafficPort().createWidget(NavToggleSettingView.class, context, null);
        mModel = view.getModel();

        // The label must be non-null here, or toString throws.
        mModel.putString(ToggleSettingProperty.TEXT, getLabel().toString());

        final CharSequence summary = getSummary();
        if (summary != null) {
            mModel.putString(ToggleSettingProperty.SUMMARY, summary.toString());
        }

        final PreferenceStore preferenceStore = getContext().getSystemPort().getSettings("com.obsatro.navui.settings");
        final boolean selected;
        // A stored boolean wins over the default value, so the default only shows before the first
        // write.
        if (preferenceStore.containsKey(getKey())) {
            selected = preferenceStore.getBoolean(getKey(), false);
        } else {
            selected = getDefaultValue();
        }
        mModel.putEnum(ToggleSettingProperty.TOGGLE_SELECTED, selected ? NavSwitchButton.Side.RIGHT
                        : NavSwitchButton.Side.LEFT);
        
        // This object receives switch changes, and the store listener receives changes made
        // elsewhere; both are undone in onDestroyView.
        mModel.addModelCallback(ToggleSettingProperty.TOGGLE_STATE_CHANGE_LISTENER, this);
        preferenceStore.addListener(mSettingChangeListener, getKey());

        mView = view.getView();

        setupTriggers();

        mModel.addModelCallback(ToggleSettingProperty.DISABLED_CLICK_LISTENER, mDisabledClickListener);

        return mView;
    }

    @Override
    public void onDestroyView() {
        // Must follow onCreateView, because mModel is dereferenced without a check.
        cleanupTriggers();
        final PreferenceStore preferenceStore = getContext().getSystemPort().getSettings("com.obsatro.navui.settings");
        preferenceStore.removeListener(mSettingChangeListener, getKey());
        mModel.removeModelCallback(ToggleSettingProperty.TOGGLE_STATE_CHANGE_LISTENER, this);
        mModel = null;
    }

    @Override
    public void onSwitchButtonChange(final View view, final NavSwitchButton.Side onSide) {
        if (mChangingModelFromSettingChangeListener) {
            // the change was made by the setting change listener itself
            return;
        }
        final boolean toggleValue;

        // Only RIGHT means true, so LEFT or a null side both give false.
        if (NavSwitchButton.Side.RIGHT.equals(onSide)) {
            toggleValue = true;
        } else {
            toggleValue = false;
        }

        boolean handledByAction = false;
        // Start the indicated activity.
        Intent onClickIntent = getIntent();

        if (onClickIntent == null) {
            final PreferenceStore preferenceStore = getContext().getSystemPort().getSettings(
                    "com.obsatro.navui.settings");
            // The write triggers the store listener, which updates the model with the guard flag
            // set.
            storeValue(preferenceStore, toggleValue);
        } else {
            if ((onClickIntent.getAction() != null) && (onClickIntent.getAction().startsWith(ACTION_NAME_PREFIX))) {
                // Pass the setting key and value as query parameters.
                Uri uri = Uri.parse(onClickIntent.getAction()).buildUpon().appendQueryParameter(ARGUMENT_TOGGLE_VALUE, Boolean.toString(toggleValue))
                    .appendQueryParameter(ARGUMENT_TOGGLE_KEY, getKey()).build();

                // Bind using the URI.
                ActionHost actionHost = getContext().resolveItem(uri);

                // Also set them as action arguments.
                actionHost.setValue(ToggleBooleanSettingAction.settingsKey, getKey());
                // The same key and value are also set as named action arguments, in addition to
                // appearing in the URI.
                actionHost.setValue(ToggleBooleanSettingAction.settingsValueKey, toggleValue);

                actionHost.execute();

                handledByAction = true;
            }

            // Any other intent is started with the key and value added under the ARGUMENT_
            // constants as extras.
            if (!handledByAction) {
                onClickIntent.putExtra(ARGUMENT_TOGGLE_KEY, getKey());
                onClickIntent.putExtra(ARGUMENT_TOGGLE_VALUE, toggleValue);
                getContext().getSystemPort().getService(ScreenHost.class).startIntent(onClickIntent);
            }
        }
    }

    @Override
    public void processEnabledChange(final boolean enabled) {
        // A change that arrives before the view exists is dropped, because there is no model yet
        // to write it to.
        if (mModel != null) {
            mModel.putBoolean(ToggleSettingProperty.ENABLED, enabled);
        }
    }

    @Override
    public void storeValue(final PreferenceStore preferenceStore, final Object changestate) {
        // The argument must be a Boolean, or the cast throws ClassCastException.
        preferenceStore.putBoolean(getKey(), (Boolean) changestate);
    }

    /**
     * Validates the stored value for this setting.
     * If the stored value is not of the correct type, the default value is
     * written instead.
     * @param preferenceStore The store in which the value is stored.
     */
    @Override
    public void validateStoredValue(final PreferenceStore preferenceStore) {
        // An upgraded setting is always reset to its default value, and a stored value of the
        // wrong type is replaced with the default; a missing key is rethrown as unchecked, since
        // this getBoolean has no fallback.
        final String key = getKey();
        try {
            final boolean currentSavedValue = preferenceStore.getBoolean(key);
            if (isUpgraded()) {
                if (DebugFlags.DEBUG_UI) {
                    final String message = "Upgrading from [" + currentSavedValue + "] to [" + getDefaultValue() + "]";
                }
                preferenceStore.putBoolean(key, getDefaultValue());
            }
        } catch (ClassCastException e) {
            // Saved value is not of the correct type: write the default value.
            preferenceStore.putBoolean(key, getDefaultValue());
        } catch (PreferenceStore.PreferenceException e) {
            throw new RuntimeException("Setting key[" + key + "] not present");
        }
    }

    @Override
    public ToggleSetting forceApply(VersionChange<Boolean> versionChange) {
        if (DebugFlags.DEBUG_UI) {
            final String message = "forceApply() [" + versionChange + "]";
        }

        if (versionChange == null) {
            throw new NullPointerException("Null VersionChange");
        }
        if (!(versionChange instanceof ToggleSettingVersionChange)) {
            throw new IllegalArgumentException("Instance not of ToggleSettingVersionChange type");
        }
        if (!versionChange.getParentKey().equals(getKey())) {
            throw new IllegalArgumentException("Key mismatch. ToggleSettingVersionChange has parentKey[" + versionChange.getParentKey()
                    + "] and ToggleSetting key is[" + getKey() + "]");
        }
        return new ToggleSetting(this, versionChange, true);
    }

    @Override
    public Boolean getDefaultValue() {
        return super.getDefaultValue();
    }

    @Override
    public boolean onForcedUpgradeRequired(VersionChange<Boolean> changeSettingVersionChange, Boolean currentValue, PreferenceStore preferenceStore) {

        if (DebugFlags.DEBUG_UI) {
            final String message = "onForcedUpgradeRequired() key[" + getKey() + "] versionChange[" + changeSettingVersionChange;
        }
        
        if ((changeSettingVersionChange == null) || (preferenceStore == null)) {
            throw new NullPointerException("Unexpected null args");
        }

        boolean currentSavedValue = false;
        // A ClassCastException means the stored type changed, so an upgrade is reported at once
        // without reading the forced value.
        try {
            // The result is the stored boolean; a missing key throws.
            currentSavedValue = preferenceStore.getBoolean(getKey());
        } catch (PreferenceStore.PreferenceException e) {
            throw new RuntimeException(e);
        } catch (ClassCastException e) {
            // Previous value type no longer matches so upgrade required
            return true;
        }

        Boolean valueForForcedUpgrade = changeSettingVersionChange.getValuesForForcedUpgrade();

        if (valueForForcedUpgrade == null) { // this should never happen
            throw new IllegalStateException("This method should not be called if getValuesForForcedUpgrade() returns null");
        }

        if (DebugFlags.DEBUG_UI) {
            final String message = "currentSavedValue[" + currentSavedValue + "] valueForForcedUpgrade[" + valueForForcedUpgrade + "]";
        }

        if (currentValue == null) {
            // With no current value, the upgrade applies when the stored value equals the forced
            // value: stored false and forced false give true, while stored true and forced false
            // give false.
            return valueForForcedUpgrade.booleanValue() != currentSavedValue ? false : true;
        } else {
            // Otherwise the supplied current value is compared instead of the stored one.
            return valueForForcedUpgrade.equals(currentValue);
        }
    }

    @Override
    public Boolean onGetDefaultValue(TypedArray a, int index) {
        // A missing default attribute reads as false.
        return a.getBoolean(index, false);
    }

    private ToggleSetting(final ToggleSetting origin, final VersionChange<Boolean> versionChange, boolean forcedUpgrade) {
        super(origin, versionChange, forcedUpgrade);
    }

    @Override
    public ToggleSetting apply(VersionChange<Boolean> versionChange) {
        if (DebugFlags.DEBUG_UI) {
            final String message = "apply() [" + versionChange + "]";
        }
        if (versionChange == null) {
            throw new NullPointerException("Null VersionChange");
        }

        if (!versionChange.getParentKey().equals(getKey())) {
            throw new IllegalArgumentException("Key mismatch. ToggleSettingVersionChange has parentKey[" + versionChange.getParentKey()
                    + "] and ToggleSetting key is[" + getKey() + "]");
        }
        return new ToggleSetting(this, versionChange, false);
    }

    private ToggleSetting(final ToggleSetting origin, final Intent newIntent) {
        super(origin, newIntent);
    }

    private ToggleSetting(final ToggleSetting origin, final SettingOverride<Boolean> override) {
        super(origin, override);
    }

    @Override
    public ToggleSetting apply(Intent newIntent) {
        // A null intent is rejected before copying.
        if (newIntent == null) {
            throw new NullPointerException("Null Intent");
        }
        return new ToggleSetting(this, newIntent);
    }

    @Override
    public ToggleSetting apply(SettingOverride<Boolean> settingOverride) {
        if (DebugFlags.DEBUG_UI) {
            final String message = "apply() [" + settingOverride + "]";
        }

        // A null override throws at getKey, and an override for another key is rejected.
        if (!settingOverride.getKey().equals(getKey())) {
            throw new IllegalArgumentException("Key mismatch. settingOverride has key[" + settingOverride.getKey()
                    + "] and ToggleSetting key is [" + getKey() + "]");
        }

        return new ToggleSetting(this, settingOverride);
    }

    @Override
    public boolean supportedInSearch() {
        // Toggle settings are always included in search.
        return true;
    }
}
