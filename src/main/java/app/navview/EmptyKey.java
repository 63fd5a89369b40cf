/*
 * Implements Model.Attribute with zero constants, so no instance exists to call its methods on.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;

/**
 * Key set without any attributes.
 */
public enum EmptyKey implements Model.Attribute
{
    /**
     * The lone semicolon ends the empty constant list; Java needs it before members.
     */
    ;

    @Override
    public Class<?> getType()
    {
        return null;
    }

    @Override
    public Model.CallbackFactory getCallbackFactory()
    {
        return ModelConfigs.emptyConfig(this);
    }
}
