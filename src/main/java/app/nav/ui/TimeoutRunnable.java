/*
 * Calls updateEtaLabel on the target with the time captured at construction, so a later run still
 * shows that time rather than the current one.
 */
package app.nav.ui;

public final class TimeoutRunnable implements Runnable
{
    public final EtaLabelController target;

    public final long timeMillis;

    public TimeoutRunnable( final EtaLabelController target, final long timeMillis )
    {
        this.target = target;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run()
    {
        this.target.updateEtaLabel( this.timeMillis );
    }
}
