package app.screens2;

import java.util.List;

import io.reactivex.functions.Function;

public final class ItemListMapper implements Function {

    public final TomTomShopScreen2 screen;

    public ItemListMapper(final TomTomShopScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final Object apply(final Object o) {
        final TomTomShopScreen2 shopScreen = this.screen;
        final List list = (List) o;
        // Fetches the subscription details; a fetch error is mapped by EmptyOrErrorMapper against
        // the received list, and the result becomes this mapper's output.
        return shopScreen.subscriptionService.fetchSubscriptionDetails().toObservable()
                .onErrorResumeNext(new EmptyOrErrorMapper(shopScreen, list));
    }
}
