/*
 * Checks whether a voice is set up and, when it is not, shows a short toast steering the user to
 * voice selection. VoiceDownloadListener receives voice transfer outcomes. A finished transfer
 * without a primary voice setting, or any storage error, runs checkInstalledVoice, while a
 * finished transfer with a primary voice only records that the initial check happened.
 * checkInstalledVoice queries installed voice content and either subscribes to a suggested voice
 * or shows a locale toast built by buildToast$default. The paths that end the check write the same
 * "initial voice check triggered" setting, and the Rx subscriptions are collected in disposables.
 */
package app.flow;

import android.util.Pair;

import app.core.model.Content;
import app.core.model.VoiceService;
import app.data.Result2;
import app.dialog.Dialog;
import app.dialog.DialogBuilder;
import app.event.EventListener;
import app.reporting.SuggestionController;
import app.request.error.StorageError;
import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.settings.SettingsStore;
import app.transfer.TransferListeners;
import app.transfer.TransferStates;
import app.ui.descriptor.string.StringDescriptor;
import app.util.DebugFlags;

import app.screen.util.ScreenUtilKt;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.EnumSet;
import java.util.List;

public final class VoiceCheckManager {
    /**
     * Optional analytics context; consumers of it run only when it is present, as with ifPresent
     * in showNoVoiceInstalledToast.
     */
    public final Result2<EventListener> analytics;
    public final VoiceService contentContext;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Starts at -1 and is passed as the task key when VoiceCheckAction cancels a task.
     */
    public long lastCheckTime;
    public final VoiceDownloadListener listener;
    public final NavigationHost systemPort;
    /**
     * Last toast shown by this manager; each new toast overwrites it without cancelling the
     * previous one.
     */
    public Dialog voiceToast;

    public VoiceCheckManager(VoiceService contentContext, NavigationHost systemPort, Result2<EventListener> optionalAnalyticsContext) {
        Intrinsics.checkNotNullParameter(contentContext, "contentContext");
        Intrinsics.checkNotNullParameter(systemPort, "systemPort");
        Intrinsics.checkNotNullParameter(optionalAnalyticsContext, "optionalAnalyticsContext");
        this.contentContext = contentContext;
        this.systemPort = systemPort;
        this.analytics = optionalAnalyticsContext;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.lastCheckTime = -1;
        this.listener = new VoiceDownloadListener(this);
    }

    /**
     * Routes voice transfer callbacks back into the owning manager's checks.
     */
    public static final class VoiceDownloadListener implements TransferListeners.ResultListener {
        public final VoiceCheckManager this$0;

        public VoiceDownloadListener(VoiceCheckManager voiceCheckManager) {
            this.this$0 = voiceCheckManager;
        }

        @Override
        public void onResult(TransferStates requestState) {
            // Progress states are only null-checked and otherwise ignored.
            Intrinsics.checkNotNullParameter(requestState, "requestState");
        }

        @Override
        public void onDone(Void result) {
            Void ignored = result;
            VoiceCheckManager voiceCheckManager = this.this$0;
            // Without a primary voice, the installed voices are checked; the disposable is kept so
            // it can be disposed with the manager's other work.
            if (!voiceCheckManager.hasPrimaryVoice()) {
                io.reactivex.disposables.CompositeDisposable disposables = voiceCheckManager.disposables;
                io.reactivex.disposables.Disposable disposable = voiceCheckManager.checkInstalledVoice().subscribe();
                Intrinsics.checkNotNullExpressionValue(disposable, "checkInstalledVoice().subscribe()");
                NavUtils.addDisposable(disposables, disposable);
                return;
            }
            // A primary voice already exists, so only the triggered flag is written.
            SettingsStore globalSettings = voiceCheckManager.systemPort.getGlobalSettings();
            Intrinsics.checkNotNullExpressionValue(globalSettings, "systemPort.pubSubManager");
            voiceCheckManager.triggerInitialVoiceCheck(globalSettings);
        }

        @Override
        public void onError2(VoiceService.Callback2.ErrorInfo<StorageError> responseError) {
            // Any storage error is treated like a missing voice and runs the same installed-voice
            // check.
            Intrinsics.checkNotNullParameter(responseError, "responseError");
            VoiceCheckManager voiceCheckManager = this.this$0;
            io.reactivex.disposables.CompositeDisposable disposables = voiceCheckManager.disposables;
            io.reactivex.disposables.Disposable disposable = voiceCheckManager.checkInstalledVoice().subscribe();
            Intrinsics.checkNotNullExpressionValue(disposable, "checkInstalledVoice().subscribe()");
            NavUtils.addDisposable(disposables, disposable);
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Shows the "no voice installed" toast, whose dismissal opens voice selection. It then writes
     * the triggered flag and logs an analytics event only when an analytics context is present.
     * Mask 2 clears only the message descriptor, which is already null, so the two string
     * resources are used.
     */
    public static final void showNoVoiceInstalledToast(VoiceCheckManager manager) {
        Dialog toast = buildToast$default(manager,
                com.obsatro.gplay.navapp.nds.R.string.mobile_hook_voice_check_voices_no_installed_first_part, null,
                com.obsatro.gplay.navapp.nds.R.string.mobile_hook_voice_check_voices_no_installed_second_part,
                new VoiceSelectionToastListener(manager), 2);
        toast.show();
        manager.voiceToast = toast;
        SettingsStore globalSettings = manager.systemPort.getGlobalSettings();
        Intrinsics.checkNotNullExpressionValue(globalSettings, "systemPort.pubSubManager");
        manager.triggerInitialVoiceCheck(globalSettings);
        manager.analytics.ifPresent(new VoiceLocaleAnalytics<>(manager));
    }

    public final boolean hasPrimaryVoice() {
        // The null default makes a missing setting read as null. Both null and "" give false, and
        // any non-empty string gives true.
        String currentVoice = this.systemPort.getDefaultSettings().getStringOrDefault("com.obsatro.navui.setting.PrimaryVoice", null);
        boolean hasVoice = true;
        if (currentVoice == null || currentVoice.length() <= 0) {
            hasVoice = false;
        }
        return hasVoice;
    }

    /**
     * Returns a lazy Completable, so nothing is queried until it is subscribed. isEmpty reports
     * whether the Maybe completed without emitting, not whether the emitted list is empty. An
     * emitted empty list therefore takes the non-empty branch and shows the locale toast.
     */
    public final io.reactivex.Completable checkInstalledVoice() {
        io.reactivex.Maybe<List<Pair<Content, Result2<Content>>>> observeContentsUpdates = this.contentContext.observeContentsUpdates(EnumSet.of(Content.ContentType.VOICE), false);
        Intrinsics.checkNotNullExpressionValue(observeContentsUpdates, "contentContext.getInstal\u2026EnumSet.of(VOICE), false)");
        io.reactivex.Single emptyCheck = observeContentsUpdates.isEmpty().map(new io.reactivex.functions.Function() {
            @Override
            public Object apply(Object o1) {
                Boolean empty = (Boolean) o1;
                Intrinsics.checkNotNullParameter(empty, "empty");
                if (empty) {
                    // When no voice content is emitted, the suggested voice is fetched and its
                    // success, error and completion go to the three handlers. The observer itself
                    // is the disposable kept in disposables.
                    VoiceCheckManager manager = VoiceCheckManager.this;
                    io.reactivex.disposables.CompositeDisposable disposables = manager.disposables;
                    io.reactivex.Maybe suggestions = ScreenUtilKt.getSuggestedVoice(manager.contentContext);
                    VoiceDownloadSuggestionHandler onSuccess = new VoiceDownloadSuggestionHandler<>(manager);
                    VoiceCheckErrorHandler onError = new VoiceCheckErrorHandler<>(manager);
                    SessionResetRunnable onComplete = new SessionResetRunnable(manager);
                    io.reactivex.internal.operators.maybe.MaybeCallbackObserver observer = new io.reactivex.internal.operators.maybe.MaybeCallbackObserver<>(onSuccess, onError, onComplete);
                    suggestions.subscribe(observer);
                    Intrinsics.checkNotNullExpressionValue(observer, "contentContext.getSugges\u2026          }\n            )");
                    NavUtils.addDisposable(disposables, observer);
                } else {
                    // When voice content is emitted, the locale toast is shown, with the same mask
                    // 2 as above and selection on dismissal, and the triggered flag is written.
                    VoiceCheckManager manager = VoiceCheckManager.this;
                    Dialog toast = VoiceCheckManager.buildToast$default(manager,
                            com.obsatro.gplay.navapp.nds.R.string.mobile_hook_voice_check_locale_no_compatibile_first_part,
                            null,
                            com.obsatro.gplay.navapp.nds.R.string.mobile_hook_voice_check_locale_no_compatibile_second_part,
                            new VoiceSelectionToastAction(manager), 2);
                    toast.show();
                    manager.voiceToast = toast;
                    SettingsStore globalSettings = manager.systemPort.getGlobalSettings();
                    Intrinsics.checkNotNullExpressionValue(globalSettings, "systemPort.pubSubManager");
                    manager.triggerInitialVoiceCheck(globalSettings);
                }
                return Unit.INSTANCE;
            }
        });
        // Only completion or failure matters here, so the Unit result is dropped.
        io.reactivex.Completable completable = emptyCheck.ignoreElement();
        io.reactivex.functions.Consumer onError = new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o1) {
                Throwable error = (Throwable) o1;
                if (DebugFlags.DEBUG_LOGGING) {
                    error.getMessage();
                }
                // The triggered flag is written even on failure, so a failed query still counts as
                // a completed initial check.
                VoiceCheckManager manager = VoiceCheckManager.this;
                SettingsStore globalSettings = manager.systemPort.getGlobalSettings();
                Intrinsics.checkNotNullExpressionValue(globalSettings, "systemPort.pubSubManager");
                manager.triggerInitialVoiceCheck(globalSettings);
            }
        };
        io.reactivex.Completable peek = completable.doOnError(onError);
        // onErrorComplete turns any remaining error into completion, so subscribers never receive
        // an error.
        io.reactivex.Completable result = peek.onErrorComplete();
        Intrinsics.checkNotNullExpressionValue(result, "contentContext.getInstal\u2026       .onErrorComplete()");
        return result;
    }

    /**
     * Writes true under a fixed key, so repeated calls leave the same value.
     */
    public final void triggerInitialVoiceCheck(SettingsStore $this$triggerInitialVoiceCheck) {
        $this$triggerInitialVoiceCheck.putBoolean("com.obsatro.mobile.pubsub.MOBILE_INITIAL_VOICE_CHECK_TRIGGERED", true);
    }

    // each set bit of the mask resets the matching optional argument to null
    public static Dialog buildToast$default(VoiceCheckManager manager, Integer messageRes, StringDescriptor message, Integer secondaryMessageRes, Dialog.DismissListener listener2, int i) {
        if ((i & 1) != 0) {
            messageRes = null;
        }
        if ((i & 2) != 0) {
            message = null;
        }
        if ((i & 4) != 0) {
            secondaryMessageRes = null;
        }
        // Each toast starts from the controller's builder snapshot.
        SuggestionController toastComponent = manager.systemPort.getViewModel(SuggestionController.class);
        DialogBuilder builder = toastComponent.getSnapshot();
        // A resource id takes precedence over a descriptor; when both are null, no primary message
        // is set.
        if (messageRes != null) {
            builder.setMessage(messageRes.intValue());
        } else if (message != null) {
            builder.setMessage(message);
        }
        if (secondaryMessageRes != null) {
            builder.setSecondaryMessageRes(secondaryMessageRes.intValue());
        }
        builder.setOnDismissListener(listener2);
        // Toasts are cancelable and transient and last 6000 ms, that is six seconds.
        builder.setCancelable(true);
        builder.setTransientMode(true);
        builder.setDurationMs(6000);
        Dialog build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "systemPort.getComponent(\u2026    build()\n            }");
        return build;
    }
}
