/*
 * Attribute keys for a consent model: a title and consent text, then three buttons (accept,
 * decline, learn more), each keyed by a String label and a ClickListener.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;

public enum ConsentKey implements Model.Attribute
{
    TITLE(String.class),
    CONSENT_TEXT(String.class),

    ACCEPT_BUTTON_LABEL(String.class),
    ACCEPT_BUTTON_LISTENER(ClickListener.class),

    DECLINE_BUTTON_LABEL(String.class),
    DECLINE_BUTTON_LISTENER(ClickListener.class),

    LEARN_MORE_BUTTON_LABEL(String.class),
    LEARN_MORE_BUTTON_LISTENER(ClickListener.class);

    /**
     * Class that this key's model value must have; getType hands it out.
     */
    public final Class<?> valueType;

    private ConsentKey(final Class<?> valueType)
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
