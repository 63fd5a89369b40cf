package app.nortefen;

import android.content.ComponentName;
import android.content.Context;

import app.routes.callback.ActionHandler;
import app.reporting.ActivityResultHost;
import app.util.DebugFlags;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import d.f.a.d.a.f.d_2;
import d.f.a.d.a.f.f;
import d.f.a.d.a.f.h;
import d.f.a.d.a.i.e;
import d.f.a.d.a.i.g;
import d.f.a.d.a.i.r;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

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
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }

    /**
     * Runs when the review request settles. Either the review screen is launched or the dismiss
     * callback fires, so exactly one branch runs per request.
     */
    static final class CompletionListener implements d.f.a.d.a.i.a<d.f.a.d.a.f.a> {
        final kotlin.jvm.functions.Function0<kotlin.Unit> dismissCallback;
        final InAppReviewPrompt outer;
        final kotlin.jvm.functions.Function0<kotlin.Unit> successCallback;

        CompletionListener(InAppReviewPrompt inAppReviewPrompt, kotlin.jvm.functions.Function0<kotlin.Unit> action, kotlin.jvm.functions.Function0<kotlin.Unit> action2) {
            this.outer = inAppReviewPrompt;
            this.successCallback = action;
            this.dismissCallback = action2;
        }

        @Override
        public final void a(r<d.f.a.d.a.f.a> rVar) {
            Intrinsics.checkNotNullParameter(rVar, "it");
            // Only when rVar.f() holds is the result read later by ReviewFlowLauncher. The other
            // branch never touches the result.
            if (rVar.f()) {
                this.outer.activityComponent.launchScreen(new ReviewFlowLauncher<>(this, rVar), new ReviewDismissListener(this));
            } else {
                rVar.d();
                boolean z = DebugFlags.LOG_ERRORS;
                // A failed request ends the prompt the same way as a user dismissal.
                this.dismissCallback.invoke();
            }
        }
    }

    public InAppReviewPrompt(Context context, ActivityResultHost activityResultHost) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityResultHost, "activityComponent");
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
        Intrinsics.checkNotNullExpressionValue(d_2Var, "ReviewManagerFactory.create(context)");
        this.reviewManager = d_2Var;
        this.activityComponent = activityResultHost;
    }

    @Override
    public void showOptions(kotlin.jvm.functions.Function0<kotlin.Unit> action, kotlin.jvm.functions.Function0<kotlin.Unit> action2, kotlin.jvm.functions.Function0<kotlin.Unit> action3) {
        Intrinsics.checkNotNullParameter(action, "successCallback");
        Intrinsics.checkNotNullParameter(action2, "skipCallback");
        Intrinsics.checkNotNullParameter(action3, "dismissCallback");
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
