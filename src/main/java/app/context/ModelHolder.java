/*
 * Base for list entries. It keeps the model enum class, the model, an enabled flag that starts
 * true and an opaque tag, and leaves view creation and binding to subclasses.
 */
package app.context;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;

public abstract class ModelHolder<K extends Enum<K> & Model.Attribute> implements ListItemHolder {

    public final Class<K> modelClass;
    public Model<K> model;
    public boolean enabled = true;

    public Object tag;

    public ModelHolder(Class<K> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public Model<K> getModel() {
        // The model is created on the first getModel call and reused after that, so repeated calls
        // return the same model.
        if (model == null) {
            model = new BaseModel<>(modelClass);
        }

        return model;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }
}
