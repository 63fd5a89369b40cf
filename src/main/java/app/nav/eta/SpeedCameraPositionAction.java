/*
 * Takes exactly one parameter, a reported camera position, and marks that position on the route as
 * a mobile speed camera only when the current position source is GNSS. The position source comes
 * from the current position task, which is released after use. A failed lookup leaves the source
 * at NO_POSITION, so nothing is marked. Observers are notified whenever there are any.
 */
package app.nav.eta;

import android.net.Uri;

import com.obsatro.navui.appkit.action.ReportSpeedCameraFinishAction;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.core.GeoCoderException;
import app.search3.HeadingCoordinate;
import d.a.a.k.safety.SafetyCamera;
import app.core.value.PositionSource;
import app.core.value.RouteStatus;
import app.screens.AppContext;
import app.action.ReportSpeedCameraFinishHandler;

/**
 * Updates the navigation engine to indicate that there is a mobile speed camera at the given position.
 */
public class SpeedCameraPositionAction extends ReportSpeedCameraFinishHandler
{

    public HeadingCoordinate reportedCamera = null;

    public PositionSource positionType = PositionSource.NO_POSITION;

    public SpeedCameraPositionAction( AppContext appContext, Uri uri )
    {
        super( appContext, uri );
    }

    @Override
    public boolean execute()
    {
        final int size = parameters.size();
        // A parameter count other than one throws instead of returning false.
        if ( size != 1 )
        {
            throw new IllegalArgumentException( "Expecting 1 argument, got: " + size );
        }

        reportedCamera = (HeadingCoordinate) ReportSpeedCameraFinishAction.cameraReportingPositionKey
                .resolve( parameters ).get();

        // A local variable is filled first, so the field is written once. The field keeps
        // NO_POSITION if the lookup throws or the task is absent.
        PositionSource localPositionType = PositionSource.NO_POSITION;
        CurrentPositionTask currentPositionTask = null;
        try
        {
            currentPositionTask = appContext.getStorage().getService( CurrentPositionTask.class );
            if ( currentPositionTask != null )
            {
                RouteStatus positionData = currentPositionTask.getPositionData();
                localPositionType = positionData.getPositionSource();
                currentPositionTask.release();
            }
        }
        catch ( GeoCoderException e )
        {
            // Do nothing
        }
        positionType = localPositionType;

        try
        {
            // With any other source, including NO_POSITION after a failed lookup, no element state
            // changes, but observers are still notified and true is returned.
            if ( positionType == PositionSource.GNSS )
            {
                RouteElementsTask elemTask = appContext.getStorage().getService( RouteElementsTask.class );
                if ( elemTask != null )
                {
                    // Mark the reported position as a mobile speed camera
                    elemTask.setElementState( reportedCamera, SafetyCamera.CameraType.MOBILE_SPEED_CAM );
                    elemTask.release();
                }
            }

            if ( hasObservers() )
            {
                notifyObservers();
            }

            return true;
        }
        catch ( GeoCoderException x )
        {
            // A failure while getting the route elements task returns false without notifying
            // observers.
            return false;
        }

    }
}
