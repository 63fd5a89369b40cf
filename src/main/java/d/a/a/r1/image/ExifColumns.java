/*
 * Query projection with only the image orientation column, used when reading a stored rotation.
 */
package d.a.a.r1.image;

import android.provider.MediaStore;

public final class ExifColumns {

  public static final String[] PROJECTION = { MediaStore.Images.ImageColumns.ORIENTATION };
}
