/*
 * Kotlin zero-argument function that, each time it is invoked, maps the stored KClass to its Java
 * object type (boxed for primitives, e.g. Int becomes Integer) and asks the owning screen's
 * ScreenHost for the observable registered for that screen and type. Nothing is cached, so every
 * invocation repeats the lookup.
 */
package app.search.screen;

import app.reporting.ScreenHost;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

/**
 * Looks up the screen's observable model of the given class when invoked.
 */
public final class LazyViewModel extends Lambda implements Function0 {

    public final BaseRouteOptionsScreen screen;

    public final KClass viewModelClass;


    public LazyViewModel(BaseRouteOptionsScreen screen, KClass viewModelClass) {
        super(0);
        this.screen = screen;
        this.viewModelClass = viewModelClass;
    }

    @Override
    public Object invoke() {
        BaseRouteOptionsScreen owner = screen;
        Class viewModelType = kotlin.jvm.JvmClassMappingKt.getJavaObjectType(viewModelClass);
        return owner.appContext.getSystemPort().getComponent(ScreenHost.class).getObservable(owner, viewModelType);
    }
}
