package app.nortefen;

import android.app.Activity;
import android.content.Intent;

import app.data.ValueConsumer;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import d.f.a.d.a.f.a;
import d.f.a.d.a.f.c;
import d.f.a.d.a.f.d_2;
import d.f.a.d.a.i.e;
import d.f.a.d.a.i.g;
import d.f.a.d.a.i.r;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the host Activity and starts the review wrapper screen with the prepared review info.
 */
public final class ReviewFlowLauncher<T> implements ValueConsumer {
    public final InAppReviewPrompt.CompletionListener owner;
    public final r task;

    public ReviewFlowLauncher(InAppReviewPrompt.CompletionListener completionListener, r rVar) {
        this.owner = completionListener;
        this.task = rVar;
    }

    @Override
    public void accept(Object obj) {
        Activity activity = (Activity) obj;
        Intrinsics.checkNotNullParameter(activity, "activity");
        r rVar = this.task;
        Intrinsics.checkNotNullExpressionValue(rVar, "it");
        // Safe to read only because CompletionListener creates this launcher after rVar.f() holds.
        Object result = rVar.e();
        Intrinsics.checkNotNullExpressionValue(result, "it.result");
        a aVar = (a) result;
        d_2 d_2Var = this.owner.outer.reviewManager;
        Objects.requireNonNull(d_2Var);
        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
        // The wrapper activity reads these two extras by name, so the keys must stay exactly as
        // written.
        intent.putExtra("confirmation_intent", aVar.a());
        d.f.a.d.a.i.n nVar = new d.f.a.d.a.i.n<>();
        intent.putExtra("result_receiver", new c(d_2Var.b, nVar));
        activity.startActivity(intent);
        r<Void> rVar2 = nVar.a;
        // Completion of the review screen maps to the success callback, whatever the user chose in
        // it.
        ReviewCompleteListener completeListener = new ReviewCompleteListener<>(this);
        Objects.requireNonNull(rVar2);
        Executor executor = e.a;
        rVar2.b.a(new g<>(executor, completeListener));
        rVar2.c();
    }
}
