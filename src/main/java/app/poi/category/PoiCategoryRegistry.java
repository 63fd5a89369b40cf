/*
 * Holds a Context and an initially empty HashMap from PlaceCategory to its description; nothing in
 * this class fills the map or reads the Context.
 */
package app.poi.category;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;

import app.core.Place2.PlaceCategory;

public class PoiCategoryRegistry {
    @NonNull
    public final Context context;
    @NonNull
    public final HashMap<PlaceCategory, PoiCategoryDescription> descriptions;

    public PoiCategoryRegistry(@NonNull final Context context) {
        super();
        this.context = context;
        // The map is public, final and unsynchronized, so whoever fills or reads it controls its
        // contents and threading.
        this.descriptions = new HashMap<>();
    }
}
