/*
 * Attribute keys for a list model: an EmptyListener callback and a Boolean focus mode flag, each
 * class returned by getType.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;

public enum ListKey implements Model.Attribute
{
    /**
     * EmptyListener declares no methods, so this value is a bare callback object.
     */
    LISTENER(EmptyListener.class),
    FOCUS_MODE(Boolean.class);

    public final Class<?> valueType;

    private ListKey(final Class<?> valueType)
    {
        this.valueType = valueType;
    }

    @Override
    public Class<?> getType()
    {
        return this.valueType;
    }

    @Override
    public Model.CallbackFactory getCallbackFactory()
    {
        return ModelConfigs.emptyConfig(this);
    }
}
