/*
 * Queued event that tells one profile listener the profile changed; the base event is keyed by
 * abstractListener while listener receives the call.
 */
package app.tasks;

import com.obsatro.navui.taskkit.userprofile.UserProfileTask;

import app.core.ListenerSet;

public class ProfileEvent extends ListenerSet.ListenerEvent<UserProfileTask.ProfileListener> {
    public final UserProfileTask.ProfileListener listener;

    public ProfileEvent(UserProfileTaskImpl task, ListenerSet owner, UserProfileTask.ProfileListener abstractListener, UserProfileTask.ProfileListener listener) {
        super(owner, abstractListener);
        this.listener = listener;
    }

    @Override
    public void execute() {
        this.listener.onProfileChanged();
    }
}
