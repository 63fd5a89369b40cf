/*
 * Picasso transformation that rotates a decoded bitmap by the orientation stored for its content
 * URI. transform queries the resolver and reads the orientation from the first row, closing the
 * cursor even when reading throws. It returns the input bitmap as it is when the rotation is 0,
 * when no row exists or when the query returns null.
 */
package d.a.a.r1.image;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import com.squareup.picasso.Transformation;

public class ExifRotationTransform implements Transformation {
    public final ContentResolver contentResolver;
    public final Uri uri;

    public ExifRotationTransform(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        int rotation = 0;
        Cursor cursor = this.contentResolver.query(this.uri, ExifColumns.PROJECTION, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    rotation = cursor.getInt(cursor.getColumnIndex("orientation"));
                }
            } catch (Throwable e) {
                // An error while closing is attached as suppressed, so the original failure is the
                // one rethrown.
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }
            cursor.close();
        }
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.preRotate((float) rotation);
        // For example, a rotation of 90 turns a 400 by 300 bitmap into 300 by 400; filtering
        // smooths the result.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same instance, so the input is recycled only when a new
        // bitmap came back.
        if (rotatedBitmap != bitmap) {
            bitmap.recycle();
        }
        return rotatedBitmap;
    }

    @Override
    public String key() {
        // The URI is part of the key, so cached results for different images stay apart.
        return "exif rotation transform of" + this.uri.toString();
    }
}
