/*
 * Defers a view model lookup until invoked: each call asks the owner screen's task context bus for
 * the model of the stored Kotlin class, converted to its Java class.
 */
package app.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class LazyViewModel extends Lambda implements Function0 {
    public final BaseScreen owner;
    public final KClass kClass;

    public LazyViewModel(BaseScreen baseFragment, KClass bVar) {
        super(0);
        this.owner = baseFragment;
        this.kClass = bVar;
    }

    @Override
    public final Object invoke() {
        BaseScreen baseFragment = this.owner;
        return baseFragment.getTaskContextBus().getModel(baseFragment, kotlin.jvm.JvmClassMappingKt.getJavaClass(this.kClass));
    }
}
