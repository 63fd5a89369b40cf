/*
 * Extends UrlQuerySanitizer so that unescaping uses Uri.decode; the placeholder constructor
 * argument goes unused.
 */
package app.menu;

import android.net.Uri;
import android.net.UrlQuerySanitizer;

public class MenuUrlSanitizer extends UrlQuerySanitizer {

    public MenuUrlSanitizer(MenuItemPlaceholder placeholder) {
    }

    @Override
    public String unescape(String value) {
        return Uri.decode(value);
    }
}
