/*
 * A ScreenHost that also resolves items by Uri, routes by profile and screens by tag, each typed
 * by the caller.
 */
package app.context;

import android.net.Uri;

import app.action2.ActionHost;
import app.suggestion.SuggestionState;

public interface ScreenLookup extends ScreenHost {
    <T extends ActionHost> T resolveItem(Uri uri);

    <T extends SuggestionState> T resolveRoute(CharSequence profile);

    <T extends ScreenComponent> T resolveScreen(CharSequence tag);
}
