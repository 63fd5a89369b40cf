/*
 * Attribute keys for a dialog with a title, message, icon and two buttons, not now and continue,
 * each with a label and a ClickListener. Text values are StringDescriptors and the icon a
 * DrawableDescriptor rather than raw strings or drawables.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

public enum DialogKey implements Model.Attribute
{
    TITLE(StringDescriptor.class),
    MESSAGE_TEXT(StringDescriptor.class),
    ICON(DrawableDescriptor.class),
    NOT_NOW_BUTTON_LABEL(StringDescriptor.class),
    NOT_NOW_BUTTON_LISTENER(ClickListener.class),
    CONTINUE_BUTTON_LABEL(StringDescriptor.class),
    CONTINUE_BUTTON_LISTENER(ClickListener.class);

    /**
     * getType reports this class, e.g. TITLE gives StringDescriptor.class.
     */
    public final Class<?> valueType;

    private DialogKey(final Class<?> valueType)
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
