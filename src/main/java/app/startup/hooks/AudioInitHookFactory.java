/*
 * Builds a startup task that writes voice-related settings on its handler before startup moves on.
 * The factory keeps the RouteContext and passes it to each new AudioInitHook. The hook looks up
 * the VoiceEngine once, when it is built, and start posts a VoiceSettingsUpdater. The updater
 * stores two theme-resolved resource ids and creates the canned voice directory and its temp
 * subdirectory under the host key. It records each path only if that directory exists, initialises
 * the engine's locale component when the engine is not ready, and then sets CONTINUE.
 */
package app.startup.hooks;

import com.obsatro.gplay.navapp.nds.R;

import app.nav.base.voice.VoiceEngine;
import app.context.AppContext;
import app.context.RouteContext;
import app.screen.NavUtils;
import app.settings.ApplicationHost;
import app.settings.PreferenceStore;
import d.a.a.task.state.CancelableTask;
import d.a.a.task.state.Task;
import d.a.a.task.state.TaskAction;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;

public class AudioInitHookFactory extends BaseHook {

    public final RouteContext systemContext;

    /**
     * Create the AudioInitHookFactory.
     *
     * @param systemContext The application context.
     */
    public AudioInitHookFactory(final RouteContext systemContext, AppContext profileContext) {
        super(profileContext);
        this.systemContext = systemContext;
    }

    @Override
    public Task getTask() {
        // Each call returns a new hook. The hook gets the RouteContext, not the AppContext given
        // to the superclass.
        return new AudioInitHook(systemContext);
    }

    public static class AudioInitHook extends BaseHook.HookBase implements CancelableTask {
        public final RouteContext systemContext;
        public final VoiceEngine audioSettingsService;

        public AudioInitHook(final RouteContext systemContext) {
            this.systemContext = systemContext;
            // The engine is resolved when the hook is built, not when it runs, so the updater uses
            // the instance that existed at construction.
            audioSettingsService = systemContext.getSearchResults().getKit(VoiceEngine.class);
        }

        @Override
        public void start() {
            final VoiceSettingsUpdater voiceSettingsUpdater = new VoiceSettingsUpdater();
            // The settings work runs on the hook's handler rather than on the caller's thread, so
            // start returns at once.
            super.handler.post(voiceSettingsUpdater);
        }

        @Override
        public long getElapsedMillis() {
            return 20L;
        }

        public class VoiceSettingsUpdater implements Runnable {
            @Override
            public void run() {
                // Store the voice selection rule resources and the canned voice directories in the settings.
                final ApplicationHost applicationHost = systemContext.getMapProvider();
                final PreferenceStore settings = applicationHost.getPreferenceStore("com.obsatro.navui.settings");
                final ThemeAttributeResolverImpl themeAttributeResolverImpl =
                        (ThemeAttributeResolverImpl) ThemeAttributeResolverImpl.create(applicationHost.getContext());
                settings.putInt("com.obsatro.navui.setting.voice.NAVUI_VOICE_SELECTION_RULES_ID",
                        themeAttributeResolverImpl.resolveAttribute(R.attr.mobile_voice_selection_rules));
                settings.putInt("com.obsatro.navui.setting.voice.NAVUI_VOICE_SELECTION_LOCALE_RULES_ID",
                        themeAttributeResolverImpl.resolveAttribute(R.attr.mobile_voice_selection_ui_map));
                final String voicesCannedPath = applicationHost.getKey() + "/canned_voices";
                final String voicesCannedTemporaryPath = voicesCannedPath + "/temp";
                // The temp directory is a child of this one. Each path setting is written only
                // when ensureDirectory succeeds, so if that fails, whatever value was stored
                // before stays unchanged.
                if (NavUtils.ensureDirectory(voicesCannedPath)) {
                    settings.putString("com.obsatro.navui.setting.VoiceCannedSearchPath", voicesCannedPath);
                }
                if (NavUtils.ensureDirectory(voicesCannedTemporaryPath)) {
                    settings.putString("com.obsatro.navui.setting.AudioassetsTemporaryFilesDirectory",
                            voicesCannedTemporaryPath);
                }
                // The locale component is set only when the engine does not yet report ready, so
                // an engine that is already ready is not set up again.
                if (!audioSettingsService.isReady()) {
                    audioSettingsService.setLocaleComponent(systemContext);
                }
                // Startup continues even if one or both directories could not be created.
                setState(TaskAction.CONTINUE);
            }
        }

        @Override
        public String getName() {
            return "InitAudioHookFactory";
        }
    }
}
