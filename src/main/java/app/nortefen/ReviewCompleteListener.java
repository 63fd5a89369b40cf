package app.nortefen;

import d.f.a.d.a.i.a;
import d.f.a.d.a.i.r;

import o0.v.c.k;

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
        k.e(rVar, "it");
        this.flow.owner.successCallback.m();
    }
}
