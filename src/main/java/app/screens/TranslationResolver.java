package app.screens;

import app.data.Mapper;
import app.data.Result2;

import java.io.Serializable;

public final class TranslationResolver implements Mapper, Serializable {
    public final MoreInformationScreen2 presenter;

    public TranslationResolver(MoreInformationScreen2 presenter) {
        this.presenter = presenter;
    }

    @Override // app.data.Mapper
    public final Object apply(Object obj) {
        MoreInformationScreen2 presenter = this.presenter;
        String providerId = (String) obj;
        // Falls back to the input key itself when no payment provider has that id, so the result is
        // never null for a non-null key.
        EvPaymentProvider provider = presenter.poiCategoryVisibility.paymentProviders.get(providerId);
        return (String) Result2.ofNullable(provider == null ? null : provider.name).orElse(providerId);
    }
}
