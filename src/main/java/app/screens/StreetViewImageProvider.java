/*
 * Declares three listener contracts: named geo-point entries that are added and later updated with
 * a drawable, an indexed variant that also carries a position, and a plain refresh callback.
 */
package app.screens;

import android.graphics.drawable.Drawable;

import app.core.GeoPoint;

public interface StreetViewImageProvider {

    public interface CategoryListener {
        void onCategoryAdded(String name, GeoPoint geoPoint);

        void onCategoryUpdated(String name, GeoPoint geoPoint, Drawable drawable);
    }

    public interface IndexedCategoryListener {
        void onIndexedCategoryAdded(String name, GeoPoint geoPoint, int index);

        void onIndexedCategoryUpdated(String name, GeoPoint geoPoint, Drawable drawable, int index);
    }

    public interface RefreshListener {
        void onRefresh();
    }

}
