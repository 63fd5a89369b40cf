/*
 * Attribute keys for a speed limit model: an active flag, a focus point, a title, selected and
 * highlighted icon Integers, icon type and values, a special index, a DisplayMode, and listeners
 * for size updates and icon clicks.
 */
package app.navview;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSpeedLimitView;

import java.util.List;

import app.model.ModelConfigs;

public enum SpeedLimitKey implements Model.Attribute
{
    ACTIVE(Boolean.class),
    FOCUS_POINT(app.model.Point2.class),
    TITLE_TEXT(CharSequence.class),
    SIZE_UPDATE_LISTENER(SizeUpdateListener.class),
    SELECTED_ICON(Integer.class),
    HIGHLIGHTED_ICON(Integer.class),
    ICON_CLICK_LISTENER(IconClickListener.class),
    ICON_TYPE(NavSpeedLimitView.ShieldType.class),
    /**
     * Raw List: getType cannot record the element type of ICON_VALUES.
     */
    ICON_VALUES(List.class),
    SPECIAL_INDEX(Integer.class),
    STATE(DisplayMode.class);

    public final Class<?> valueType;

    private SpeedLimitKey(final Class<?> valueType)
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
