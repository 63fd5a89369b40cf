/*
 * Model attribute enum with a single String-typed key; its callback factory is the empty
 * configuration.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;

public enum StringModelKey implements Model.Attribute {
    WHAT_DO_WE_NEED_HERE(String.class);

    public final Class<?> valueType;

    StringModelKey(Class<?> valueType) {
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
