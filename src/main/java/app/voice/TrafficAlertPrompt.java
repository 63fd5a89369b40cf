/*
 * Speaks traffic incident alerts and route arrival-time announcements through a speech
 * synthesizer. Traffic updates fill queuedAlerts, filtered against pendingAlerts (incidents
 * already announced on the current route). After a configurable delay alertDelayRunnable starts
 * playback, and onSpeechError walks the queue one alert at a time before posting a queued ETA
 * update. Route results and option changes open a suppression window during which new alerts are
 * only recorded, not spoken. etaUpdateRunnable speaks the arrival time when the start position
 * moved or the duration shifted, with state shared across handler and speech callbacks under this
 * object's monitor or volatile fields.
 */
package app.voice;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.traffic.TrafficInfoTask;

import app.screen.NavUtils;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.MapStatusTracker;
import app.core.TaskContext;
import app.traffic.event.TrafficInfo;
import app.core.value.PositionSample;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.nav.base.voice.PromptConfig;
import app.nav.base.voice.SpeechSynthesizer;
import app.nav.base.voice.VoiceEngine;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.settings.SettingsStore;
import app.util.Action;
import app.util.ActionStats;
import app.util.AddressFormatter;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.DurationFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Instances are created and released by AudiblePromptManager, which tracks them as releasables;
 * execute() is the release hook.
 */
public class TrafficAlertPrompt implements RoutePlanningTask.RouteOptionsListener, CurrentRouteTask.RouteResultListener,
        TrafficInfoTask.TrafficListener, SpeechSynthesizer.SpeechCallback, Action {

    public final Context appContext;
    public final TaskContext taskContext;
    public final SettingsStore promptSettings;
    public final PreferenceStore settingsStore;
    public final SpeechSynthesizer audiblePrompt;
    /**
     * Released in execute() along with the other resources.
     */
    public final CompositeReleasable pendingCallbacks = new CompositeReleasable();
    /**
     * Incidents already announced, or treated as announced while alerts were delayed, on the
     * current route; any incident that isSameIncident matches here is skipped. Cleared when
     * onResult sees a new route id.
     */
    public final Collection<TrafficInfo> pendingAlerts;
    /**
     * Alerts from the latest traffic update still to be spoken, rebuilt on every update; entries
     * before nextAlertIndex have already been played.
     */
    public final List<TrafficInfo> queuedAlerts;
    /**
     * Started in the constructor and stopped first in execute().
     */
    public final MapStatusTracker alertFetcher;

    /**
     * currentRoute and trafficInfo are dereferenced without null checks in etaUpdateRunnable,
     * onResult and onTrafficCleared, so they must be set before those run.
     */
    public RoutePlanningTask routePlanning;
    public CurrentRouteTask currentRoute;
    public TrafficInfoTask trafficInfo;

    /**
     * Starts false and changes only when settingsListener sees the ETA toggle key; gates ETA
     * scheduling in onResult.
     */
    public volatile boolean ttsRouteEtaEnabled;
    /**
     * Set when alertDelayRunnable starts a playback chain; tells onSpeechError to post an ETA
     * update once the queue is drained.
     */
    public boolean alertQueued;
    /**
     * Alert now being spoken; set by playNextAlert and cleared by every speech-end callback.
     */
    public TrafficInfo currentAlert;
    /**
     * Starts at -1, so the first route result counts as a new route unless its id is -1.
     */
    public volatile long lastRouteId = -1L;
    /**
     * -1 means no duration recorded yet, which turns off the duration check until the first
     * announcement attempt.
     */
    public long lastEtaTimestamp = -1L;
    /**
     * Start position seen on the last ETA run; null makes the next run treat the position as
     * changed.
     */
    public volatile GeoPoint lastRouteProgress;
    public int nextAlertIndex;
    /**
     * Mirrors the synthesizer state from onStateChanged; when false, alert playback and ETA speech
     * release the queue instead of speaking.
     */
    public volatile boolean speechActive;
    public volatile boolean alertsDelayed; // While set (after route or option changes), new traffic alerts are not played
    /**
     * True while a prompt chain owns the speech queue; traffic updates do not schedule a new alert
     * run while it is set.
     */
    public volatile boolean alertPending;
    public volatile RouteTask activeRoute; // Route for which the next ETA update should be played

    /**
     * True only when details exist and both advice and text are non-empty; TextUtils.isEmpty
     * treats null as empty, so a null advice gives false.
     */
    public static boolean hasNamedEndpoints(TrafficInfo info) {
        return info.getDetails() != null && !TextUtils.isEmpty(info.getDetails().getAdvice())
                && !TextUtils.isEmpty(info.getDetails().getText());
    }

    /**
     * Determine whether two incidents will generate the same alert text
     * @param info1 incident 1
     * @param info2 incident 2
     * @return true if the incidents will give the same announcement
     */
    public static boolean isSameIncident(TrafficInfo info1, TrafficInfo info2) {
        // Two incidents with named endpoints match on advice and text, and two without match on
        // description. A mixed pair never matches, even when their descriptions are equal.
        final boolean namedEndpoints1 = hasNamedEndpoints(info1);
        final boolean namedEndpoints2 = hasNamedEndpoints(info2);
        if (namedEndpoints1 && namedEndpoints2) {
            return info1.getDetails().getAdvice().equals(info2.getDetails().getAdvice())
                    && info1.getDetails().getText().equals(info2.getDetails().getText());
        } else {
            return !(namedEndpoints1 || namedEndpoints2) && info1.getDescription().equals(info2.getDescription());
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * every runnable posted below runs there.
     */
    public final Handler handler = new Handler();
    public final Runnable alertDelayRunnable = new Runnable() {

        @Override
        public void run() {
            /* While alerts are delayed, the queued alerts are only remembered as announced */
            if (alertsDelayed) {
                // Locks the outer object, so this excludes the synchronized outer methods.
                synchronized (TrafficAlertPrompt.this) {
                    // Once in pendingAlerts, these incidents are skipped by later updates on the
                    // same route.
                    pendingAlerts.addAll(queuedAlerts);
                }
            } else {
                synchronized (TrafficAlertPrompt.this) {
                    // Several posted runs can reach here; only one starts a chain, and only if
                    // unplayed alerts remain past nextAlertIndex.
                    if (!alertPending && queuedAlerts.size() > nextAlertIndex) {
                        // Set inside the lock before speaking, so an onTrafficUpdate running
                        // meanwhile does not schedule another run.
                        alertPending = true;
                        alertQueued = true;
                        playNextAlert();
                    }
                }
            }
        }

    };

    /**
     * Posted 15 s after a route result, re-posted while ASR is open, and posted by onSpeechError
     * after an alert chain; speaks only while activeRoute is still active.
     */
    public final Runnable etaUpdateRunnable = new Runnable() {

        @Override
        public void run() {
            if (activeRoute != null && activeRoute.isActive()) {
                RouteTask route = activeRoute;
                RouteRequest opts = route.getRouteOptions();
                Location2 startLocation = opts != null ? opts.getStartLocation() : null;
                if (opts != null) {
                    opts.reset();
                }

                GeoPoint pt = startLocation != null ? startLocation.getPosition() : null;
                if (pt != null) {
                    if (DebugFlags.DEBUG) {
                        pt.toString();
                        if (lastRouteProgress != null) {
                            lastRouteProgress.toString();
                        }
                    }
                    final long duration = currentRoute.getDuration();
                    // True on the first run because lastRouteProgress is null, otherwise only when
                    // latitude or longitude differ exactly.
                    boolean positionChanged = lastRouteProgress == null || lastRouteProgress.getLatitude() != pt.getLatitude()
                            || lastRouteProgress.getLongitude() != pt.getLongitude();
                    // Example: recorded 1,200,000 and current 1,500,000 differ by 300,000, the
                    // threshold, so etaChanged is true; while lastEtaTimestamp is still -1 it is
                    // false.
                    boolean etaChanged = lastEtaTimestamp != -1 && Math.abs(duration - lastEtaTimestamp) >= 5 * 60_000;
                    if (positionChanged || etaChanged) {
                        String etaWithLabel = null;
                        boolean played = false;
                        if (speechActive) {
                            final boolean asrScreenActive = promptSettings.getBoolean("com.obsatro.navui.pubsub.asr_screen_active", false);
                            if (asrScreenActive) {
                                // ASR is open. Do not play/prepare for playing
                                handler.postDelayed(etaUpdateRunnable, 15_000L);
                                return;
                            } else {
                                // The duration is read again here, and -1 means nothing is spoken.
                                final long arrivalTime = currentRoute.getDuration();
                                if (arrivalTime != -1L) {
                                    DurationFormatter formatter;
                                    // The shared formatter is read under the class lock; if it is
                                    // null, etaWithLabel stays null and nothing is spoken.
                                    synchronized (DurationFormatter.class) {
                                        formatter = DurationFormatter.instance;
                                    }
                                    if (formatter != null) {
                                        boolean is24HourFormat = DateFormat.is24HourFormat(appContext);
                                        // Locale.ENGLISH.toString() is "en", so this compares
                                        // language codes.
                                        boolean english = Locale.getDefault().getLanguage()
                                                .equalsIgnoreCase(Locale.ENGLISH.toString());
                                        // 12-hour clock formatting is only used for English
                                        etaWithLabel = appContext.getString(R.string.navui_trafficinfo_arrival_time,
                                                !is24HourFormat && english ? formatter.formatWithContext(appContext, arrivalTime)
                                                        : formatter.format(arrivalTime));
                                    }
                                }
                                if (etaWithLabel != null) {
                                    if (ActionStats.loggingEnabled) {
                                        ActionStats.recordEvent(AnalyticsEvent.TTS_ROUTE_ETA);
                                    }
                                    // Spoken in the same prompt category as traffic alerts.
                                    UUID uid = audiblePrompt.speakNow(NavUtils.wrapInSpeakTag(etaWithLabel), PromptConfig.PromptCategory.GENERAL_TRAFFIC_INFO);
                                    if (DebugFlags.DEBUG) {
                                        String message = "Play prompt: " + etaWithLabel + " uid: " + uid;
                                    }
                                    played = true;
                                }
                            }
                        }
                        if (!played) {
                            // Free the prompt queue
                            alertPending = false;
                        }
                        // Stored even when nothing was spoken (unless deferred while ASR is open),
                        // so the next five-minute comparison starts from this duration.
                        lastEtaTimestamp = duration;
                    }
                    // Updated on every run with a position unless deferred while ASR is open,
                    // whether or not anything changed.
                    lastRouteProgress = pt;
                }
            }
        }
    };

    /**
     * Ends the suppression window opened by startAlertDelay.
     */
    public final Runnable delayResetRunnable = new Runnable() {
        @Override
        public void run() {
            alertsDelayed = false;
        }
    };

    // Keeps the ETA announcement setting up to date
    public final PreferenceStore.PreferenceChangeListener settingsListener = new PreferenceStore.PreferenceChangeListener() {
        @Override
        public void onSettingChanged(PreferenceStore store, String key) {
            // Only the ETA toggle key is handled; every other key is ignored.
            if (key.equals("com.obsatro.navui.setting.ToggleTTSRouteEta")) {
                ttsRouteEtaEnabled = settingsStore.getBoolean("com.obsatro.navui.setting.ToggleTTSRouteEta", false);
            }
        }
    };

    public TrafficAlertPrompt(Context appCtx, TaskContext taskCtx, SettingsStore settings,
            PreferenceStore settingsStore, VoiceEngine prompt) {
        this.appContext = appCtx;
        this.taskContext = taskCtx;
        this.promptSettings = settings;
        this.settingsStore = settingsStore;
        // The synthesizer is resolved once from the voice engine and used for all speech and for
        // stop() in execute().
        this.audiblePrompt = prompt.getService(SpeechSynthesizer.class);
        pendingAlerts = new ArrayList<>();
        queuedAlerts = new ArrayList<>();
        // Created and started last, after both alert lists exist.
        alertFetcher = new MapStatusTracker(taskCtx, new TaskSetupListener(this), new TaskCloseListener(this));
        alertFetcher.start();
    }

    // From SpeechSynthesizer.SpeechCallback
    @Override
    public synchronized void onSpeechCancel(UUID sessionUid) {
        if (DebugFlags.VERBOSE) {
            String message = "notifyPromptRejected " + sessionUid;
        }

        // Dropping the cancelled alert from pendingAlerts lets a later update with the same
        // incident queue it again; the queue is freed without moving on to the next alert.
        if (currentAlert != null) {
            pendingAlerts.remove(currentAlert);
            currentAlert = null;
        }
        alertPending = false;
    }

    // From SpeechSynthesizer.SpeechCallback
    @Override
    public synchronized void onSpeechDone(UUID sessionUid) {
        if (DebugFlags.VERBOSE) {
            String message = "notifyPromptInterrupted " + sessionUid;
        }

        // Handled like a cancel: the alert leaves pendingAlerts and the queue is released, with no
        // advance through queuedAlerts.
        if (currentAlert != null) {
            pendingAlerts.remove(currentAlert);
            currentAlert = null;
        }
        alertPending = false;
    }

    // From SpeechSynthesizer.SpeechCallback
    @Override
    public synchronized void onSpeechError(UUID sessionUid) {
        if (DebugFlags.VERBOSE) {
            String message = "notifyPromptCompleted: " + sessionUid;
        }
        // Continues the chain: next queued alert, then a pending ETA update after freeing the
        // queue, else frees the queue.
        currentAlert = null;
        /* If new alerts are queued, play them now */
        if (queuedAlerts.size() > nextAlertIndex) {
            // playNextAlert leaves alertPending set, so the chain keeps owning the queue.
            playNextAlert();
        } else if (alertQueued) {
            // If an ETA update request is queued, execute now
            handler.post(etaUpdateRunnable);
            alertQueued = false;
            alertPending = false;
        } else {
            /* Otherwise, the prompt is over */
            alertPending = false;
        }
    }

    // From SpeechSynthesizer.SpeechCallback
    @Override
    public synchronized void onSpeechStart(UUID sessionUid) {
        if (DebugFlags.VERBOSE) {
            String message = "notifyPromptStartedPlayback " + sessionUid;
        }
    }

    // RoutePlanningTask.RouteOptionsListener
    @Override
    public void onOptionChanged(RouteTask currentRoute, RoutePlanningTask.RouteOptionsListener.RouteSpeedMode speedMode, int mode) {
        if (DebugFlags.VERBOSE) {
            SettingsConstants.PromptPolicy promptPolicy = NavUtils.getEnumSettingOrNull(settingsStore,
                    "com.obsatro.navui.setting.WhenAFasterRouteIsAvailable", SettingsConstants.PromptPolicy.class);
            String message = "onBetterRouteProposed FasterRouteAvailable = " + promptPolicy;
        }
        // Any route option change opens the suppression window; the policy lookup above only feeds
        // verbose logging.
        startAlertDelay();
    }

    // RoutePlanningTask.RouteOptionsListener
    @Override
    public void onAvoid(RouteTask currentRoute, EnumSet<PositionSample.RoadType> avoidTypes) {
        // Avoid requests open the suppression window too.
        startAlertDelay();
    }

    // RoutePlanningTask.RouteOptionsListener
    @Override
    public void onAvoidChanged(int mode, EnumSet<PositionSample.RoadType> norteFenTypes) {
        // No-op
    }

    /**
     * Categorize traffic messages.
     */
    // TrafficInfoTask.TrafficListener
    @Override
    public synchronized void onTrafficUpdate(List<TrafficInfo> traffic) {
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.TRAFFIC_INCIDENT_ON_ACTIVE_ROUTE);
        }
        // Each update replaces the queue and restarts at index 0, so unspoken alerts from an
        // earlier update are dropped.
        queuedAlerts.clear();
        nextAlertIndex = 0;
        for (TrafficInfo info : traffic) {

            /*
             * Only play alert if the delay is > 2 minutes. Also do not play an
             * alert that is the same as one already announced
             */
            boolean playAlert;
            // Incidents without a description are neither queued nor remembered.
            if (TextUtils.isEmpty(info.getDescription())) {
                // Skip alert since no location information is available
                continue;
            } else if (info.getStartTime() > 120) { // 120 seconds
                playAlert = true;
                // Linear scan; any match in pendingAlerts means the incident was already announced
                // on this route.
                Iterator<TrafficInfo> alertIter = pendingAlerts.iterator();
                while (alertIter.hasNext()) {
                    TrafficInfo alert = alertIter.next();
                    if (!isSameIncident(info, alert)) {
                        continue;
                    }

                    if (DebugFlags.DEBUG && info.getDetails() != null) {
                        info.getDetails().getAdvice();
                        info.getDetails().getText();
                        info.getStartTime();
                    }
                    playAlert = false;
                    break;
                }
                if (playAlert) {
                    /* While alerts are delayed, the alert is only remembered as announced */
                    if (alertsDelayed) {
                        pendingAlerts.add(info);
                    } else {
                        if (DebugFlags.DEBUG && info.getDetails() != null) {
                            info.getDetails().getAdvice();
                            info.getDetails().getText();
                            info.getStartTime();
                        }
                        queuedAlerts.add(info);
                    }
                }
            }
        }
        /* If we have at least one alert and no alert is being played, schedule a delayed message */
        if (!queuedAlerts.isEmpty() && !alertPending) {
            // The same setting sets this playback delay and the suppression window in
            // startAlertDelay, defaulting to 40000.
            final int delay = settingsStore.getIntOrDefault("com.obsatro.navui.setting.TTSTrafficAlertDelayOverride", 40000);

            if (DebugFlags.DEBUG) {
                queuedAlerts.size();
            }
            // Repeated updates can post this more than once; the alertPending check in the
            // runnable lets only one start playback.
            handler.postDelayed(alertDelayRunnable, delay);
        }
    }

    // TrafficInfoTask.TrafficListener
    @Override
    public void onTrafficCleared() {
        // Requests fresh traffic data; trafficInfo must already be set.
        trafficInfo.refresh();
    }

    /**
     * Schedules an ETA announcement for the active route.
     */
    // CurrentRouteTask.RouteResultListener
    @Override
    public synchronized void onResult(RouteTask route) {
        if (route != null) {
            if (DebugFlags.DEBUG) {
                currentRoute.isPaused();
                route.getId();
            }
            // A different id clears the announced-incident memory, so incidents from the old route
            // can be spoken again.
            if (route.getId() != lastRouteId) {
                /* New route started - get rid of old alerts */
                pendingAlerts.clear();
                lastRouteId = route.getId();
            }
            // Every non-null result opens the suppression window, even for the same route.
            startAlertDelay();
            if (ttsRouteEtaEnabled) {
                // ETA is scheduled only when the toggle is on and isOnRoute() is false; the
                // runnable fires 15 s later.
                if (!route.isOnRoute()) {
                    activeRoute = route;
                    handler.postDelayed(etaUpdateRunnable, 15_000L);
                }
            }
        } else {
            if (ttsRouteEtaEnabled) {
                // A null result cancels any pending ETA run and clears activeRoute, so later posts
                // find no route and speak nothing.
                handler.removeCallbacks(etaUpdateRunnable);
                activeRoute = null;
                boolean findingNewRoute = promptSettings.getBoolean("com.obsatro.navui.pubsub.find_alternatives_screen_active", false);
                if (!findingNewRoute) {
                    // Do not reset last route progress if we're only temporarily not following the route in order to show alternatives
                    lastRouteProgress = null;
                }
            }
        }
    }

    /**
     * Each call cancels the previous reset and starts a fresh window: with 40000, calls 30 s apart
     * keep alerts suppressed until 70 s after the first. A delay of 0 or less leaves alertsDelayed
     * as it was.
     */
    public final void startAlertDelay() {
        /* Suppress traffic alerts for the configured time */
        final int delay = settingsStore.getIntOrDefault("com.obsatro.navui.setting.TTSTrafficAlertDelayOverride", 40000);
        if (delay > 0) {
            alertsDelayed = true;
            handler.removeCallbacks(delayResetRunnable);
            handler.postDelayed(delayResetRunnable, delay);
        }
    }

    /**
     * Start playing the next alert in the queue.
     */
    public final synchronized void playNextAlert() {
        // Requires nextAlertIndex < queuedAlerts.size(); every caller checks this before calling.
        if (speechActive) {
            String phrase = buildAlertText(currentAlert = queuedAlerts.get(nextAlertIndex));
            UUID uid = audiblePrompt.speakNow(NavUtils.wrapInSpeakTag(phrase), PromptConfig.PromptCategory.GENERAL_TRAFFIC_INFO);
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.TTS_TRAFFIC_ALERT);
            }
            if (DebugFlags.DEBUG) {
                String message = "Play prompt: " + phrase + " uid: " + uid;
            }
            // The alert counts as announced as soon as speech starts, before any speech callback
            // arrives.
            pendingAlerts.add(currentAlert);
            nextAlertIndex++;
        } else {
            // Free prompt queue
            alertPending = false;
        }
    }

    public final String buildAlertText(TrafficInfo alert) {
        // Rounds seconds to the nearest minute: 150 gives 180/60 = 3, 149 gives 179/60 = 2, and
        // the smallest playable start time, 121, gives 2.
        final long delayminutes = ((alert.getStartTime() + 30) / 60);
        String reason = null;
        // Picks the reason by the event type's ordinal; ordinal 0 or any ordinal above 11 leaves
        // reason null, which selects the no-reason templates.
        switch (alert.getEventType().ordinal()) {
            case 1:
                reason = appContext.getString(R.string.navui_trafficinfo_reason_accident);
                break;
            case 2:
                reason = appContext.getString(R.string.navui_trafficinfo_reason_fog);
                break;
            case 3:
                reason = appContext.getString(R.string.navui_trafficinfo_reason_dangerous_conditions);
                break;
            case 4:
                reason = appContext.getString(R.string.navui_trafficinfo_reason_rain);
                break;
            case 5:
                reason = appContext.getString(R.string.navui_trafficinfo_reason_ice);
                break;
            case 6:
                reason = appContext.getString(R.string.navui_trafficinfo_reason_jam);
                break;
            case 7:
                reason = appContext.getString(R.string.navui_trafficinfo_reason_closed);
                break;
            case 8:
                reason = appContext.getString(R.string.navui_trafficinfo_reason_closure);
                break;
            case 9:
                reason = appContext.getString(R.string.navui_trafficinfo_reason_roadwork);
                break;
            case 10:
                reason = appContext.getString(R.string.navui_trafficinfo_reason_wind);
                break;
            case 11:
                reason = appContext.getString(R.string.navui_trafficinfo_reason_slip_road_closure);
                break;
            default:
                // Keep the message null
        }
        // The formatted description fills the street slot in all four templates.
        String street = new AddressFormatter(alert.getDescription()).formatted;

        String fullMessage;
        // Four templates cover endpoints or none, each with or without a reason; delayminutes is
        // always the last argument.
        if (hasNamedEndpoints(alert)) {
            String start = new AddressFormatter(alert.getDetails().getAdvice()).formatted;
            String end = new AddressFormatter(alert.getDetails().getText()).formatted;
            if (reason == null) {
                fullMessage = appContext.getString(R.string.navui_trafficinfo_alert_no_reason, street, start, end, delayminutes);
            } else {
                fullMessage = appContext.getString(R.string.navui_trafficinfo_alert_full, reason, street, start, end, delayminutes);
            }
        } else {
            if (reason == null) {
                fullMessage = appContext.getString(R.string.navui_trafficinfo_alert_no_endpoints_no_reason, street, delayminutes);
            } else {
                fullMessage = appContext.getString(R.string.navui_trafficinfo_alert_no_endpoints, reason, street, delayminutes);
            }
        }
        return fullMessage;
    }

    @Override
    public void execute() {
        // Release order: stop fetching, release callbacks, halt speech, then remove every pending
        // runnable (a null token matches all), so no delayed alert, ETA or reset fires afterwards.
        alertFetcher.stop();

        pendingCallbacks.execute();
        audiblePrompt.stop();
        handler.removeCallbacksAndMessages(null);
    }

    // From SpeechSynthesizer.SpeechCallback
    @Override
    public void onStateChanged(boolean active) {
        // Written without the lock; the field is volatile, so handler runnables and synchronized
        // methods see the latest value.
        speechActive = active;
    }
}
