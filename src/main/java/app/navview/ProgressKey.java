/*
 * Attribute keys for a progress model: an Integer progress value, a direction, foreground and
 * background Drawables, a flag for showing progress as text with a String postfix, and an Android
 * Animation for the indicator.
 */
package app.navview;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavImageProgressBar;

import app.model.ModelConfigs;

public enum ProgressKey implements Model.Attribute
{
    PROGRESS_VALUE(Integer.class),
    /**
     * PROGRESS_TYPE holds a NavImageProgressBar.ProgressDirection, not a type enum of its own.
     */
    PROGRESS_TYPE(NavImageProgressBar.ProgressDirection.class),
    FOREGROUND_DRAWABLE(Drawable.class),
    BACKGROUND_DRAWABLE(Drawable.class),
    DISPLAY_TEXT_PROGRESS(Boolean.class),
    POSTFIX(String.class),
    PROGRESS_INIDICATOR_ANIMATION(Animation.class);

    public final Class<?> valueType;

    private ProgressKey(final Class<?> valueType)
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
