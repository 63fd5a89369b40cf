/*
 * Plays a volume feedback prompt when a menu toggle item is checked and tracks that prompt by id
 * until playback ends. The voice events service is fetched lazily on an item state change, and the
 * inner callback object is registered with it once, so callbacks for any prompt arrive through it.
 * notificationId holds at most one scheduled prompt: checking again while it is set schedules
 * nothing. A cancel, progress or finish report for that id clears it so the next check can play
 * again. When logging is enabled, the start and finish of the tracked prompt are recorded as
 * analytics events.
 */
package app.nav.ui;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMainMenuView;

import app.context.AppContext;
import app.navview.ItemStateListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.nav.base.voice.VoiceEngine;
import app.nav.base.voice.VoiceEvents;

import java.util.UUID;

/**
 * Listens to state changes of toggle button(s) and handles voice alert feedback as appropriate.
 * 
 */
public class VolumeNotifier implements ItemStateListener {

    public final AppContext host;

    /**
     * The voice alert system interface.
     */
    public VoiceEvents alertPlayer;

    /**
     * The current notification sounds id if it has started playing.
     */
    public UUID notificationId;

    /**
     * The model for the main menu view.
     */
    public Model<NavMainMenuView.MainMenuKey> menuModel;

    /**
     * Listener for changes in the state of the voice alert playback.
     */
    public final VoiceEvents.PromptCallbacks playbackListener = new VoiceEvents.PromptCallbacks() {

        @Override
        public void onPromptCancelled(UUID id) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "alertPlaybackInterrupted(" + id + ")";
            }
            if (id.equals(VolumeNotifier.this.notificationId)) {
                if (DebugFlags.DEBUG_UI) {
                    String message = "Clearing notification id(" + id + ")";
                }
                VolumeNotifier.this.notificationId = null;
            }
        }

        @Override
        public void onPromptProgress(int progress, UUID id) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "alertPlaybackError(" + progress + ", " + id + ")";
            }
            // Any progress report for the tracked id clears it, as a cancel does, so a new prompt
            // may be scheduled before this one has finished.
            if (id.equals(VolumeNotifier.this.notificationId)) {
                if (DebugFlags.DEBUG_UI) {
                    String message = "Clearing notification id(" + id + ")";
                }
                VolumeNotifier.this.notificationId = null;
            }
        }

        @Override
        public void onPromptStarted(UUID id) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "alertPlaybackStarted(" + id + ")";
            }
            // Only the tracked prompt counts; other prompts from the same service also reach this
            // callback and are ignored.
            if (VolumeNotifier.this.notificationId != null && VolumeNotifier.this.notificationId.equals(id)) {
                if (ActionStats.loggingEnabled) ActionStats.recordEvent(AnalyticsEvent.ALERT_VOLUME_NOTIFICATION);
            }
        }

        @Override
        public void onPromptFinished(UUID id) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "alertPlaybackCompleted(" + id + ")";
            }
            if (VolumeNotifier.this.notificationId != null && VolumeNotifier.this.notificationId.equals(id)) {
                if (DebugFlags.DEBUG_UI) {
                    String message = "Clearing notification id(" + id + ")";
                }
                VolumeNotifier.this.notificationId = null;
                if (ActionStats.loggingEnabled) ActionStats.recordEvent(AnalyticsEvent.VOLUME_NOTIFICATION_FINISHED);
            }
        }

        @Override
        public void onStateChanged(boolean available) {
        }

    };

    /**
     * VolumeNotifier constructor.
     * 
     * @param host The application's context.
     */
    public VolumeNotifier(AppContext host) {
        this.host = host;
    }

    @Override
    public void setItemChecked(int itemIndex, boolean isChecked) {

        // The lookup repeats on each call until a VoiceEngine kit is present and yields a service.
        // Once found, alertPlayer is no longer null, so the listener is added only that once.
        if (this.alertPlayer == null && this.host.getTheme().getKitAsync(VoiceEngine.class).isPresent()) {
            alertPlayer = host.getTheme().getKitAsync(VoiceEngine.class).get().getService(VoiceEvents.class);

            if (alertPlayer != null) {
                alertPlayer.addListener(playbackListener);
            }
        }

        if (isChecked) {
            // The item index is not used. Unchecking does nothing, and a check while a prompt is
            // still tracked does not queue a second one.
            if (notificationId == null && alertPlayer != null) {
                notificationId = alertPlayer.schedule(VoiceEvents.PromptType.VOLUME_CONTROL_FEEDBACK);
            }
        }
    }

    @Override
    public void setItemEnabled(int itemIndex, boolean isEnabled) {
        // Empty implementation
    }
}
