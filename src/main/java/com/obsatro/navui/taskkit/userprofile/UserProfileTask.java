/*
 * Declares a user-profile service with a single listener setter; ProfileListener is functional, so
 * a lambda can be passed to setProfileListener.
 */
package com.obsatro.navui.taskkit.userprofile;

import app.core.MscContext;

public interface UserProfileTask extends MscContext {

    @FunctionalInterface
    public interface ProfileListener {
        void onProfileChanged();
    }

    void refreshProfile();

    void setProfileListener(ProfileListener profileListener);
}
