/*
 * Error-recovery function for an RxJava stream of subscriptions. Given the failure, it uses the
 * subscription list captured at construction to choose between passing the error on and recovering
 * with an empty list. apply only reads the captured screen and list and never changes them.
 */
package app.screens2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.billing.model.Subscription;

public final class EmptyOrErrorMapper implements io.reactivex.functions.Function {
    public final TomTomShopScreen2 source;
    public final List items;

    public EmptyOrErrorMapper(TomTomShopScreen2 tomTomShopScreen2, List list) {
        this.source = tomTomShopScreen2;
        this.items = list;
    }

    @Override // m0.a.g0.g
    public final Object apply(Object obj) {
        TomTomShopScreen2 tomTomShopScreen2 = this.source;
        List list = this.items;
        Throwable throwable = (Throwable) obj;
        Objects.requireNonNull(tomTomShopScreen2);
        // This acts as a flag that starts at 1, and any element in the list clears it. For
        // example, a list of two subscriptions ends with 0, while an empty list keeps 1. A null
        // element throws NullPointerException before the check.
        int empty = 1;
        for (Subscription subscription : (List<Subscription>) list) {
            Objects.requireNonNull(subscription);
            empty = 0;
        }
        // No items: pass the error on; otherwise emit an empty list
        io.reactivex.Observable observable;
        if (empty != 0) {
            Objects.requireNonNull(throwable, "exception is null");
            // justCallable wraps the throwable so that ObservableError can hand the same error to
            // each subscriber when it subscribes.
            java.util.concurrent.Callable<Throwable> errorSupplier = io.reactivex.internal.functions.Functions.justCallable(throwable);
            observable = new io.reactivex.internal.operators.observable.ObservableError<>(errorSupplier);
        } else {
            ArrayList emptyList = new ArrayList<>();
            observable = new io.reactivex.internal.operators.observable.ObservableJust<>(emptyList);
        }
        return observable;
    }
}
