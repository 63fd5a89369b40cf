/*
 * Info item whose title and body are StringDescriptors resolved against the given Context on every
 * getTitle or getDescription call rather than at construction. The share link comes from
 * InfoShareUriHelper.
 */
package app.info;

import android.content.Context;
import android.net.Uri;

import app.ui.descriptor.string.StringDescriptor;

public final class TitledText implements InfoShareItem {

    public final StringDescriptor header;
    public final StringDescriptor content;

    /**
     * Null descriptors are not rejected here; they fail only when they are resolved.
     */
    public TitledText(final StringDescriptor header, final StringDescriptor content) {
        this.header = header;
        this.content = content;
    }

    @Override
    public CharSequence getTitle(final Context context) {
        return header.resolve(context);
    }

    @Override
    public CharSequence getDescription(final Context context) {
        return content.resolve(context);
    }

    @Override
    public Uri getUri(final Context context) {
        return InfoShareUriHelper.resolveUri(this, context);
    }

}
