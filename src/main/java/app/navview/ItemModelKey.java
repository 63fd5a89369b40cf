/*
 * Model attribute keys for a list item. Each key carries the value type that getType reports, and
 * an empty callback configuration from ModelConfigs.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;

public enum ItemModelKey implements Model.Attribute {
    PRIMARY_TEXT(CharSequence.class),
    SHOW_IMAGE(Boolean.class);

    public final Class<?> valueType;

    ItemModelKey(Class<?> valueType) {
        this.valueType = valueType;
    }

    @Override
    public Class<?> getType() {
        return this.valueType;
    }

    @Override
    public Model.CallbackFactory getCallbackFactory() {
        return ModelConfigs.emptyConfig(this);
    }
}
