package app.screens2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.billing.model.Subscription;

/**
 * Maps a load error based on the items already loaded. With none, the error propagates. With at
 * least one, the error is swallowed and an empty list is emitted.
 */
public final class EmptyOrErrorMapper implements m0.a.g0.g {
    public final TomTomShopScreen2 source;
    public final List items;

    public EmptyOrErrorMapper(TomTomShopScreen2 tomTomShopScreen2, List list) {
        this.source = tomTomShopScreen2;
        this.items = list;
    }

    @Override // m0.a.g0.g
    public final Object h(Object obj) {
        TomTomShopScreen2 tomTomShopScreen2 = this.source;
        List list = this.items;
        Throwable throwable = (Throwable) obj;
        Objects.requireNonNull(tomTomShopScreen2);
        int empty = 1;
        // This loop only checks that the list is non-empty. It also throws on the first null
        // element.
        for (Subscription subscription : (List<Subscription>) list) {
            Objects.requireNonNull(subscription);
            empty = 0;
        }
        // No items: pass the error on; otherwise emit an empty list
        m0.a.q observable;
        if (empty != 0) {
            Objects.requireNonNull(throwable, "exception is null");
            m0.a.h0.b.a.h errorSupplier = new m0.a.h0.b.a.h<>(throwable);
            observable = new m0.a.h0.e.e.r<>(errorSupplier);
        } else {
            ArrayList emptyList = new ArrayList<>();
            observable = new m0.a.h0.e.e.c0<>(emptyList);
        }
        return observable;
    }
}
