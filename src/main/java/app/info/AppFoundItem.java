/*
 * Supplies the app-found section: a fixed header string and a description made of an intro line
 * followed by two URL strings. The URI comes from InfoShareUriHelper.
 */
package app.info;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;

import com.obsatro.gplay.navapp.nds.R;

public final class AppFoundItem implements InfoShareItem {
    @Override // app.info.InfoShareItem
    public Uri getUri(Context context) {
        return InfoShareUriHelper.resolveUri(this, context);
    }

    @Override // app.info.InfoShareItem
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.mobile_infoshare_learnmoredetails_app_found_header);
    }

    @Override // app.info.InfoShareItem
    public CharSequence getDescription(Context context) {
        // Each part ends in a newline, so the text reads intro, iOS URL, then Android URL, with a
        // trailing newline. toString returns a plain String without spans.
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append(context.getString(R.string.mobile_help_us_learn_app_found_content)).append('\n');
        String androidUrl = context.getString(R.string.mobile_infoshare_learnmoredetails_app_found_android_url);
        String value = context.getString(R.string.mobile_ios_infoshare_learnmoredetails_app_found_apple_ios_url);
        content.append(value).append('\n');
        content.append(androidUrl).append('\n');
        String text = content.toString();
        return text;
    }
}
