/*
 * Attribute keys for an item: a String ID, a ButtonState and CharSequence text, which allows
 * styled text as well as plain strings.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;

public enum ItemKey implements Model.Attribute
{
    ID(String.class),
    STATE(ButtonState.class),
    TEXT(CharSequence.class);

    public final Class<?> valueType;

    private ItemKey(final Class<?> valueType)
    {
        this.valueType = valueType;
    }

    @Override
    public Class<?> getType()
    {
        return valueType;
    }

    @Override
    public Model.CallbackFactory getCallbackFactory()
    {
        return ModelConfigs.emptyConfig(this);
    }
}
