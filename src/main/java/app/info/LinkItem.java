/*
 * A link section. The description is the content string marked clickable over its full length, the
 * URI is parsed from a second string resource, and the title is empty.
 */
package app.info;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;

public final class LinkItem implements InfoShareItem {
    public final int contentResId;
    public final int uriResId;

    public LinkItem(int contentResId, int uriResId) {
        this.contentResId = contentResId;
        this.uriResId = uriResId;
    }

    @Override // app.info.InfoShareItem
    public Uri getUri(Context context) {
        return Uri.parse(context.getString(this.uriResId));
    }

    @Override // app.info.InfoShareItem
    public CharSequence getTitle(Context context) {
        return "";
    }

    @Override // app.info.InfoShareItem
    public CharSequence getDescription(Context context) {
        String string = context.getString(this.contentResId);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        // The span runs from index 0 to the string length, so every character of the text carries
        // it; its onClick does nothing.
        spannableStringBuilder.setSpan(new NoOpClickableSpan(), 0, string.length(), 17);
        return spannableStringBuilder;
    }
}
