/*
 * Keeps a set of voice prompt controllers alive only while both the planner task context and the
 * voice engine report themselves active. setLocaleComponent combines the two boolean state streams
 * through ContextStateCombiner. On each distinct combined value it updates this context's active
 * flag, releases any existing controllers and, if the value is true, creates guidance, alert and
 * traffic prompt controllers. Controllers are kept in promptDisposables and the subscription in
 * contextDisposables, so shutdown can release both.
 */
package app.voice;

import android.content.Context;

import app.context.ObservableContextBase;
import app.context.ObservableContextSource;
import app.context.RouteContext;
import app.core.TaskContext;
import app.core.TaskStateObservableKt;
import app.nav.base.voice.NavigationInstruction;
import app.nav.base.voice.SpeechSynthesizer;
import app.nav.base.voice.VoiceEngine;
import app.nav.base.voice.VoiceEvents;
import app.screen.NavUtils;
import app.services.api.SettingsService;
import app.settings.PreferenceStore;
import app.util.CompositeReleasable;
import app.util.DebugFlags;

import io.reactivex.Observable;

/**
 * Context-based voice prompt manager
 */
public final class AudiblePromptManager extends ObservableContextBase implements SettingsService {

    public final Context appContext;
    /**
     * Holds the combined-state subscription, released in shutdown after the controllers.
     */
    public final CompositeReleasable contextDisposables = new CompositeReleasable();
    /**
     * Holds the prompt controllers for the current active period and is released on every combined
     * state change and on shutdown.
     */
    public final CompositeReleasable promptDisposables = new CompositeReleasable();

    public AudiblePromptManager(Context appCtx) {
        this.appContext = appCtx;
    }

    @Override
    public void setLocaleComponent(RouteContext globalComponentManager) {
        final TaskContext taskContext = globalComponentManager.getPlanner();
        // The voice engine kit is looked up once here and shared by its state stream and the first
        // two controllers.
        final VoiceEngine promptContext = (VoiceEngine) globalComponentManager.getSearchResults().getKit(VoiceEngine.class);
        final PreferenceStore settings = globalComponentManager.getMapProvider().getPreferences();
        Observable contextState = TaskStateObservableKt.observeTaskContextState(taskContext);
        // distinctUntilChanged drops repeated voice engine states, so only real transitions reach
        // the combiner.
        Observable promptContextState = new io.reactivex.internal.operators.observable.ObservableCreate<>(new ObservableContextSource<>(promptContext)).distinctUntilChanged();
        // combineLatest emits only after both sources have produced a value, then on each new
        // value from either. The second distinctUntilChanged means combined values true, true,
        // false create the controllers once and release them once.
        io.reactivex.disposables.Disposable b = Observable.combineLatest(contextState, promptContextState, ContextStateCombiner.INSTANCE).distinctUntilChanged().subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) { // Whenever there is a state change
                Boolean active = (Boolean) o;
                if (DebugFlags.INFO) {
                    String message = "new context state " + active;
                }
                AudiblePromptManager.this.setActive(active);
                // Releasing before creating keeps at most one set of controllers alive; on false
                // this release is the whole reaction.
                AudiblePromptManager.this.promptDisposables.execute();
                // Context became active: create the prompt controllers
                if (active) {
                    AudiblePromptManager.this.promptDisposables.track(new GuidanceAudioController(taskContext, promptContext.getService(NavigationInstruction.class), settings));
                    AudiblePromptManager.this.promptDisposables.track(new AlertPromptController(appContext, taskContext, promptContext.getService(SpeechSynthesizer.class), promptContext.getService(VoiceEvents.class), settings));
                    // This controller gets fresh lookups from globalComponentManager rather than
                    // the locals captured above.
                    AudiblePromptManager.this.promptDisposables.track(new TrafficAlertPrompt(appContext,
                            globalComponentManager.getPlanner(),
                            globalComponentManager.getMapProvider().getSettings(),
                            globalComponentManager.getMapProvider().getPreferences(),
                            (VoiceEngine) globalComponentManager.getSearchResults().getKit(VoiceEngine.class)));
                }
            }
        }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());

        // Tracked so shutdown can end the subscription.
        NavUtils.plusAssign(this.contextDisposables, b);
    }

    @Override
    public void shutdown() {
        this.promptDisposables.execute();
        this.contextDisposables.execute();
        // Called even if the combined state was already inactive.
        setActive(false);
    }

}
