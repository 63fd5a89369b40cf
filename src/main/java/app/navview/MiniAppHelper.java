/*
 * isSupported returns true for every NavMiniAppView, including null, without inspecting it.
 */
package app.navview;

import com.obsatro.navui.viewkit.NavMiniAppView;

public final class MiniAppHelper
{
    public static boolean isSupported(final NavMiniAppView v)
    {
        return true;
    }
}
