package app.text;

import com.obsatro.navui.core.Model;

public final class ControlUtils {
    @Deprecated
    public static Model getModelUnsupported(Control control) {
        throw new UnsupportedOperationException("getModel() is not supported on this control");
    }

    public static boolean isLayoutRtl(Control control) {
        // Value 1 is View.LAYOUT_DIRECTION_RTL.
        return control.getView().getLayoutDirection() == 1;
    }
}
