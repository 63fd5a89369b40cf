package app.subscription.restore;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.context.AppContext;
import app.reporting.ScreenHost;
import app.util.DebugFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The restoring phase. The phases are unaware of the existence of each other, they only give results to the listener to tell you they finished their job.
 */
public abstract class RestoringPhase {

    public final AppContext appContext;
    public final PhaseResultListener phaseResultListener;
    /**
     * While true, results are kept in resumeAction instead of being run.
     */
    public boolean paused;
    /**
     * Run after finishAction on resume; holds a result that was delivered while paused.
     */
    public Function0<Unit> resumeAction;
    /**
     * Run first on resume; a phase can set it to repeat its work, and deliverResult clears it once
     * a result exists.
     */
    public Function0<Unit> finishAction;
    public final Handler.Callback messageCallback;
    public final Messenger messenger;

    public RestoringPhase(AppContext appContext, PhaseResultListener phaseResultListener) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;

        Intrinsics.checkNotNullParameter(phaseResultListener, "phaseResultListener");
        this.phaseResultListener = phaseResultListener;

        this.resumeAction = NoOpResumeAction.INSTANCE;
        this.finishAction = NoOpFinishAction.INSTANCE;

        messageCallback = new android.os.Handler.Callback() {
            @Override
            public final boolean handleMessage(Message it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return onMessage(it);
            }
        };

        // Messages from the launched screens are handled on the main thread through this
        // messenger, which phases pass in their intents.
        messenger = new Messenger(new android.os.Handler(Looper.getMainLooper(), messageCallback));
    }

    /**
     * Start the flow, restoring state may be used to pass temporary information between phases.
     */
    public abstract void start(SubscriptionRestoringState subscriptionRestoringState);

    /**
     * Pause the phase during onPause lifecycle and perform necessary cleanup.
     * <p>
     * The base implementation handles the paused flag.
     */
    public void pause() {
        paused = true;
    }

    /**
     * Handle messages sent during a phase.
     *
     * @return True if the message was handled, False otherwise.
     */
    public boolean onMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        return false;
    }

    /**
     * Perform proper cleanup and signal that a phase has finished and should return a phase result.
     */
    public final void finishWith(PhaseResult phaseFinishedResult) {
        Intrinsics.checkNotNullParameter(phaseFinishedResult, "phaseFinishedResult");

        final class FinishWithResultAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                phaseResultListener.onPhaseFinished(phaseFinishedResult);
                return Unit.INSTANCE;
            }

            public FinishWithResultAction() {
                super(0);
            }
        }

        deliverResult(new FinishWithResultAction());

    }

    /**
     * Starts another activity using the passed intent.
     * <p>
     * If the phase is paused, the intent is kept and launched when the flow resumes.
     */
    public final void launchIntent(final Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");

        final class LaunchIntentAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                if (DebugFlags.DEBUG_UI) {
                    intent.getAction();
                }
                appContext.getSystemPort().getViewModel(ScreenHost.class).startIntent(intent);
                return Unit.INSTANCE;
            }

            public LaunchIntentAction() {
                super(0);
            }
        }

        deliverResult(new LaunchIntentAction());

    }

    /**
     * Runs the action right away, or keeps it to be run on resume while the phase is paused.
     */
    public final void deliverResult(Function0<Unit> action) {
        // Once a result is delivered, the repeat action is dropped so resuming does not start the
        // work again.
        finishAction = NoOpFinishAction.INSTANCE;

        if (!paused) {
            if (DebugFlags.DEBUG_UI) {
                String s = "finishing phase " + this + " and delivering a result";
            }
            action.invoke();
            // The action has run, so nothing is left to replay on resume; when paused the action
            // itself is kept.
            action = NoOpFinishAction.INSTANCE;
        } else if (DebugFlags.DEBUG_UI) {
            String s = "phase " + this + " is paused, result is saved";
        }

        // Only the latest result is kept: a second delivery while paused replaces the first.
        resumeAction = action;
    }

    static final class NoOpResumeAction extends Lambda<Unit> implements Function0<Unit> {
        static final NoOpResumeAction INSTANCE = new NoOpResumeAction();

        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }

        NoOpResumeAction() {
            super(0);
        }
    }

    static final class NoOpFinishAction extends Lambda<Unit> implements Function0<Unit> {
        static final NoOpFinishAction INSTANCE = new NoOpFinishAction();

        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }

        NoOpFinishAction() {
            super(0);
        }
    }

}
