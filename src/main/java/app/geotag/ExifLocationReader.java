/*
 * Callable that opens a content URI and reads the GPS latitude and longitude from its EXIF tags,
 * returning a GeoPoint, or null when no stream is returned or no location is tagged. I/O failures
 * propagate as IOException.
 */
package app.geotag;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import app.geotag.GeocodeModels.GeoPoint;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

public final class ExifLocationReader implements Callable {
    public final Uri uri;
    public final Context context;

    public ExifLocationReader(Uri uri, Context context) {
        this.uri = uri;
        this.context = context;
    }

    @Override
    public final Object call() throws IOException {
        Uri uri = this.uri;
        Context context = this.context;
        // From Android 10, media location metadata is redacted unless the original is requested,
        // so the URI is swapped for one that asks for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = MediaStore.setRequireOriginal(uri);
        }
        ContentResolver resolver = context.getContentResolver();
        try (InputStream stream = resolver.openInputStream(uri)) {
            if (stream != null) {
                ExifInterface exif = new ExifInterface(stream);
                // getLatLong gives {latitude, longitude}, or null when the tags are absent.
                double[] latLng = exif.getLatLong();
                if (latLng != null) {
                    return new GeoPoint(latLng[0], latLng[1]);
                }
            }
        }
        return null;
    }
}
