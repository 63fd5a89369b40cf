/*
 * Attribute keys for a description model with a next button: the description text, the button
 * text, its visibility as Visibility2, an enabled flag and a ClickListener.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;

public enum DescriptionKey implements Model.Attribute
{
    DESCRIPTION(String.class),
    NEXT_BUTTON_TEXT(String.class),
    /**
     * Visibility2 wraps an Android View visibility flag and can apply it to a Control.
     */
    NEXT_BUTTON_VISIBILITY(Visibility2.class),
    NEXT_BUTTON_ENABLED(Boolean.class),
    NEXT_BUTTON_CLICK_LISTENER(ClickListener.class);

    public final Class<?> valueType;

    private DescriptionKey(final Class<?> valueType)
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
