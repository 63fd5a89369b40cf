/*
 * Attribute keys for a login screen model: plain String values LOGIN_MSG through STATUS, then two
 * input fields with matching key sets, and one TextInputListener for the whole screen. getType
 * returns each key's class.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import app.text.TextChangeListener;
import app.text.TextWatcher2;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;

public enum LoginKey implements Model.Attribute
{
    LOGIN_MSG(String.class),

    USERNAME(String.class),
    PASSWORD(String.class),
    LOGIN(String.class),
    LOGOUT(String.class),
    STATUS(String.class),
    /**
     * The username and password blocks mirror each other: CharSequence text, StringDescriptor
     * hint, TextWatcher2, TextChangeListener and Integer cursor position.
     */
    USERNAME_TEXT(CharSequence.class),
    USERNAME_HINT(StringDescriptor.class),
    USERNAME_TEXT_WATCHER(TextWatcher2.class),
    USERNAME_ACTION_LISTENER(TextChangeListener.class),
    USERNAME_CURSOR_POSITION(Integer.class),
    PASSWORD_TEXT(CharSequence.class),
    PASSWORD_HINT(StringDescriptor.class),
    PASSWORD_TEXT_WATCHER(TextWatcher2.class),
    PASSWORD_ACTION_LISTENER(TextChangeListener.class),
    PASSWORD_CURSOR_POSITION(Integer.class),
    AUTH_SCREEN_ACTION_LISTENER(TextInputListener.class);

    public final Class<?> valueType;

    private LoginKey(final Class<?> valueType)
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
