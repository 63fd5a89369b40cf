/*
 * Keys a range assist prompt: a width flag, an icon, question and accept texts, accept and snooze
 * listeners and a warning flag, plus focus through FocusProvider. RangeAssistIcon is also the
 * value type of the LOW_RANGE_ICON key in NavRouteBarView.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;
import app.text.ClickListener;

public interface NavRouteBarRangeAssistView extends ViewWrapper<NavRouteBarRangeAssistView.RangeAssistProperty>,
                                                    FocusProvider
{

    public enum RangeAssistProperty implements Model.Attribute
    {
        WIDE_ROUTE_BAR(Boolean.class),
        ICON(RangeAssistIcon.class),
        QUESTION_TEXT(String.class),
        ACCEPT_BUTTON_TEXT(String.class),
        ACCEPT_BUTTON_LISTENER(ClickListener.class),
        SNOOZE_BUTTON_LISTENER(ClickListener.class),
        WARNING_VISIBLE(Boolean.class);

        public final Class<?> valueType;

        RangeAssistProperty(final Class<?> type)
        {
            valueType = type;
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

    /**
     * The trailing comma after UNREACHABLE_DESTINATION is legal Java and adds no constant; the
     * enum has three values.
     */
    public enum RangeAssistIcon {
        CHARGING_STATION,
        PETROL_STATION,
        UNREACHABLE_DESTINATION,
    }
}
