package com.obsatro.navui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.context.AppContext;
import app.text.ClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Common class for groups of settings.
 */

public abstract class SettingGroup extends Setting {

    /**
     * Children in inflation order; order drives lifecycle calls and lookups.
     */
    private final List<Setting> mSettingList = new ArrayList<>();

    public SettingGroup(AppContext appContext, Context context, AttributeSet attrs) {
        super(appContext, context, attrs);
    }


    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return null;
    }

    @Override
    public View onCreateView(Context context) {
        // Groups have no view of their own; subclasses that render must override this.
        throw new IllegalStateException("You can't create a view for setting group");
    }

    /**
     * Adds a Setting to this group.
     *
     * @param setting
     *     the setting to be added to this group.
     */
    public void addSetting(Setting setting) {
        mSettingList.add(setting);
    }

    /**
     * Returns number of settings in the group.
     *
     * @return number of settings.
     */
    public int getSettingCount() {
        return mSettingList.size();
    }

    /**
     * Get the setting at the specified index
     *
     * @param idx
     *     the index to access
     */
    public Setting getSetting(int idx) {
        return mSettingList.get(idx);
    }

    /**
     * Gets a unmodifiable version of the setting list.
     *
     * @return the list of settings.
     */
    public List<Setting> getSettings() {
        // Read-only view that reflects later additions to the group.
        return Collections.unmodifiableList(mSettingList);
    }

    /**
     * Children are paused before the group itself, mirroring onResume which resumes the group
     * first.
     */
    @Override
    public void onPause() {
        for (Setting setting : mSettingList)
            setting.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        for (Setting setting : mSettingList)
            setting.onResume();
    }

    /**
     * The listener reaches every direct child and, through nested groups, every descendant.
     */
    @Override
    public void addOnDisabledSettingClickListener(ClickListener listener) {
        for (Setting setting : mSettingList)
            setting.addOnDisabledSettingClickListener(listener);

        super.addOnDisabledSettingClickListener(listener);
    }

    @Override
    public void removeOnDisabledSettingClickListener(ClickListener listener) {
        for (Setting setting : mSettingList)
            setting.removeOnDisabledSettingClickListener(listener);

        super.removeOnDisabledSettingClickListener(listener);
    }

    /**
     * Copies the child list with the same child instances, so the copy and the source share
     * children.
     */
    public SettingGroup(final SettingGroup source, final Intent overrideIntent) {
        super(source, overrideIntent);
        this.mSettingList.addAll(source.mSettingList);
    }

}
