/*
 * Attribute keys pairing a String title with an Android View holding the content; getType returns
 * String.class or View.class accordingly, so the model carries a whole View instance rather than a
 * text value.
 */
package app.navview;

import android.view.View;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;

public enum ContentKey implements Model.Attribute
{
    TITLE(String.class),
    CONTENT_VIEW(View.class);

    public final Class<?> valueType;

    private ContentKey(final Class<?> valueType)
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
