package app.nortefen;

import android.content.Context;

import app.routes.callback.ActionHandler;
import app.reporting.ActivityResultHost;
import app.util.DebugFlags;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.util.Objects;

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
    public final ReviewManager reviewManager;

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }

    /**
     * Runs when the review request settles. Either the review screen is launched or the dismiss
     * callback fires, so exactly one branch runs per request.
     */
    static final class CompletionListener implements OnCompleteListener<ReviewInfo> {
        final kotlin.jvm.functions.Function0<kotlin.Unit> dismissCallback;
        final InAppReviewPrompt outer;
        final kotlin.jvm.functions.Function0<kotlin.Unit> successCallback;

        CompletionListener(InAppReviewPrompt inAppReviewPrompt, kotlin.jvm.functions.Function0<kotlin.Unit> action, kotlin.jvm.functions.Function0<kotlin.Unit> action2) {
            this.outer = inAppReviewPrompt;
            this.successCallback = action;
            this.dismissCallback = action2;
        }

        @Override
        public final void onComplete(Task<ReviewInfo> rVar) {
            Intrinsics.checkNotNullParameter(rVar, "it");
            // Only when rVar.isSuccessful() holds is the result read later by ReviewFlowLauncher. The other
            // branch never touches the result.
            if (rVar.isSuccessful()) {
                this.outer.activityComponent.launchScreen(new ReviewFlowLauncher<>(this, rVar), new ReviewDismissListener(this));
            } else {
                rVar.getException();
                boolean logErrors = DebugFlags.LOG_ERRORS;
                // A failed request ends the prompt the same way as a user dismissal.
                this.dismissCallback.invoke();
            }
        }
    }

    public InAppReviewPrompt(Context context, ActivityResultHost activityResultHost) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityResultHost, "activityComponent");
        // The application context is preferred so the review manager outlives the caller. If it is
        // null, the given context is used instead.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        ReviewManager d_2Var = ReviewManagerFactory.create(context);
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
        Task<ReviewInfo> inAppReview = this.reviewManager.requestReviewFlow();
        OnCompleteListener<ReviewInfo> completionListener = new CompletionListener(this, action, action3);
        Objects.requireNonNull(inAppReview);
        inAppReview.addOnCompleteListener(completionListener);
    }
}
