/*
 * Push-notifications section with a fixed title; its URI comes from InfoShareUriHelper.
 */
package app.info;

import android.content.Context;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;

import d.a.a.q3.theme.ThemeAttributeResolverImpl;

public final class PushNotificationsItem implements InfoShareItem {
    @Override // app.info.InfoShareItem
    public Uri getUri(Context context) {
        return InfoShareUriHelper.resolveUri(this, context);
    }

    @Override // app.info.InfoShareItem
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.mobile_help_us_learn_push_notifications_heading);
    }

    @Override // app.info.InfoShareItem
    public CharSequence getDescription(Context context) {
        // The string resource id is looked up through a theme attribute, so the description
        // depends on the context's theme. The cast assumes that create returns a
        // ThemeAttributeResolverImpl.
        String string = context.getString(((ThemeAttributeResolverImpl) ThemeAttributeResolverImpl.create(context)).resolveAttribute(R.attr.mobile_infoshare_learnmoredetails_app_messaging_content));
        return string;
    }
}
