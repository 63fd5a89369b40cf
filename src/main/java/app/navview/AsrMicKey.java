/*
 * Attribute keys for a model holding text, an Integer level value, a NavAsrMicStateView.MicState,
 * hints and two ClickListeners. getType returns the class stored with each constant, e.g.
 * LEVEL_VALUE gives Integer.class.
 */
package app.navview;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAsrMicStateView;

import java.util.ArrayList;

import app.text.ClickListener;
import app.model.ModelConfigs;

public enum AsrMicKey implements Model.Attribute
{
    TEXT(String.class),
    LEVEL_VALUE(Integer.class),
    SPEECH_STATUS(NavAsrMicStateView.MicState.class),
    /**
     * A class literal cannot carry generics, so only raw ArrayList is recorded, not the element
     * type.
     */
    HINTS(ArrayList.class),
    CHROME_BUTTONS_LISTENER(ClickListener.class),
    BARGE_IN_LISTENER(ClickListener.class);

    public final Class<?> valueType;

    private AsrMicKey(final Class<?> valueType)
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
