/*
 * Starts a mobile speed camera report. execute picks a position from the parameter or from the
 * current route position, shows a progress toast, starts a five-second countdown and opens the
 * home screen. The timer fills the toast's progress bar. When the timer finishes, it runs the
 * ReportSpeedCameraFinish action with the chosen position, and that action's completion swaps in a
 * success toast and schedules a return runnable. Dismissing the toast cancels the timer and
 * unregisters the context listener. The global reporting-started flag is set true at start and
 * false on success or on dismissal.
 */
package app.nav.eta;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.ObservableAction;
import com.obsatro.navui.appkit.action.ReportSpeedCameraAction;
import com.obsatro.navui.appkit.action.ReportSpeedCameraFinishAction;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.viewkit.NavTimelineView;

import app.context.AppContext;
import app.action2.ActionHost;
import app.core.GeoCoderException;
import app.core.GeoPoint;
import app.search3.HeadingCoordinate;
import app.core.value.RouteRange;
import app.core.value.RouteStatus;
import app.action.ActionHandlerBase;
import app.action.ReportSpeedCameraFinishHandler;
import app.settings.NavigationHost;
import app.reporting.SuggestionController;
import app.dialog.Dialog;
import app.dialog.DialogBuilder;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.screen.NavUtils;

public class SpeedCameraReportAction extends ActionHandlerBase implements ReportSpeedCameraAction, AppContext.AppContextListener
{

    /**
     * Builds the waiting toast, and the completion listener reuses it to build the success toast.
     */
    public DialogBuilder notificationBuilder;

    public Dialog notification;

    public GeoPoint reportedCamera;

    public final AppContext hostContext;

    public SpeedCameraReportAction( app.screens.AppContext appContext, Uri uri )
    {
        super( appContext, uri );
        this.hostContext = appContext;
    }

    /**
     * Runs 5000 ms with a tick every 50 ms. The timer is an instance field, so a second execute
     * restarts this same countdown.
     */
    public final CountDownTimer reportTimer = new CountDownTimer( 5 * 1000, 50 )
    {
        public final ObservableAction.Listener listener = new ObservableAction.Listener()
        {

            @Override
            public void onComplete( ActionHost action )
            {
                // Completions from any other action type are ignored.
                if ( action instanceof ReportSpeedCameraFinishHandler )
                {
                    notification.setProgress( 100 );
                    notification.cancel();
                    notificationBuilder.setCancelable( true );
                    notificationBuilder.setActionButtonClickListener( null );
                    notificationBuilder.setOnDismissListener( null );
                    notificationBuilder.setShowProgress( true );
                    notificationBuilder.setShowProgressBar( true );
                    notificationBuilder.setProgress( 100 );
                    notificationBuilder.setMessage( R.string.navui_report_speedcam_succeeded );
                    notificationBuilder.setSecondaryMessageText( "" );
                    // The old toast was cancelled above and the field now holds the success toast,
                    // so onStarted reshows this one from here on.
                    notification = notificationBuilder.build();
                    if ( notification != null )
                    {
                        notification.show();
                    }
                    final NavigationHost navigationHost = hostContext.getSystemPort();
                    navigationHost.getGlobalSettings().putBoolean( "com.obsatro.navui.pubsub.reporting_speed_camera_started", false );
                    navigationHost.getGlobalSettings().putBoolean( "com.obsatro.navui.pubsub.speed_camera_reported_location", true );

                    // After 3500 ms a ReturnToFlowRunnable runs for this action, on a Handler
                    // bound to the calling thread's looper.
                    new Handler().postDelayed( new ReturnToFlowRunnable( SpeedCameraReportAction.this ), 3500 );
                }
            }
        };

        @Override
        public void onTick( long completedTimeInMillis )
        {
            // CountDownTimer passes the time still remaining, so the progress rises from 0 toward
            // 100. With 3750 ms left, (5000 - 3750) / 5000.0 * 100 gives 25.
            notification.setProgress( (int) ( ( 5 * 1000 - completedTimeInMillis ) / ( 5.0 * 1000 ) * 100.0 ) );
        }

        @Override
        public void onFinish()
        {
            if ( reportedCamera != null )
            {
                // send report back
                ObservableAction action = (ObservableAction) hostContext.resolveItem( Uri.parse( "action://ReportSpeedCameraFinish" ) );
                // The finish action is resolved by its URI and given the chosen position under its
                // own key. It also gets this timer's listener, so its completion triggers the
                // success toast above.
                action.setValue( ReportSpeedCameraFinishAction.cameraReportingPositionKey, reportedCamera );
                action.setListener( listener );
                action.execute();
                if ( ActionStats.loggingEnabled )
                {
                    ActionStats.recordEvent( AnalyticsEvent.REPORT_SPEED_CAMERA_NOTIFICATION_TOAST_TIMER_FINISHED );
                }
            }
        }
    };


    @Override
    public boolean execute()
    {
        // A position passed as a parameter wins, and the current position task is consulted only
        // when no position was passed.
        HeadingCoordinate selectedPosition = (HeadingCoordinate) ReportSpeedCameraFinishAction.cameraReportingPositionKey
                .resolve( parameters ).get();

        if ( selectedPosition == null )
        {
            // if not found, set current position instead
            selectedPosition = null;
            CurrentPositionTask currentPositionTask = null;
            try
            {
                // A failing lookup is swallowed and treated like a missing task, so
                // selectedPosition stays null.
                currentPositionTask = appContext.getStorage().getService( CurrentPositionTask.class );
            }
            catch ( GeoCoderException x )
            {
            }

            if ( currentPositionTask != null )
            {
                RouteStatus positionData = currentPositionTask.getPositionData();
                RouteRange currentPosition = currentPositionTask.getCurrentPosition();

                if ( currentPosition != null )
                {
                    // The position is built from the position data and the start index of the
                    // current route range. With no current range, selectedPosition stays null.
                    int routeOffset = currentPosition.getStartIndex();
                    selectedPosition = new HeadingCoordinate( positionData, routeOffset );
                }
                // The task is released whether or not a range was found.
                currentPositionTask.release();
            }
        }
        // With no position from either source, nothing is shown or started, and execute returns
        // false.
        if ( selectedPosition != null )
        {
            final NavTimelineView.TimelineElement speedCamera = NavTimelineView.TimelineElement.SPEED_CAMERA_MOBILE_SPEED_CAM;
            reportedCamera = selectedPosition;

            final SuggestionController suggestionController = hostContext.getSystemPort().getViewModel( SuggestionController.class );
            final Context androidContext = hostContext.getSystemPort().getContext();
            final int iconId = NavUtils.resolveAttrResourceId( androidContext, R.attr.navui_notificationToastReportingMobileCameraIcon );
            notificationBuilder = suggestionController.getSnapshot();
            notificationBuilder.setIcon( iconId );
            notificationBuilder.setMessage( R.string.navui_report_speedcam_waiting );
            notificationBuilder.setIconRes( R.string.navui_button_cancel );
            notificationBuilder.setShowProgress( false );
            notificationBuilder.setCancelable( false );
            notificationBuilder.setShowProgressBar( true );
            notificationBuilder.setProgress( 0 );
            notificationBuilder.setOnDismissListener( toastListener );
            notification = notificationBuilder.build();
            notification.show();

            // Registering as an app context listener lets onStarted reshow the toast. The listener
            // is removed only in toastListener.
            hostContext.addListener( this );
            // Cancelling first makes a countdown still running from an earlier execute start over
            // from the full five seconds.
            reportTimer.cancel();
            reportTimer.start();
            hostContext.getSystemPort().getGlobalSettings().putBoolean( "com.obsatro.navui.pubsub.reporting_speed_camera_started", true );

            final Intent create = new Intent( HomeScreen.class.getSimpleName() );
            create.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );

            launchIntent( create );
            return true;
        }
        return false;
    }

    @Override
    public void onStopped()
    {
    }

    @Override
    public void onStarted()
    {
        // Shows the toast again once the app context starts again, so a pending report stays visible.
        if ( notification != null )
        {
            notification.show();
        }
    }

    public final Dialog.DismissListener toastListener = new Dialog.DismissListener()
    {
        @Override
        public void onDismiss( Dialog dialog )
        {
            // Stopping the timer here keeps onFinish from sending a report the user dismissed
            // before the countdown ended.
            reportTimer.cancel();
            notification.cancel();

            hostContext.getSystemPort().getGlobalSettings().putBoolean( "com.obsatro.navui.pubsub.reporting_speed_camera_started", false );
            hostContext.removeListener( SpeedCameraReportAction.this );

            if ( ActionStats.loggingEnabled )
            {
                ActionStats.recordEvent( AnalyticsEvent.REPORTING_SPEED_CAMERA_NOTIFICATION_TOAST_CANCELLED );
            }
        }
    };
}
