/*
 * Info item built from string resources: one resource is the title and several are joined in order
 * as the body, and the share link comes from InfoShareUriHelper.
 */
package app.info;

import android.content.Context;
import android.net.Uri;

public final class ResourceText implements InfoShareItem {

    public final int resId;
    public final int[] resIds;

    public ResourceText(final int header, final int... content) {
        this.resId = header;
        this.resIds = content;
    }

    @Override
    public CharSequence getTitle(final Context context) {
        // An id of 0 gives an empty title instead of a resource lookup.
        return resId != 0 ? context.getString(resId) : "";
    }

    @Override
    public CharSequence getDescription(final Context context) {
        final StringBuilder sb = new StringBuilder();
        // Zero ids add nothing, so ids (a, 0, b) give the text of a followed directly by the text
        // of b.
        for (final int resId : resIds) {
            if (resId != 0) {
                sb.append(context.getString(resId));
            } else {
                sb.append("");
            }
        }
        return sb.toString();
    }

    @Override
    public Uri getUri(final Context context) {
        return InfoShareUriHelper.resolveUri(this, context);
    }

}
