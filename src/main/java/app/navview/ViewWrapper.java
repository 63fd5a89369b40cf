/*
 * Generic over an enum key type implementing Model.Attribute; exposes visibility, the Android
 * View, its ViewHost, and deprecated model accessors.
 */
package app.navview;

import android.view.View;

import com.obsatro.navui.core.Model;

/**
 * A wrapper around a navui View
 */
public interface ViewWrapper<K extends Enum<K> & Model.Attribute>
{
    boolean isVisible();
    View getView();
    ViewHost getViewContext();
    @Deprecated
    Model<K> getModel();
    @Deprecated
    void setModel(Model<K> m);
}
