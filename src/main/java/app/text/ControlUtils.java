/*
 * Control helpers: a getModel body that always throws UnsupportedOperationException, and a
 * right-to-left test on the control's view.
 */
package app.text;

import android.view.View;
import com.obsatro.navui.core.Model;

public final class ControlUtils {
    @Deprecated
    public static Model getModelUnsupported(Control control) {
        throw new UnsupportedOperationException("getModel() is not supported on this control");
    }

    public static boolean isLayoutRtl(Control control) {
        return control.getView().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
