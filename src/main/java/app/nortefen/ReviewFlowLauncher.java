package app.nortefen;

import android.app.Activity;

import app.data.ValueConsumer;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.Task;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the host Activity and starts the review wrapper screen with the prepared review info.
 */
public final class ReviewFlowLauncher<T> implements ValueConsumer {
    public final InAppReviewPrompt.CompletionListener owner;
    public final Task<ReviewInfo> task;

    public ReviewFlowLauncher(InAppReviewPrompt.CompletionListener completionListener, Task<ReviewInfo> rVar) {
        this.owner = completionListener;
        this.task = rVar;
    }

    @Override
    public void accept(Object obj) {
        Activity activity = (Activity) obj;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Task<ReviewInfo> rVar = this.task;
        Intrinsics.checkNotNullExpressionValue(rVar, "it");
        // Safe to read only because CompletionListener creates this launcher after rVar.isSuccessful() holds.
        Object result = rVar.getResult();
        Intrinsics.checkNotNullExpressionValue(result, "it.result");
        ReviewInfo aVar = (ReviewInfo) result;
        ReviewManager d_2Var = this.owner.outer.reviewManager;
        Objects.requireNonNull(d_2Var);
        Task<Void> rVar2 = d_2Var.launchReviewFlow(activity, aVar);
        // Completion of the review screen maps to the success callback, whatever the user chose in
        // it.
        ReviewCompleteListener completeListener = new ReviewCompleteListener<>(this);
        Objects.requireNonNull(rVar2);
        rVar2.addOnCompleteListener(completeListener);
    }
}
