/*
 * Attribute keys for a reporting model: a wide route bar flag, labels for the reporting and
 * succeeded states, the current ReportState, a cancel ClickListener and a TimeoutListener.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;

public enum ReportingKey implements Model.Attribute
{
    WIDE_ROUTE_BAR(Boolean.class),
    REPORTING_LABEL_TEXT(String.class),
    SUCCEEDED_LABEL_TEXT(String.class),
    STATE(ReportState.class),
    CANCEL_CLICK_LISTENER(ClickListener.class),
    /**
     * TimeoutListener passes the affected View to onTimeout.
     */
    TIMEOUT_LISTENER(TimeoutListener.class);

    public final Class<?> valueType;

    private ReportingKey(final Class<?> valueType)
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
