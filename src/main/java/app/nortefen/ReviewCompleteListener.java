package app.nortefen;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ends the prompt as a success once the review screen's task completes. The outcome in the task is not
 * inspected.
 */
public final class ReviewCompleteListener<ResultT> implements OnCompleteListener<Void> {
    public final ReviewFlowLauncher flow;

    public ReviewCompleteListener(ReviewFlowLauncher reviewFlowLauncher) {
        this.flow = reviewFlowLauncher;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        Intrinsics.checkNotNullParameter(task, "it");
        this.flow.owner.successCallback.invoke();
    }
}
