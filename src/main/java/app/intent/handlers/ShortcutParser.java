/*
 * Maps four launcher-shortcut intent actions to internal action URIs and readable labels. canParse
 * only checks whether the action is a key of shortcutUrls. parse takes the URI from the map and
 * the label from a switch, marks the result valid and attaches the shortcut launch event. The map
 * keys and switch cases must list the same actions: an action added only to the map passes
 * canParse but makes parse throw IllegalStateException.
 */
package app.intent.handlers;

import android.content.Intent;

import app.parse.DataParser;
import app.intent.parse.ParseResult;
import app.intent.parse.geo.DataParseResult;
import app.launch.AppLaunchEvent.AppLaunchedFromLauncherShortcut;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public class ShortcutParser implements DataParser {

    /**
     * Mutable and public, and filled once when the class loads; any key added elsewhere also
     * passes canParse.
     */
    public static final Map<String, String> shortcutUrls = new HashMap<>();

    static {
        // The forwardsTo parameter nests a second action URI, with its '?' encoded as %3F so it
        // stays inside one parameter value.
        shortcutUrls.put(
                "com.obsatro.mobile.launchershortcuts.ACTION_SEARCH",
                "action://LaunchSearchScreen?forwardsTo=action://LaunchScreen/HomeScreen%3Fhistory=clear&navui-search-screen-store-changed-search-mode=true"
        );
        shortcutUrls.put(
                "com.obsatro.mobile.launchershortcuts.ACTION_MY_PLACES",
                "action://LaunchScreen/MyPlacesScreen"
        );
        shortcutUrls.put(
                "com.obsatro.mobile.launchershortcuts.ACTION_DRIVE_TO_WORK",
                "action://StartNavigateSpecialLocationNoPreview?specialLocation=Work"
        );
        shortcutUrls.put(
                "com.obsatro.mobile.launchershortcuts.ACTION_HOME",
                "action://StartNavigateSpecialLocationNoPreview?specialLocation=Home"
        );
    }

    @Override
    public ParseResult parse(Object input) {
        String action = ((Intent) input).getAction();
        DataParseResult parseResult = new DataParseResult();
        // An action that is not in the map sets a null action here, and the switch below then
        // throws.
        parseResult.setAction(shortcutUrls.get(action));
        parseResult.valid = true;

        String shortcut;
        // A null action would throw NullPointerException here; canParse rejects null because
        // containsKey(null) is false for these four keys.
        switch (action) {
            case "com.obsatro.mobile.launchershortcuts.ACTION_SEARCH":
                shortcut = "Search";
                break;
            case "com.obsatro.mobile.launchershortcuts.ACTION_MY_PLACES":
                shortcut = "My places";
                break;
            case "com.obsatro.mobile.launchershortcuts.ACTION_DRIVE_TO_WORK":
                shortcut = "Drive to work";
                break;
            case "com.obsatro.mobile.launchershortcuts.ACTION_HOME":
                shortcut = "Drive home";
                break;
            default:
                throw new IllegalStateException(Intrinsics.stringPlus("Value is not defined for ", action));
        }

        parseResult.launchEvent = new AppLaunchedFromLauncherShortcut(shortcut);

        return parseResult;
    }

    @Override
    public boolean canParse(Object input) {
        Intent intent = (Intent) input;
        return shortcutUrls.containsKey(intent.getAction());
    }
}
