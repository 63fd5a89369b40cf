package app.nortefen;

import d.f.a.d.a.i.a;
import d.f.a.d.a.i.r;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ends the prompt as a success once the review screen's task completes. The outcome in rVar is not
 * inspected.
 */
public final class ReviewCompleteListener<ResultT> implements a<Void> {
    public final ReviewFlowLauncher flow;

    public ReviewCompleteListener(ReviewFlowLauncher reviewFlowLauncher) {
        this.flow = reviewFlowLauncher;
    }

    @Override
    public final void a(r<Void> rVar) {
        Intrinsics.checkNotNullParameter(rVar, "it");
        this.flow.owner.successCallback.invoke();
    }
}
