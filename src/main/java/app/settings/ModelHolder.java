/*
 * Declares access to an enum-keyed attribute model together with a refresh call.
 */
package app.settings;

import com.obsatro.navui.core.Model;

public interface ModelHolder<K extends Enum<K> & Model.Attribute> {
    Model<K> getModel();
    void refresh();
}
