/*
 * Declares a settings service that loads settings when asked and notifies registered listeners
 * when a setting changes.
 */
package com.obsatro.navui.taskkit.setting;

import app.core.MscContext;

public interface SettingTask extends MscContext {

    public interface SettingListener {
        void onSettingChanged();
    }

    void addListener(SettingListener settingListener);

    void loadSettings();
}
