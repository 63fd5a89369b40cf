/*
 * Model attributes that a control exposes, each paired with the type its stored value must have.
 */
package app.text;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;

public enum ControlProperty implements Model.Attribute {
    ICON_IMAGE_ID(Integer.class),
    TEXT(CharSequence.class),
    CLICK_LISTENER(ClickListener.class),
    LONG_CLICK_LISTENER(LongClickListener.class);

    /**
     * Boxed or interface type of this attribute's value; getType returns it.
     */
    public final Class<?> valueType;

    ControlProperty(Class<?> type) {
        this.valueType = type;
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
