/*
 * Casts each accepted value to String and stores it as the description of the wrapped PoiDetails
 * builder.
 */
package app.location.lookup;

import app.data.ValueConsumer;
import app.poi.detail.PoiDetails;

public final class FieldSetter implements ValueConsumer {
    public final PoiDetails.Builder target;

    public FieldSetter(PoiDetails.Builder builder) {
        this.target = builder;
    }

    @Override
    public final void accept(Object obj) {
        // A value that is not a String throws ClassCastException here.
        this.target.description = (String) obj;
    }
}
