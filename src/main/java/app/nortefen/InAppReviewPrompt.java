package app.nortefen;

import android.content.ComponentName;
import android.content.Context;

import app.routes.callback.ActionHandler;
import app.reporting.ActivityResultHost;
import app.nav.core.util.DebugFlags;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import d.f.a.d.a.f.d_2;
import d.f.a.d.a.f.f;
import d.f.a.d.a.f.h;
import d.f.a.d.a.i.e;
import d.f.a.d.a.i.g;
import d.f.a.d.a.i.r;

import java.util.Objects;
import java.util.concurrent.Executor;

import o0.v.c.k;

/**
 * Bridges the app's success/skip/dismiss action contract to the Play in-app review flow. The skip
 * callback is never invoked here.
 */
public final class InAppReviewPrompt implements ActionHandler {
    public static final Companion Companion = new Companion(null);
    public final ActivityResultHost activityComponent;
    /**
     * Built once per prompt from the application context, so it does not hold on to a short-lived
     * Activity.
     */
    public final d_2 reviewManager;

    public static final class Companion {
        public Companion(o0.v.c.g marker) {
        }
    }

    /**
     * Runs when the review request settles. Either the review screen is launched or the dismiss
     * callback fires, so exactly one branch runs per request.
     */
    static final class CompletionListener implements d.f.a.d.a.i.a<d.f.a.d.a.f.a> {
        final o0.v.b.a<o0.o> dismissCallback;
        final InAppReviewPrompt outer;
        final o0.v.b.a<o0.o> successCallback;

        CompletionListener(InAppReviewPrompt inAppReviewPrompt, o0.v.b.a<o0.o> action, o0.v.b.a<o0.o> action2) {
            this.outer = inAppReviewPrompt;
            this.successCallback = action;
            this.dismissCallback = action2;
        }

        @Override
        public final void a(r<d.f.a.d.a.f.a> rVar) {
            k.e(rVar, "it");
            // Only when rVar.f() holds is the result read later by ReviewFlowLauncher. The other
            // branch never touches the result.
            if (rVar.f()) {
                this.outer.activityComponent.launchScreen(new ReviewFlowLauncher<>(this, rVar), new ReviewDismissListener(this));
            } else {
                rVar.d();
                boolean z = DebugFlags.LOG_ERRORS;
                // A failed request ends the prompt the same way as a user dismissal.
                this.dismissCallback.m();
            }
        }
    }

    public InAppReviewPrompt(Context context, ActivityResultHost activityResultHost) {
        k.e(context, "context");
        k.e(activityResultHost, "activityComponent");
        // Reading this static field touches the wrapper activity class before the component is
        // enabled.
        int i = PlayCoreDialogWrapperActivity.t;
        // The review flow is launched through this wrapper activity, so its component must be
        // enabled before any review is requested.
        d.f.a.c.d.a.m(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
        // The application context is preferred so the review manager outlives the caller. If it is
        // null, the given context is used instead.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        d_2 d_2Var = new d_2(new h(context));
        k.d(d_2Var, "ReviewManagerFactory.create(context)");
        this.reviewManager = d_2Var;
        this.activityComponent = activityResultHost;
    }

    @Override
    public void showOptions(o0.v.b.a<o0.o> action, o0.v.b.a<o0.o> action2, o0.v.b.a<o0.o> action3) {
        k.e(action, "successCallback");
        k.e(action2, "skipCallback");
        k.e(action3, "dismissCallback");
        // The success and dismiss callbacks are handed to the listener. The skip callback is
        // accepted but not used.
        h hVar = this.reviewManager.a;
        h.c.a(4, "requestInAppReview (%s)", new Object[]{hVar.b});
        d.f.a.d.a.i.n nVar = new d.f.a.d.a.i.n<>();
        hVar.a.b(new f(hVar, nVar, nVar));
        r<d.f.a.d.a.f.a> inAppReview = nVar.a;
        // Registered before c() is called, so the listener is attached when the task's queued
        // listeners are processed.
        d.f.a.d.a.i.a completionListener = new CompletionListener(this, action, action3);
        Objects.requireNonNull(inAppReview);
        Executor executor = e.a;
        inAppReview.b.a(new g<>(executor, completionListener));
        inAppReview.c();
    }
}
