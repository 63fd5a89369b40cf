/*
 * Gives a section's title, description and URI, each read through a Context.
 */
package app.info;

import android.content.Context;
import android.net.Uri;

public interface InfoShareItem {
    CharSequence getDescription(Context context);

    CharSequence getTitle(Context context);

    Uri getUri(Context context);
}
