/*
 * Consumer that the activity host feeds an Activity. It reads the ReviewInfo from the completed
 * request task and starts the review flow on that Activity with the prompt's ReviewManager. It
 * then registers a ReviewCompleteListener that ends the prompt as success when the flow's task
 * completes.
 */
package app.nortefen;

import android.app.Activity;

import app.data.ValueConsumer;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.Task;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewFlowLauncher<T> implements ValueConsumer {
    public final InAppReviewPrompt.CompletionListener owner;
    public final Task<ReviewInfo> task;

    public ReviewFlowLauncher(InAppReviewPrompt.CompletionListener completionListener, Task<ReviewInfo> task) {
        this.owner = completionListener;
        this.task = task;
    }

    @Override
    public void accept(Object value) {
        // The value must be an Activity; any other type fails the cast with ClassCastException.
        Activity activity = (Activity) value;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Task<ReviewInfo> task = this.task;
        Intrinsics.checkNotNullExpressionValue(task, "it");
        // Safe to read only because CompletionListener creates this launcher after task.isSuccessful() holds.
        Object result = task.getResult();
        Intrinsics.checkNotNullExpressionValue(result, "it.result");
        ReviewInfo reviewInfo = (ReviewInfo) result;
        ReviewManager reviewManager = this.owner.outer.reviewManager;
        Objects.requireNonNull(reviewManager);
        // The flow is launched by the same manager that produced this ReviewInfo.
        Task<Void> reviewFlow = reviewManager.launchReviewFlow(activity, reviewInfo);
        ReviewCompleteListener completeListener = new ReviewCompleteListener<>(this);
        Objects.requireNonNull(reviewFlow);
        reviewFlow.addOnCompleteListener(completeListener);
    }
}
