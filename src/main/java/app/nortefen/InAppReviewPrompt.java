/*
 * Shows the Play in-app review dialog as an ActionHandler option. showOptions asks the
 * ReviewManager for review info, and CompletionListener handles the result. On success it passes
 * the activity host a ReviewFlowLauncher and a ReviewDismissListener; on failure it ends the
 * prompt through dismissCallback. Once the launcher is given an Activity, it starts the review
 * flow with the same ReviewManager. When that flow completes, it ends the prompt through
 * successCallback. The helper classes reach the callbacks and the manager through the
 * CompletionListener they hold.
 */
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

public final class InAppReviewPrompt implements ActionHandler {
    public static final Companion Companion = new Companion(null);
    public final ActivityResultHost activityComponent;
    public final ReviewManager reviewManager;

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }

    /**
     * Carries the callbacks of one showOptions call; ReviewFlowLauncher and ReviewDismissListener
     * read them through their owner field, and the launcher reaches the manager through outer.
     */
    static final class CompletionListener implements OnCompleteListener<ReviewInfo> {
        final kotlin.jvm.functions.Function0<kotlin.Unit> dismissCallback;
        final InAppReviewPrompt outer;
        final kotlin.jvm.functions.Function0<kotlin.Unit> successCallback;

        CompletionListener(InAppReviewPrompt inAppReviewPrompt, kotlin.jvm.functions.Function0<kotlin.Unit> successCallback, kotlin.jvm.functions.Function0<kotlin.Unit> dismissCallback) {
            this.outer = inAppReviewPrompt;
            this.successCallback = successCallback;
            this.dismissCallback = dismissCallback;
        }

        @Override
        public final void onComplete(Task<ReviewInfo> task) {
            Intrinsics.checkNotNullParameter(task, "it");
            // Only when task.isSuccessful() holds is the result read later by ReviewFlowLauncher. The other
            // branch never touches the result.
            if (task.isSuccessful()) {
                // The host receives the launcher, which needs an Activity before it can start the
                // review flow, and a listener that ends the prompt as dismissed.
                this.outer.activityComponent.launchScreen(new ReviewFlowLauncher<>(this, task), new ReviewDismissListener(this));
            } else {
                task.getException();
                boolean logErrors = DebugFlags.LOG_ERRORS;
                // A failed review-info request ends the prompt as dismissed, never as success.
                this.dismissCallback.invoke();
            }
        }
    }

    public InAppReviewPrompt(Context context, ActivityResultHost activityResultHost) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityResultHost, "activityComponent");
        // Uses the application context when one exists and falls back to the given context, so the
        // ReviewManager keeps no Activity-scoped context.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        ReviewManager reviewManager = ReviewManagerFactory.create(context);
        Intrinsics.checkNotNullExpressionValue(reviewManager, "ReviewManagerFactory.create(context)");
        this.reviewManager = reviewManager;
        this.activityComponent = activityResultHost;
    }

    @Override
    public void showOptions(kotlin.jvm.functions.Function0<kotlin.Unit> successCallback, kotlin.jvm.functions.Function0<kotlin.Unit> skipCallback, kotlin.jvm.functions.Function0<kotlin.Unit> dismissCallback) {
        Intrinsics.checkNotNullParameter(successCallback, "successCallback");
        Intrinsics.checkNotNullParameter(skipCallback, "skipCallback");
        Intrinsics.checkNotNullParameter(dismissCallback, "dismissCallback");
        Task<ReviewInfo> inAppReview = this.reviewManager.requestReviewFlow();
        OnCompleteListener<ReviewInfo> completionListener = new CompletionListener(this, successCallback, dismissCallback);
        Objects.requireNonNull(inAppReview);
        inAppReview.addOnCompleteListener(completionListener);
    }
}
