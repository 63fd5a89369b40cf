/*
 * Carries one activity reference, fixed at construction, as the payload of a state change.
 */
package app.screen;

import com.obsatro.navui.stocksystemport.StockActivity;

public final class ActivityHolder
{
    public ActivityHolder(StockActivity activity)
    {
        this.activity = activity;
    }

    public final StockActivity activity;
}
