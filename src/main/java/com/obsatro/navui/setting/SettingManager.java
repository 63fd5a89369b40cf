/*
 * Holds the setting tree inflated from an XML resource plus optional overrides, and finds
 * SettingScreen pages in it by id. A second tree, inflated with hasFullDefaultSettings true, is
 * built only on first request. initialise compares the tree's version with the stored settings'
 * file name and, when they differ, validates each stored setting in pre-order before calling
 * remove on the store.
 */
package com.obsatro.navui.setting;

import android.content.Context;
import android.text.TextUtils;

import app.context.AppContext;
import app.settings.PreferenceStore;

public class SettingManager {

    private static final String TAG = "SettingManager";

    private final AppContext mAppContext;
    private final Context mContext;
    private final int mResId;
    private final int mOverridesResId;
    /**
     * Null when resId is 0, in which case lookups return null and initialise does nothing.
     */
    private final SettingScreen mSettings;
    /**
     * Inflated lazily by getSettingsWithFullDefaults; reused afterwards.
     */
    private SettingScreen mSettingsWithFullDefaults;

    public SettingManager(AppContext appContext, Context context, int resId) {
        this(appContext, context, resId, -1);
    }

    public SettingManager(AppContext appContext, Context context, int resId, int overrideResId) {
        mAppContext = appContext;
        mContext = context;
        mResId = resId;
        mOverridesResId = overrideResId;

        if (mResId == 0) {
            mSettings = null;
        } else {
            SettingInflater inflater = new SettingInflater(appContext, context);
            // The false flag lets version checks decide which overrides and version changes apply.
            mSettings = inflater.inflate(mResId, overrideResId, false);
        }
    }

    public SettingScreen findScreenById(int id) {
        return findScreenById(mSettings, id);
    }

    public SettingScreen findScreenByIdWithFullDefaults(int id) {
        return findScreenById(getSettingsWithFullDefaults(), id);
    }

    private SettingScreen getSettingsWithFullDefaults() {
        // Only a non-null result is cached; a null tree would be inflated again on the next call.
        if (mSettingsWithFullDefaults == null) {
            SettingInflater inflater = new SettingInflater(mAppContext, mContext);
            mSettingsWithFullDefaults = inflater.inflate(mResId, mOverridesResId, true);
        }
        return mSettingsWithFullDefaults;
    }

    public void initialise() {
        final SettingScreen settings = mSettings;
        if (settings == null) {
            return;
        }

        String version = settings.getVersion();
        // An empty version becomes the literal undefined, so it matches a store whose file name is
        // undefined.
        if (TextUtils.isEmpty(version)) {
            version = "undefined"; //$NON-NLS-1$
        }

        PreferenceStore prefStore = mAppContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        // Equal versions mean the stored settings already match this file, so validation is
        // skipped.
        if (!version.equals(prefStore.getFileName())) {
            validateStoredSettings(mSettings);
            prefStore.remove(version);
        }
    }

    private static void validateStoredSettings(final Setting rootSetting) {
        if (rootSetting == null) {
            return;
        }

        // Parent is validated before its children, in list order, recursing through every
        // SettingGroup.
        rootSetting.validateStoredSetting();

        if (rootSetting instanceof SettingGroup) {
            final SettingGroup group = (SettingGroup) rootSetting;
            final int num = group.getSettingCount();
            for (int i = 0; i < num; i++) {
                final Setting setting = group.getSetting(i);
                validateStoredSettings(setting);
            }
        }
    }

    /**
     * Returns the first match in depth-first order. Only SettingScreen ids are compared, while any
     * group is searched into. A null root returns null.
     */
    private SettingScreen findScreenById(SettingGroup rootSetting, int id) {
        if (rootSetting == null) {
            return null;
        }

        // Only evaluate SettingScreens to make sure only pages are returned.
        if (rootSetting instanceof SettingScreen && ((SettingScreen) rootSetting).getId() == id) {
            return (SettingScreen) rootSetting;
        }

        SettingScreen result = null;
        for (int idx = 0; idx < rootSetting.getSettingCount(); idx++) {
            Setting setting = rootSetting.getSetting(idx);
            // Non-group children cannot contain screens and are skipped; the first non-null result
            // ends the search.
            if (setting instanceof SettingGroup) {
                result = findScreenById((SettingGroup) setting, id);
                if (result != null) {
                    break;
                }
            }
        }

        return result;
    }
}
