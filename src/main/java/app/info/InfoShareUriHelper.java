/*
 * Returns null as the URI for any item and context passed in.
 */
package app.info;

import android.content.Context;
import android.net.Uri;

public final class InfoShareUriHelper {
    public static Uri resolveUri(InfoShareItem item, Context context) {
        return null;
    }
}
