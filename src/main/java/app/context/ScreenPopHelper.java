/*
 * Static popScreen helper with an empty body, so calls to it have no effect.
 */
package app.context;

import com.obsatro.navui.appkit.ScreenToPop;

public final class ScreenPopHelper {
    public static void popScreen(ScreenToPop activeScreenToPop) {
    }
}
