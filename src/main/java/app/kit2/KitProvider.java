/*
 * Contract for kits keyed by class, looked up directly or as a Result2, and released through
 * Releasable.
 */
package app.kit2;

import app.context.ObservableContext;
import app.data.Result2;
import app.util.Releasable;

import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Holds kits keyed by their class.
 */
public interface KitProvider extends Releasable {

    <T extends ObservableContext> void addKit(Class<? extends T> kitClass, T kit);

    <T extends ObservableContext> Result2<T> getKitAsync(Class<T> kitClass);

    <T extends ObservableContext> T getKit(Class<T> kitClass);

    Map<Class<? extends ObservableContext>, ObservableContext> getKits();

    class KitNotFoundException extends NoSuchElementException {

        public KitNotFoundException(Class<? extends ObservableContext> clazz) {
            // A missing class Foo gives "Foo was not added as kit"; handlers of
            // NoSuchElementException also catch this.
            super(clazz.getSimpleName() + " was not added as kit");
        }
    }
}
