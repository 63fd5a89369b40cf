/*
 * Attribute keys for a prompt model: prompt text, a level value, a MicState, a ListAdapter with a
 * ScrollListener, hints, a touch-disable flag and two ClickListeners. getType returns the class
 * bound to each constant.
 */
package app.navview;

import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAsrMicStateView;

import java.util.ArrayList;

import app.text.ClickListener;
import app.text.ScrollListener;
import app.model.ModelConfigs;

public enum AsrPromptKey implements Model.Attribute
{
    ASR_PROMPT(String.class),
    LEVEL_VALUE(Integer.class),
    SPEECH_STATUS(NavAsrMicStateView.MicState.class),
    LIST_ADAPTER(ListAdapter.class),
    /**
     * Raw ArrayList, since a class literal cannot name the element type.
     */
    HINTS(ArrayList.class),
    DISABLE_TOUCH(Boolean.class),
    CHROME_BUTTONS_LISTENER(ClickListener.class),
    LIST_CALLBACK(ScrollListener.class),
    BARGE_IN_LISTENER(ClickListener.class);

    public final Class<?> valueType;

    private AsrPromptKey(final Class<?> valueType)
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
        // Each key gets its callback factory from ModelConfigs.emptyConfig, passing itself.
        return ModelConfigs.emptyConfig(this);
    }
}
