/*
 * Delivers the stored activity to a state listener: accept casts its argument to StateListener and
 * calls onStateChanged with a new ActivityHolder around that activity, so a value of any other
 * type fails the cast.
 */
package app.screen;

import com.obsatro.navui.stocksystemport.StockActivity;

import app.context.events.StateListener;
import app.data.ValueConsumer;

public final class ActivityConsumer implements ValueConsumer
{
    @Override
    public final void accept(Object value)
    {
        ((StateListener) value).onStateChanged(new ActivityHolder(this.activity));
    }

    public ActivityConsumer(StockActivity activity)
    {
        this.activity = activity;
    }

    public final StockActivity activity;
}
