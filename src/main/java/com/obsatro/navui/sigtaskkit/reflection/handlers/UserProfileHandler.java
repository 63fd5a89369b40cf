package com.obsatro.navui.sigtaskkit.reflection.handlers;

import app.core.TaskException;
import d.a.a.l.reflection.ReflectionInterface;
import app.task.listener.NamedCallbackListener;
import app.util.DebugFlags;
import app.reflection.ErrorCodeException;
import app.reflection.ReflectionFramework;
import d.a.h.userprofile.UserProfileListener;
import d.a.h.userprofile.UserProfileProxy;
import d.a.h.userprofile.UserProfileService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This handler manages the user profiles. The activation of a profile is done in a couple of steps.
 */
public class UserProfileHandler extends ReflectionInterface<UserProfileService> implements
            UserProfileListener, NamedCallbackListener {

    /**
     * State of a session.
     */
    public enum SessionState {
        /** Activation of a profile. */
        ACTIVATION,
        /** Cleanup of a profile before it is activated. */
        CLEAN,
    }

    /** Map for the ongoing requests. */
    public final Map<Short, PendingProfile> pendingProfiles = new ConcurrentHashMap<Short, PendingProfile>(); //keys of type short
    /**
     * Construct the object.
     *
     * @param framework   the interface to the reflection library.
     */
    public UserProfileHandler(final ReflectionFramework framework) {
        super(framework, Sex.EMale, 217, UserProfileService.class,
                UserProfileProxy.class);
    }

    /*
     *
     * NamedCallbackListener
     *
     */
    /**
     * Activates the given profile. The request is stored in pendingProfiles under a new session ID
     * until the peer answers.
     */
    @Override
    public void requestCallback(String profileName, NamedCallback callback) {
        // Names of 0 to 16 word characters (letters, digits, underscore) are accepted; anything
        // else is reported at once with result 1 and never reaches the peer.
        if (!profileName.matches("^[\\w]{0,16}$")) {
            callback.onResult(1, profileName);
            return;
        }
        if (DebugFlags.DEBUG_UI) {}
        // The sequence is narrowed to a short, so session IDs wrap after 65536 requests; a wrapped
        // ID can overwrite an older entry still waiting in pendingProfiles.
        short profileId = (short) nextSequence();
        // The entry must be stored before the peer is called, because the answer (ActiveProfile or
        // RequestFailed) looks it up by this ID and may arrive at once.
        pendingProfiles.put(profileId, new PendingProfile(profileName, callback, SessionState.ACTIVATION));
        setActiveProfile(profileId, profileName);
    }

    @Override
    public void subscribe(final String profileName, final NamedCallback callback) {
        if (!profileName.matches("^[\\w]{0,16}$")) {
            callback.onResult(1, profileName);
            return;
        }
        // subscribe first cleans the current profile and only then activates: CLEAN sessions end
        // in ProfileRemoved, which calls requestCallback to start the ACTIVATION step.
        final short profileId = (short) nextSequence();
        pendingProfiles.put(profileId, new PendingProfile(profileName, callback, SessionState.CLEAN));
        if (profileName.equals("")) {
            removeProfile(profileId, profileName);
        }
        else {
            // An empty name asks the peer for the current active profile; ActiveProfile then
            // reports it so it can be removed before the new one is activated.
            setActiveProfile(profileId, "");
        }
    }


    /**
     * Asks the peer to remove the profile.
     *
     * @param profileId The session ID for this pending profile.
     * @param profileName The profile name.
     */
    public final void removeProfile(final short profileId, final String profileName) {
        try {
            // Without a peer the call is silently skipped and the pending entry stays in the map
            // with no answer coming.
            synchronized (peerLock) {
                if (hasPeer()) {
                    peer.RemoveProfile(profileId, profileName);
                }
            }
        }
        catch (ErrorCodeException e){
            throw new TaskException(e);
        }
    }

    /**
     * Triggers the activation of the profile; the result of the request is reported with
     * the callback ActiveProfile.
     *
     * @param sessionId The session ID for this pending profile.
     * @param userProfileName The profile name.
     */
    public final void setActiveProfile(final short sessionId, final String userProfileName) {
        try {
            synchronized (peerLock) {
                if (hasPeer()) {
                    peer.SetActiveProfile(sessionId, userProfileName);
                }
            }
        }
        catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    /*
     *
     * UserProfileListener
     *
     */


    @Override
    public void ProfileRemoved(final short profileId) {
        if (DebugFlags.DEBUG_LOGGING) {}
        // The entry is removed whatever its state, so a removal answer for an ACTIVATION session
        // drops that request without calling back.
        final PendingProfile pendingProfile = pendingProfiles.remove(profileId);
        if (pendingProfile != null && pendingProfile.state == SessionState.CLEAN) {
            if (DebugFlags.DEBUG_UI) {}
            requestCallback(pendingProfile.profileName, pendingProfile.callback);
        }
        else {
            if (DebugFlags.DEBUG_ERRORS) {}
        }
    }

    @Override
    public void RequestFailed(final short profileId, final short errorCode) {
        if (DebugFlags.DEBUG_ERRORS) {}
        final PendingProfile pendingProfile = pendingProfiles.remove(profileId);
        if (pendingProfile != null) {
            // Failures are reported with result 1, the same code used for a rejected name.
            pendingProfile.callback.onResult(1, pendingProfile.profileName);
        }
    }
    @Override
    public void ActiveProfile(final short profileId, final String result) {
        final PendingProfile pendingProfile = pendingProfiles.remove(profileId);
        if (pendingProfile == null) {
            // An unknown ID means the answer does not belong to any request made here, or its
            // entry was already consumed.
            throw new IllegalStateException("Unknown profile activation - profileId=" + result);
        }
        switch (pendingProfile.state) {
        case ACTIVATION:
            pendingProfile.callback.onResult(0, result);
            break;
        case CLEAN:
            if (!pendingProfile.profileName.equals("")) {
                // The old ID was removed above, so the removal step gets a fresh ID; result is the
                // currently active profile name, which is what gets removed.
                final short sequence = (short) nextSequence();
                pendingProfiles.put(sequence, new PendingProfile(pendingProfile.profileName, pendingProfile.callback,
                        SessionState.CLEAN));
                removeProfile(sequence, result);
            }
            else {
                // With an empty target name the entry is put back under the same ID and left
                // waiting.
                pendingProfiles.put(profileId, pendingProfile);
            }
            break;
        default:
            throw new IllegalStateException("Unknown session type " + pendingProfile);
        }
    }

    /**
     * Container for state information for a pending profile request.
     */
    public static final class PendingProfile {
        public final NamedCallbackListener.NamedCallback callback;
        public final String profileName;
        public final SessionState state;

        /**
         * Construct a new pending profile request.
         *
         * @param userName the profile name
         * @param callback the callback to report the result to
         * @param state the session state
         */
        private PendingProfile(final String userName, final NamedCallback callback, final SessionState state) {
            this.profileName = userName;
            this.callback = callback;
            this.state = state;
        }
    }
}
