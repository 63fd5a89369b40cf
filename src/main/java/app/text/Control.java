/*
 * Contract for a view-backed control bound to a model keyed by enum attributes, with a deprecated
 * direct model getter.
 */
package app.text;

import android.view.View;

import app.model.ModelReader;

import com.obsatro.navui.core.Model;

public interface Control<K extends Enum<K> & Model.Attribute> {
    ControlTag getControlContext();

    @Deprecated
    Model<K> getModel();

    View getView();

    boolean isEnabled2();

    void setModel(ModelReader<K> modelReader);
}
