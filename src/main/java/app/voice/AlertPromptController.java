/*
 * Announces safety alerts by pairing an alert sound with an optional spoken prompt. When a route
 * element is added, RouteElementListener schedules a sound on audioAlertsPrompt and, in read-aloud
 * mode, records its UUID in pendingAlerts. When that sound ends, AlertPlaybackListener removes the
 * entry and calls playAlertPrompt, which speaks a resolved string through ttsPrompt only if
 * TtsPromptListener has set ttsReady. A SpeedingState listener separately schedules an
 * over-speed-limit sound. Every registration is tracked in disposables, so execute() stops both
 * players and removes all the listeners.
 */
package app.voice;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.bridge.SpeedingState;
import app.core.TaskContext;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.nav.base.voice.SpeechSynthesizer;
import app.nav.base.voice.VoiceEvents;
import app.model.StateHolder;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import kotlin.NoWhenBranchMatchedException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class AlertPromptController implements Action {
    public final Context context;
    public final CompositeReleasable disposables;
    public final SpeechSynthesizer ttsPrompt;
    public final VoiceEvents audioAlertsPrompt;
    public final RouteElementsTask routeElements;
    public final PreferenceStore settings;
    /**
     * Maps each UUID returned by audioAlertsPrompt.schedule to the prompt type to speak after that
     * sound; RouteElementListener fills it and AlertPlaybackListener drains it.
     */
    public final Map<UUID, VoiceEvents.PromptType> pendingAlerts;
    /**
     * Set only by TtsPromptListener.onStateChanged; it stays false until the synthesizer first
     * reports ready, so earlier prompts are dropped.
     */
    public boolean ttsReady;
    public final SpeedingState speedWarningMonitor;

    public final TtsPromptListener ttsPromptListener;
    public final AlertPlaybackListener alertPlaybackListener;
    public final RouteElementListener routeElementListener;

    public AlertPromptController(final Context applicationContext, final TaskContext taskContext,
            final SpeechSynthesizer textToSpeechAudiblePrompt,
            final VoiceEvents audioAlertsAudiblePrompt,
            final PreferenceStore settings) {
        super();

        // Each argument is required; a null throws NullPointerException before anything is
        // registered, so there is nothing to release.
        if (applicationContext == null) {
            throw new NullPointerException("applicationContext is null");
        }
        if (taskContext == null) {
            throw new NullPointerException("taskContext is null");
        }
        if (textToSpeechAudiblePrompt == null) {
            throw new NullPointerException("textToSpeechAudiblePrompt is null");
        }
        if (audioAlertsAudiblePrompt == null) {
            throw new NullPointerException("audioAlertsAudiblePrompt is null");
        }
        if (settings == null) {
            throw new NullPointerException("settings is null");
        }
        context = applicationContext;
        ttsPrompt = textToSpeechAudiblePrompt;
        audioAlertsPrompt = audioAlertsAudiblePrompt;
        this.settings = settings;

        final CompositeReleasable tracker = new CompositeReleasable();
        // Stop actions for both players are tracked at the start, so disposing the controller
        // silences any sound or speech in progress.
        tracker.track(new AlertLifecycleAction(3, this));
        tracker.track(new AlertLifecycleAction(4, this));

        disposables = tracker;

        // The route element task comes from taskContext and is tracked, so execute() releases it
        // with everything else.
        routeElements = taskContext.newTask(RouteElementsTask.class);
        disposables.track(routeElements);

        pendingAlerts = new LinkedHashMap<>();
        final SpeedingState monitor = new SpeedingState(taskContext);
        disposables.track(monitor);
        speedWarningMonitor = monitor;
        // The listeners are stored in fields because AlertLifecycleAction kinds 0–2 read these
        // same instances to unregister them.
        ttsPromptListener = new TtsPromptListener(this);
        alertPlaybackListener = new AlertPlaybackListener(this);
        routeElementListener = new RouteElementListener(this);

        // Each registration is immediately followed by tracking its matching removal step.
        ttsPrompt.addCallback(ttsPromptListener);
        tracker.track(new AlertLifecycleAction(0, this));

        audioAlertsPrompt.addListener(alertPlaybackListener);
        tracker.track(new AlertLifecycleAction(1, this));

        routeElements.addElementEventListener(routeElementListener);
        tracker.track(new AlertLifecycleAction(2, this));
        // Runs on each SpeedingState change. It schedules the OVER_SPEED_LIMIT sound only when the
        // warning type enables spoken warnings and the SafetyAlertsOverSpeedLimit setting is true
        // (it defaults to false). That sound's UUID is not added to pendingAlerts, so no spoken
        // prompt follows it.
        final StateHolder.StateListener warningListener = new StateHolder.StateListener() {

            @Override
            public void onChanged() {
                boolean spokenWarningsEnabled = false;
                final SettingsConstants.VoiceOutput warningType = NavUtils.getEnumSetting(settings, "com.obsatro.navui.setting.WarningType", SettingsConstants.VoiceOutput.class);
                if (warningType != null) {
                    // Only the first two warning types play alerts
                    final int ordinal = warningType.ordinal();
                    if (ordinal == 0 || ordinal == 1) {
                        spokenWarningsEnabled = true;
                    }
                }

                if(spokenWarningsEnabled) {
                    final boolean overSpeedLimitWarningEnabled =
                            settings.getBoolean(
                                    "com.obsatro.navui.settings.SafetyAlertsOverSpeedLimit",
                                    false);
                    if (overSpeedLimitWarningEnabled) {
                        // Only a SpeedingState value with ordinal 2 schedules a sound; for
                        // example, ordinal 0 or 1 falls to the default branch and does nothing.
                        switch(speedWarningMonitor.value.ordinal()) {
                            case 2:
                                audioAlertsPrompt
                                        .schedule(VoiceEvents.PromptType.OVER_SPEED_LIMIT);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        };
        speedWarningMonitor.listeners.add(warningListener);
        // The anonymous listener has no other handle, so its removal is tracked as an inline
        // Action.
        disposables.track(new Action() {
            @Override
            public void execute() {
                speedWarningMonitor.listeners.remove(warningListener);
            }
        });
    }

    /**
     * Called by AlertPlaybackListener once an alert sound ends. Because it is static, it takes the
     * controller explicitly as self.
     */
    public static void playAlertPrompt(final AlertPromptController self,
            final VoiceEvents.PromptType alert) {
        // The caller has already removed the pending entry, so a prompt dropped here is never
        // retried.
        if (!self.ttsReady) {
            if (DebugFlags.DEBUG_ERRORS) {
                final String message = "cannot play prompt " + alert + ", TTS not ready";
            }
            return;
        }

        // Alert types are matched by their position in the prompt type enum
        final int soundString;
        // For example, ordinal 8 or 15 gives the mobile camera prompt, and ordinal 22 gives the
        // danger zone prompt. Ordinals 0–6, 21, 26, 31 and 32 get no speech. Any ordinal not
        // listed throws NoWhenBranchMatchedException, so new prompt types must be added here.
        switch (alert.ordinal()) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 21:
        case 26:
        case 31:
        case 32: {
            soundString = 0; // no spoken prompt for this alert
            break;
        }
        case 7:
        case 14: {
            soundString = R.string.navui_soundalerts_speed_cameras_fixed_prompt;
            break;
        }
        case 8:
        case 15: {
            soundString = R.string.navui_soundalerts_speed_cameras_mobile_prompt;
            break;
        }
        case 9:
        case 16: {
            soundString = R.string.navui_soundalerts_speed_cameras_traffic_light_prompt;
            break;
        }
        case 10:
        case 17: {
            soundString = R.string.navui_soundalerts_speed_cameras_average_zone_prompt;
            break;
        }
        case 11:
        case 18: {
            soundString = R.string.navui_soundalerts_speed_cameras_speed_enforcement_zone_prompt;
            break;
        }
        case 12:
        case 19: {
            soundString = R.string.navui_soundalerts_speed_cameras_traffic_restriction_prompt;
            break;
        }
        case 13:
        case 20: {
            soundString = R.string.navui_soundalerts_speed_cameras_likely_mobile_prompt;
            break;
        }
        case 22:
        case 23:
        case 27:
        case 28: {
            soundString = R.string.navui_soundalerts_safety_danger_zones_prompt;
            break;
        }
        case 24:
        case 29: {
            soundString = R.string.navui_soundalerts_safety_risk_zones_prompt;
            break;
        }
        case 25:
        case 30: {
            soundString = R.string.navui_soundalerts_safety_accident_blackspot_prompt;
            break;
        }
        default:
            throw new NoWhenBranchMatchedException();
        }

        // Get the sound to play from static string resource
        final ResourceStringDescriptor soundDescriptor;
        // Zero is the no-prompt marker, so only real resource ids are turned into descriptors.
        if (soundString != 0) {
            soundDescriptor = new ResourceStringDescriptor(soundString);
        } else {
            soundDescriptor = null;
        }

        // Resolve string resource and play the sound
        final String speechAlert;
        if (soundDescriptor != null) {
            speechAlert = soundDescriptor.resolve(self.context);
        } else {
            speechAlert = null;
        }
        if (speechAlert != null) {
            // The resolved text is escaped for SSML before speakNow, and the alert's category is
            // passed along with it.
            self.ttsPrompt.speakNow(NavUtils.escapeToSsml(speechAlert), alert.category);
        }
    }

    @Override
    public void execute() {
        // Releases everything tracked in the constructor: the player stops, the route task, the
        // speeding monitor and every listener removal.
        disposables.execute();
    }


}
