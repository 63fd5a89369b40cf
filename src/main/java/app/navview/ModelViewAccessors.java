/*
 * Deprecated static accessors for NavModelReaderView that reject every call with
 * UnsupportedOperationException.
 */
package app.navview;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavModelReaderView;

import app.model.ModelReader;

public final class ModelViewAccessors {
    @Deprecated
    public static Model getModel2(NavModelReaderView view) {
        // Always throws, so no caller ever receives a model from here.
        throw new UnsupportedOperationException("getModel() is not supported on this view");
    }

    @Deprecated
    public static ModelReader getModelReader2(NavModelReaderView view) {
        throw new UnsupportedOperationException("getModelReader() is not supported on this view");
    }

    @Deprecated
    public static void setModel2(NavModelReaderView view, Model model) {
        // The message points callers to setModelReader(); nothing on the view changes before the
        // throw.
        throw new UnsupportedOperationException("setModel() is not supported on this view, use setModelReader() instead");
    }
}
