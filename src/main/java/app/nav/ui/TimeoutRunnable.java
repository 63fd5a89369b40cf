package app.nav.ui;

/**
 * Deferred ETA label update carrying the time captured when it was posted.
 */
public final class TimeoutRunnable implements Runnable
{
    public final EtaLabelController target;

    public final long timeMillis;

    public TimeoutRunnable( final EtaLabelController c, final long timeMillis2 )
    {
        this.target = c;
        this.timeMillis = timeMillis2;
    }

    @Override
    public final void run()
    {
        this.target.updateEtaLabel( this.timeMillis );
    }
}
