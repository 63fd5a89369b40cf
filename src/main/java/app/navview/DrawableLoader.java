/*
 * Loads a Drawable for a URI, using the given Android context.
 */
package app.navview;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.net.URI;

public interface DrawableLoader {
    Drawable loadDrawable(Context context, URI uri);
}
