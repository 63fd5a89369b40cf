/*
 * Saves the map_color URI parameter as the map colour scheme setting. The check runs in the
 * constructor, so a URI without the parameter, or with an empty value, throws before any action
 * object exists. This lets execute write the stored value without checking it again.
 */
package app.action;

import android.net.Uri;
import android.text.TextUtils;

import app.action2.ActionHost;
import app.screens.AppContext;

public class SetMapColorSchemeAction extends ActionHandlerBase implements ActionHost {
    public final String mapColor;

    public SetMapColorSchemeAction(final AppContext appContext, final Uri uri) {
        super(appContext, uri);
        mapColor = uri.getQueryParameter("map_color");
        if (TextUtils.isEmpty(mapColor)) {
            throw new IllegalArgumentException("Action created without specifying 'map_color' parameter");
        }
    }

    @Override
    public boolean execute() {
        appContext.getSystemPort().getSettings("com.obsatro.navui.settings").putString("com.obsatro.navui.setting.mapcolorscheme", mapColor);
        return true;
    }
}
