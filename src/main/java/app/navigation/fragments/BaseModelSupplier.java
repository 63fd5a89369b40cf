/*
 * Builds a new BaseModel for the stored class on every get(), for use as a lazy factory.
 */
package app.navigation.fragments;

import com.obsatro.navui.core.BaseModel;

import app.data.LazySupplier;

public final class BaseModelSupplier<R> implements LazySupplier {
    public final Class type;

    public BaseModelSupplier(Class type) {
        this.type = type;
    }


    @Override
    public Object get() {
        return new BaseModel<>(type);
    }
}
