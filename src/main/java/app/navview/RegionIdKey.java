/*
 * Attribute keys for a region ID input: its text, hint, details label and TextWatcher2, a ferry
 * connection suggestion with text and a ClickListener, and a label for suggested regions.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.TextWatcher2;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;

public enum RegionIdKey implements Model.Attribute
{
    /**
     * Input text and labels are CharSequence, so styled text fits; the hint is a StringDescriptor
     * and the suggestion text a plain String.
     */
    REGION_ID_INPUT_TEXT(CharSequence.class),
    REGION_ID_INPUT_HINT(StringDescriptor.class),
    REGION_ID_INPUT_DETAILS_LABEL(CharSequence.class),
    REGION_SET_ID_INPUT_TEXT_WATCHER(TextWatcher2.class),
    SUGGESTION_FERRY_CONNECTION_TEXT(String.class),
    SUGGESTION_FERRY_CONNECTION_LISTENER(ClickListener.class),
    SUGGESTION_REGIONS_LABEL(CharSequence.class);

    public final Class<?> valueType;

    private RegionIdKey(final Class<?> valueType)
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
