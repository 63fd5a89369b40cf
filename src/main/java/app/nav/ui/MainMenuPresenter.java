/*
 * Connects the main menu view model to the audio volume, sound mute and voice instruction
 * settings. attach registers the view callbacks and the settings and audio listeners and fills the
 * model once, while onDestroy removes them and drops pending timers. User actions on the menu
 * write settings or the audio controller, show a dialog obtained from the suggestion service and,
 * for the mute toggles, open the home screen. Setting and audio changes come back through
 * onSettingChanged, setIndexChanged and setToggled into the model. A saved copy of the voice mute
 * flag lets unmuting the sound restore the value that muting it overrode.
 */
package app.nav.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMainMenuView;
import com.obsatro.navui.viewkit.NavMainMenuView.MainMenuKey;

import app.context.AppContext;
import app.dialog.Dialog;
import app.navview.ItemStateListener;
import app.navview.PlaybackListener;
import app.navview.ResetListener;
import app.navview.Visibility2;
import app.reporting.ScreenHost;
import app.reporting.SuggestionController;
import app.screen.AudioVolumeController;
import app.settings.PreferenceStore;
import app.settings.SettingsListeners;
import app.settings.SettingsConstants.RouteMenuAction;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.screen.NavUtils;

/**
 * Presenter for the main menu view.
 */
public class MainMenuPresenter implements PreferenceStore.PreferenceChangeListener, SettingsListeners.IntListener, SettingsListeners.BooleanListener {
    public final AppContext navContext;
    public final Context context;
    /**
     * Assigned in attach; every update method writes to it, so they need attach to have run first.
     */
    public Model<NavMainMenuView.MainMenuKey> viewModel;
    public PreferenceStore settings;
    /**
     * Every use casts it to AudioVolumeController.
     */
    public SettingsListeners audioState;
    public String soundOffLabel;
    public String soundOnLabel;
    public String voiceOffLabel;
    public String voiceOnLabel;
    /**
     * The four dialogs are created lazily on first use and then reused; showing one state cancels
     * the dialog of the opposite state, so the two notices of a toggle never stay up together.
     */
    public Dialog soundOffSubscription;
    public Dialog soundOnSubscription;
    public Dialog voiceOffSubscription;
    public Dialog voiceOnSubscription;
    /**
     * Set by launchHomeScreen and never cleared here, so once it is set setItemEnabled schedules
     * no further delayed return.
     */
    public boolean homeScreenLaunched;

    public MuteTimer muteTimer;
    public VolumeDebouncer volumeDebouncer;
    public VolumeNotifier volumeNotifier;
    /**
     * Volume slider callbacks: setItemChecked handles a value set by the user, and setItemEnabled
     * arms the delayed return to the home screen.
     */
    public final ItemStateListener volumeListener = new ItemStateListener() {

        @Override
        public void setItemChecked(int value, boolean fromUser) {
            // Values not set by the user are ignored, so programmatic slider updates cannot feed
            // back into the audio controller.
            if (fromUser) {
                AudioVolumeController audioController = (AudioVolumeController) audioState;
                // Moving the slider while muted unmutes first and writes back the voice mute flag
                // saved when the sound was muted; with nothing saved, the default false leaves
                // voice instructions on.
                if (audioController.isMuted()) {
                    ((AudioVolumeController) audioState).unmute();
                    if (ActionStats.loggingEnabled) {
                        ActionStats.recordEvent(AnalyticsEvent.VOLUME_UNMUTE);
                    }

                    // Restore the voice mute state
                    final boolean beforeSound = settings.getBoolean("com.obsatro.navui.setting.VoiceInstructionMute.BeforeSoundMute", false);
                    settings.putBoolean("com.obsatro.navui.setting.VoiceInstructionMute", beforeSound);
                }
                // In silent mode the value is not passed to the audio output.
                if (!audioController.isSilentMode()) {
                    volumeDebouncer.setVolume(value);
                }

                // A user change cancels the pending return to the home screen that setItemEnabled
                // armed.
                if (muteTimer.muted) {
                    muteTimer.handler.removeCallbacks(muteTimer.restoreRunnable);
                    muteTimer.muted = false;
                }
            }
        }

        @Override
        public void setItemEnabled(int index, boolean enabled) {
            // Arms at most one delayed return: muted marks a pending post, so repeated enabled
            // events do not stack callbacks, and nothing is armed once the home screen was
            // launched.
            if (!homeScreenLaunched && enabled && !muteTimer.muted) {
                // Example: an enabled event at 0 ms posts the return for 1500 ms, and a user
                // slider change at 800 ms cancels it.
                muteTimer.handler.postDelayed(muteTimer.restoreRunnable, 1500);
                muteTimer.muted = true;
            }
        }
    };

    /**
     * Sound mute toggle: flips the audio mute state, keeps voice instructions in step and then
     * opens the home screen.
     */
    public final ResetListener soundMuteListener = new ResetListener() {

        @Override
        public void onReset() {
            AudioVolumeController audioController = (AudioVolumeController) audioState;
            // Example: voice was on (false) before muting, so false was saved and voice was forced
            // to true while muted; this unmute path writes false back.
            if (audioController.isMuted()) {
                ((AudioVolumeController) audioState).unmute();
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.VOLUME_UNMUTE);
                }

                // Restore the voice mute state
                final boolean beforeSound = settings.getBoolean("com.obsatro.navui.setting.VoiceInstructionMute.BeforeSoundMute", false);
                settings.putBoolean("com.obsatro.navui.setting.VoiceInstructionMute", beforeSound);

                if (soundOffSubscription != null) {
                    soundOffSubscription.cancel();
                }

                if (soundOnSubscription == null) {
                    soundOnSubscription = navContext.getSystemPort().getService(SuggestionController.class).search(soundOnLabel);
                }
                soundOnSubscription.show();
            } else {
                ((AudioVolumeController) audioState).preferences.putBoolean("com.obsatro.navui.setting.audio.output.muted", true);
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.VOLUME_MUTE);
                }

                // Mute the voice (save the previous state)
                final boolean beforeMute = settings.getBoolean("com.obsatro.navui.setting.VoiceInstructionMute", false);
                // The current voice flag is saved before the next line forces it to true;
                // otherwise the unmute path would restore true.
                settings.putBoolean("com.obsatro.navui.setting.VoiceInstructionMute.BeforeSoundMute", beforeMute);
                settings.putBoolean("com.obsatro.navui.setting.VoiceInstructionMute", true);
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.VOICE_MUTE);
                }

                if (soundOnSubscription != null) {
                    soundOnSubscription.cancel();
                }

                if (soundOffSubscription == null) {
                    soundOffSubscription = navContext.getSystemPort().getService(SuggestionController.class).search(soundOffLabel);
                }
                soundOffSubscription.show();
            }
            // Runs after either branch, so every toggle ends on the home screen.
            launchHomeScreen(MainMenuPresenter.this);
        }
    };
    /**
     * Voice instruction toggle: flips the voice mute flag, shows the matching dialog and opens the
     * home screen.
     */
    public final PlaybackListener voiceMuteListener = new PlaybackListener() {

        @Override
        public void onPlaybackChanged() {
            boolean isMuted = settings.getBoolean("com.obsatro.navui.setting.VoiceInstructionMute", false);
            if (isMuted) {
                settings.putBoolean("com.obsatro.navui.setting.VoiceInstructionMute", false);
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.VOICE_UNMUTE);
                }

                // Turning voice back on also lifts an active sound mute.
                AudioVolumeController audioController = (AudioVolumeController) audioState;
                if (audioController.isMuted()) {
                    ((AudioVolumeController) audioState).unmute();
                    if (ActionStats.loggingEnabled) {
                        ActionStats.recordEvent(AnalyticsEvent.VOLUME_UNMUTE);
                    }
                }

                if (voiceOffSubscription != null) {
                    voiceOffSubscription.cancel();
                }

                if (voiceOnSubscription == null) {
                    voiceOnSubscription = navContext.getSystemPort().getService(SuggestionController.class).search(voiceOnLabel);
                }
                voiceOnSubscription.show();
            } else {
                // Muting voice here leaves the sound mute and the saved pre-mute flag untouched.
                settings.putBoolean("com.obsatro.navui.setting.VoiceInstructionMute", true);
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.VOICE_MUTE);
                }

                if (voiceOnSubscription != null) {
                    voiceOnSubscription.cancel();
                }

                if (voiceOffSubscription == null) {
                    voiceOffSubscription = navContext.getSystemPort().getService(SuggestionController.class).search(voiceOffLabel);
                }
                voiceOffSubscription.show();
            }
            launchHomeScreen(MainMenuPresenter.this);
        }
    };

    /**
     * Debounces volume changes coming from the volume slider.
     */
    public final class VolumeDebouncer {

        /**
         * The no-argument Handler binds to the Looper of the constructing thread, so the presenter
         * has to be built on a thread that has one.
         */
        public final Handler handler = new Handler();
        /**
         * -1 means no value is waiting; any other value was received during the debounce window
         * and is not applied by this method.
         */
        public int pendingVolume = -1;
        public boolean debouncing;
        public final Runnable applyRunnable = new PendingSelectionRunner(this);

        /**
         * The first value in a window is applied at once and opens a 250 ms window, and later
         * values only overwrite pendingVolume. Example: 40, 45 and 50 within 250 ms apply 40 now
         * and leave pendingVolume at 50. This method never clears debouncing.
         */
        public void setVolume(int volume) {
            pendingVolume = volume;
            if (!debouncing) {
                debouncing = true;
                ((AudioVolumeController) audioState).setVolumePercent(volume);
                handler.postDelayed(applyRunnable, 250);
                pendingVolume = -1;
            }
        }
    }

    /**
     * Returns to the home screen after a delay unless the volume is changed again.
     */
    public final class MuteTimer {

        public final Handler handler = new Handler();
        /**
         * Launches the home screen when the 1500 ms delay posted by setItemEnabled ends.
         */
        public final Runnable restoreRunnable = () -> launchHomeScreen(MainMenuPresenter.this);
        /**
         * Becomes true when restoreRunnable is posted and false when a user slider change cancels
         * it; running the callback does not reset it.
         */
        public boolean muted;
    }

    /**
     * Constructs a new {@link MainMenuPresenter}.
     *
     * @param navContext
     *            the shared app context.
     * @param context
     *            the context for the app.
     */
    public MainMenuPresenter(AppContext navContext, Context context) {
        this.navContext = navContext;
        this.context = context;
        // The settings store and the audio listener provider both come from the shared context's
        // system port.
        settings = navContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        audioState = navContext.getSystemPort().getSettingsListeners();
        // Labels are read once here and passed to the suggestion service when each dialog is first
        // needed.
        voiceOffLabel = context.getString(R.string.navui_voiceinstruction_off);
        voiceOnLabel = context.getString(R.string.navui_voiceinstruction_on);
        soundOffLabel = context.getString(R.string.navui_sound_off);
        soundOnLabel = context.getString(R.string.navui_sound_on);

        // Each helper's handler binds to the thread running this constructor.
        volumeDebouncer = new VolumeDebouncer();
        muteTimer = new MuteTimer();
        volumeNotifier = new VolumeNotifier(navContext);
    }

    /**
     * Field initializers run before the constructor body, so this listener and the anonymous ones
     * above already exist while fields such as settings are still null.
     */
    public final Model.Listener settingsListener = new VolumeVisibilityUpdater(this);

    /**
     * Sets homeScreenLaunched first and then starts an intent whose action is the home screen's
     * simple class name; FLAG_ACTIVITY_NO_HISTORY keeps that activity out of the history stack
     * once the user leaves it.
     */
    public static void launchHomeScreen(final MainMenuPresenter presenter) {
        presenter.homeScreenLaunched = true;
        final Intent intent = new Intent(HomeScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        presenter.navContext.getSystemPort().getService(ScreenHost.class).startIntent(intent);
    }


    /** Keys of the settings that onSettingChanged handles. */
    public static final java.util.List<String> SETTING_KEYS = java.util.Arrays.asList(
            "com.obsatro.navui.setting.feature.VolumeSliderVisible",
            "com.obsatro.navui.setting.feature.VolumeMuteIconVisible",
            "com.obsatro.navui.setting.feature.navui_setting_feature_route_options_button_more_button_options",
            "com.obsatro.navui.setting.hide_main_menu_bottom_bar",
            "com.obsatro.navui.setting.audio.output.muted",
            "com.obsatro.navui.setting.VoiceInstructionMute");

    /**
     * Binds the presenter to the menu's view model: hands the view its volume, mute and voice
     * callbacks, registers the settings and audio listeners and fills the model once.
     */
    public void attach(Model<NavMainMenuView.MainMenuKey> model) {
        // Stored first because every update method below writes to it.
        viewModel = model;
        viewModel.addModelCallback(MainMenuKey.VOLUME_CHANGE_LISTENER, volumeListener);
        // Two callbacks share the volume change key, and each one receives the slider changes.
        viewModel.addModelCallback(MainMenuKey.VOLUME_CHANGE_LISTENER, volumeNotifier);
        viewModel.addModelCallback(MainMenuKey.VOLUME_MUTE_LISTENER, soundMuteListener);
        viewModel.addModelCallback(MainMenuKey.VOICE_INSTRUCTION_LISTENER, voiceMuteListener);
        viewModel.addModelChangedListener(MainMenuKey.EDIT_MODE, settingsListener);
        // Subscribes to exactly the keys handled in onSettingChanged; a new key has to be added
        // both to the list and to the switch.
        settings.addListeners(this, SETTING_KEYS);
        ((AudioVolumeController) audioState).volumeListeners.add(this);
        ((AudioVolumeController) audioState).muteListeners.add(this);
        // Initial fill, so the view shows current values before any change event arrives.
        updateVolumeSliderVisibility();
        updateVolumeMuteIcon();
        updateVoiceInstructionSwitch();
        updateVolumeSlider();
        updateBottomBarVisibility();
        // The mute switch follows the controller's state, not the stored preference.
        viewModel.putBoolean(MainMenuKey.VOLUME_MUTE_SWITCH_BUTTON_STATE, ((AudioVolumeController) audioState).isMuted());
    }

    /** Undoes attach and drops the pending timers. */
    public void onDestroy() {
        // The store and audio listeners are removed unconditionally; only the view model callbacks
        // are guarded, for a presenter destroyed without attach.
        settings.removeListeners(this, SETTING_KEYS);
        ((AudioVolumeController) audioState).volumeListeners.remove(this);
        ((AudioVolumeController) audioState).muteListeners.remove(this);
        if (viewModel != null) {
            viewModel.removeModelCallback(MainMenuKey.VOLUME_CHANGE_LISTENER, volumeListener);
            viewModel.removeModelCallback(MainMenuKey.VOLUME_CHANGE_LISTENER, volumeNotifier);
            viewModel.removeModelCallback(MainMenuKey.VOLUME_MUTE_LISTENER, soundMuteListener);
            viewModel.removeModelCallback(MainMenuKey.VOICE_INSTRUCTION_LISTENER, voiceMuteListener);
            viewModel.removeModelChangedListener(MainMenuKey.EDIT_MODE, settingsListener);
        }
        // Pending posts are removed so no home screen launch or volume apply runs after
        // destruction.
        muteTimer.handler.removeCallbacks(muteTimer.restoreRunnable);
        volumeDebouncer.handler.removeCallbacks(volumeDebouncer.applyRunnable);
    }

    public final void updateVolumeSliderVisibility() {
        try {
            final boolean showVolumeSlider;
            // Visibility follows the stored value; a missing key throws and leaves it unchanged.
            showVolumeSlider = settings.getBoolean("com.obsatro.navui.setting.feature.VolumeSliderVisible");
            viewModel.putEnum(MainMenuKey.VOLUME_SLIDER_VISIBILITY, showVolumeSlider ? Visibility2.VISIBLE : Visibility2.INVISIBLE);
        } catch (PreferenceStore.PreferenceException e) {
            if (DebugFlags.VERBOSE_LOGGING) {
                e.getMessage();
            }
        }
    }

    /**
     * As with the slider visibility, a missing key throws and leaves the icon visibility
     * unchanged.
     */
    public final void updateVolumeMuteIcon() {
        try {
            final boolean showVolumeMuteIcon;
            showVolumeMuteIcon = settings.getBoolean("com.obsatro.navui.setting.feature.VolumeMuteIconVisible");
            viewModel.putEnum(MainMenuKey.VOLUME_MUTE_ICON_VISIBILITY, showVolumeMuteIcon ? Visibility2.VISIBLE : Visibility2.INVISIBLE);
        } catch (PreferenceStore.PreferenceException e) {
            if (DebugFlags.VERBOSE_LOGGING) {
                e.getMessage();
            }
        }
    }

    public final void updateVoiceInstructionSwitch() {
        try {
            final boolean isVoiceInstructionEnabled;
            // The switch state is the stored value.
            isVoiceInstructionEnabled = settings.getBoolean("com.obsatro.navui.setting.VoiceInstructionMute");
            // A missing key throws before this write, so the switch keeps its previous state.
            viewModel.putBoolean(MainMenuKey.VOICE_INSTRUCTION_MODE_SWITCH_BUTTON_STATE, isVoiceInstructionEnabled);
        } catch (PreferenceStore.PreferenceException e) {
            if (DebugFlags.VERBOSE_LOGGING) {
                e.getMessage();
            }
        }
    }

    public final void updateVolumeSlider() {
        // Example: muted false with silent mode true still disables the slider; it is enabled only
        // when both are false.
        final boolean isMuted = settings.getBoolean("com.obsatro.navui.setting.audio.output.muted", false);
        final boolean isSilent = ((AudioVolumeController) audioState).isSilentMode();
        viewModel.putBoolean(NavMainMenuView.MainMenuKey.VOLUME_SLIDER_ENABLED, !isMuted && !isSilent);
        // The level is refreshed on every call, even while the slider is disabled.
        viewModel.putInt(NavMainMenuView.MainMenuKey.CURRENT_VOLUME_LEVEL, ((AudioVolumeController) audioState).getVolumePercent());
    }
    public final void updateBottomBarVisibility() {
        // Compared by identity with one enum constant, so any other value, or null, counts as not
        // enabled.
        final boolean isClearRouteEnabled = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.setting.feature.navui_setting_feature_route_options_button_more_button_options", RouteMenuAction.class)
                == RouteMenuAction.CLEAR_ROUTE_AND_ROUTE_OPTIONS;
        final boolean hidden = settings.getBoolean("com.obsatro.navui.setting.hide_main_menu_bottom_bar", false) || isClearRouteEnabled;
        // Hidden means GONE here, unlike the INVISIBLE used for the volume controls.
        viewModel.putEnum(MainMenuKey.BOTTOM_BAR_VISIBILITY, hidden ? Visibility2.GONE : Visibility2.VISIBLE);
    }

    @Override
    public void setIndexChanged(int index) {
        // Volume callback from the audio controller: the new percentage goes straight into the
        // model level.
        viewModel.putInt(NavMainMenuView.MainMenuKey.CURRENT_VOLUME_LEVEL, index);
        boolean traceLogging = DebugFlags.TRACE_LOGGING;
    }

    @Override
    public void setToggled(boolean toggled) {
        // A mute change from the audio controller re-derives the slider's enabled state and level.
        updateVolumeSlider();
    }

    @Override
    public void onSettingChanged(PreferenceStore preferenceStore, String changedKey) {
        // Each case has to match a key in SETTING_KEYS to be delivered; any other key falls to
        // default and does nothing.
        switch (changedKey) {
            case "com.obsatro.navui.setting.feature.VolumeSliderVisible":
                updateVolumeSliderVisibility();
                break;
            case "com.obsatro.navui.setting.feature.VolumeMuteIconVisible":
                updateVolumeMuteIcon();
                break;
            case "com.obsatro.navui.setting.feature.navui_setting_feature_route_options_button_more_button_options":
            // Both keys affect the bottom bar, so they share one case.
            case "com.obsatro.navui.setting.hide_main_menu_bottom_bar":
                updateBottomBarVisibility();
                break;
            case "com.obsatro.navui.setting.audio.output.muted":
                updateVolumeSlider();
                // The mute switch is refreshed together with the slider, as in attach.
                viewModel.putBoolean(MainMenuKey.VOLUME_MUTE_SWITCH_BUTTON_STATE, ((AudioVolumeController) audioState).isMuted());
                break;
            case "com.obsatro.navui.setting.VoiceInstructionMute":
                updateVoiceInstructionSwitch();
                break;
            default:
                break;
        }
    }
}
