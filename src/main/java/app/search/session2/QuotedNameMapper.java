/*
 * Maps an Attribute to its name wrapped in double quotes, so the name Fuel gives "Fuel". Any other
 * argument type fails with ClassCastException.
 */
package app.search.session2;

import com.obsatro.navui.sigtaskkit.reflection.handlers.locationsearch.LocationSearchHandler;

import app.core.Attribute;
import app.data.Mapper;

import java.io.Serializable;
import java.util.Locale;

public final class QuotedNameMapper implements Mapper, Serializable {
    public final LocationSearchHandler handler;

    @Override
    public final Object apply(Object obj) {
        String string;
        Attribute attribute = (Attribute) obj;
        // A null name is formatted as the text null inside the quotes.
        string = String.format(Locale.getDefault(), "\"%s\"", attribute.getName());
        return string;
    }

    public QuotedNameMapper(LocationSearchHandler locationSearchHandler) {
        this.handler = locationSearchHandler;
    }
}
