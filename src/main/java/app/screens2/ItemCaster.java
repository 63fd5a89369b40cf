/*
 * A shared, stateless Mapper that casts its input to ScreenComponent and throws ClassCastException
 * for any other non-null type.
 */
package app.screens2;

import app.context.ScreenComponent;
import app.data.Mapper;

import java.io.Serializable;

public final class ItemCaster implements Mapper, Serializable {
    public static final ItemCaster INSTANCE = new ItemCaster();

    @Override
    public final Object apply(Object t) {
        return (ScreenComponent)t;
    }
}
