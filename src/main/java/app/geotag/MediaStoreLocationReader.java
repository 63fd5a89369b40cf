/*
 * Callable that queries a content URI for latitude and longitude columns and builds a GeoPoint
 * from the first row. It returns null when there is no cursor or no row, or when the location is
 * exactly 0,0.
 */
package app.geotag;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.geotag.GeocodeModels.GeoPoint;

import java.util.concurrent.Callable;

public final class MediaStoreLocationReader implements Callable {
    public final Context context;
    public final Uri uri;

    public MediaStoreLocationReader(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Object call() {
        try (Cursor cursor = this.context.getContentResolver().query(this.uri, GeocodeModels.COLUMNS, null, null, null)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                    // A 0,0 pair is treated as no location, so a photo actually taken at that
                    // point yields null.
                    if (!(latitude == 0.0d && longitude == 0.0d)) {
                        return new GeoPoint(latitude, longitude);
                    }
                }
            }
        }
        return null;
    }
}
