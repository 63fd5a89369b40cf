/*
 * Fans each report call out to the sink list in order and gates the sinks on a consent setting
 * read through the shared-preferences content provider. stop subscribes to the consent query, and
 * each changed value calls stop on every sink for true or flushReports for false. flushReports
 * ends that subscription and, if consent was last applied as true, flushes the sinks and forgets
 * the value.
 */
package app.usage.reporting;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.obsatro.navui.mobilesystemport.provider.SharedPreferencesProvider;
import com.squareup.sqlbrite2.BriteContentResolver;
import com.squareup.sqlbrite2.QueryObservable;
import com.squareup.sqlbrite2.SqlBrite;

import app.settings.ReportSink;
import app.util.DebugFlags;

import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * Implementation of {@link ReportSink} that forwards all incoming events to registered listeners.
 */
public class UsageReporter implements ReportSink
{
    public static final int DEFAULT_FLAGS;

    static
    {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Every report call is passed to each sink in list order.
     */
    public final List<ReportSink> listeners;

    /**
     * Emits the consent value on the Android main thread; nothing is queried until stop
     * subscribes.
     */
    public final Observable<Boolean> stateSource;

    /**
     * Last consent value applied to the sinks; null means none is applied, so the next emission is
     * always acted on.
     */
    public Boolean reporterEnabled;

    /**
     * Non-null while stop's subscription is active.
     */
    public io.reactivex.disposables.Disposable subscription;

    public UsageReporter(Context context, List<ReportSink> listeners)
    {
        this.listeners = listeners;

        SharedPreferencesProvider.ValueType whatToExpect = SharedPreferencesProvider.ValueType.BOOLEAN;
        int code = SharedPreferencesProvider.UNSET;

        // Observe the usage consent setting through the shared preferences content provider
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content");
        builder.authority(context.getPackageName() + ".sharedpreferences");
        builder.appendPath("com.obsatro.navui.settings");
        builder.appendPath("com.obsatro.navui.setting.AppActivityUsageConsent");
        // The last path segment is the expected value type's name, BOOLEAN.
        builder.appendPath(whatToExpect.name());

        Uri contentUri = builder.build();
        ContentResolver resolver = context.getContentResolver();
        Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        BriteContentResolver queryResolver = new SqlBrite.Builder().build().wrapContentProvider(resolver, scheduler);
        String[] selectionArgs = { Boolean.TRUE.toString() };
        QueryObservable queryObservable = queryResolver.createQuery(contentUri, null, "defaultValue", selectionArgs, null, false);

        // Each query run is flat-mapped through ConsentCursorReader, so a run with no rows emits
        // nothing.
        stateSource = queryObservable.flatMap(ConsentCursorReader.INSTANCE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        if (DebugFlags.DEBUG_UI)
        {
            android.os.Process.myPid();
        }
    }

    @Override
    public void start()
    {
        for(ReportSink l : listeners)
            l.start();
    }

    @Override
    public void track(String name, String location)
    {
         for (ReportSink l : listeners)
             l.track(name, location);
    }

    @Override
    public void identify(String name)
    {
         for (ReportSink l : listeners)
            l.identify(name);
    }

    @Override
    public void setUserProperty(String property)
    {
         for (ReportSink l : listeners)
             l.setUserProperty(property);
    }

    @Override
    public void reportException(Throwable e)
    {
         for (ReportSink l : listeners)
             l.reportException(e);
    }

    /**
     * Acts only on a change of value: for example null then true calls stop on every sink, a
     * second true is ignored, and a later false calls flushReports on every sink.
     */
    public final Consumer<Boolean> stateListener = new Consumer<Boolean>()
    {
        @Override
        public void accept(Boolean enabled)
        {
            if (DebugFlags.DEBUG_UI)
            {
                String message = "Switching reporter state to " + enabled + ", processPid:" + android.os.Process.myPid();
            }

            Boolean current = reporterEnabled;
            if (current == null || !current.equals(enabled))
            {
                reporterEnabled = enabled;
                if(enabled)
                {
                    for(ReportSink l : listeners)
                        l.stop();
                }
                else
                {
                    for(ReportSink l : listeners)
                        l.flushReports();
                }

            }


        }
    };

    @Override
    public void flushReports()
    {
        // Disposed first so no further consent values reach stateListener.
        if(subscription != null)
        {
            subscription.dispose();
            subscription = null;
        }

        // Sinks are flushed only if consent was last applied as true; the reset to null makes a
        // later subscription act on whatever value arrives first.
        if(reporterEnabled != null && reporterEnabled)
        {
            for(ReportSink l : listeners)
                l.flushReports();
            reporterEnabled = null;
        }
    }

    @Override
    public void stop()
    {
        // Repeated calls keep the single existing subscription.
        if(subscription == null)
        {
            subscription = stateSource.subscribe(stateListener);
        }
    }
}
