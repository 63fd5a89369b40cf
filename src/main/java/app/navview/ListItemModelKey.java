/*
 * Model attribute keys for a list row: an icon drawable, primary and secondary text, a sub-text
 * quantity and an ASR_LABEL string. Each key is tied to the value type that getType returns, and
 * getCallbackFactory gives it the empty configuration.
 */
package app.navview;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.quantity.QuantityDescriptor;

public enum ListItemModelKey implements Model.Attribute {
    PRIMARY_ICON_DRAWABLE(Drawable.class),
    PRIMARY_TEXT(CharSequence.class),
    SECONDARY_TEXT(CharSequence.class),
    SUB_TEXT_QUANTITY(QuantityDescriptor.class),
    ASR_LABEL(String.class);

    public final Class<?> valueType;

    ListItemModelKey(Class<?> valueType) {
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
