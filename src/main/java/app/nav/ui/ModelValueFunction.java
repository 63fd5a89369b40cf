/*
 * Shared stateless mapper that reads the label field of a PoiCategoryDescription.
 */
package app.nav.ui;

import java.io.Serializable;

import app.data.Mapper;
import app.poi.category.PoiCategoryDescription;

public final class ModelValueFunction implements Mapper, Serializable {
    public static final ModelValueFunction INSTANCE = new ModelValueFunction();

    @Override
    public final Object apply(Object object) {
        // Any other input type makes this cast throw ClassCastException.
        PoiCategoryDescription category = (PoiCategoryDescription) object;
        return category.label;
    }
}
