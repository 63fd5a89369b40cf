/*
 * Requests an on-street parking probability for a coordinate and time through LocationSearchTask,
 * then publishes it to a model writer as a probability level plus a matching label resource.
 * requestProbability starts the search and keeps its Cancelable in pendingRequest. The listener
 * maps each progress value to LOW, FAIR or HIGH and clears the request, and onFinished publishes
 * the unknown state. As an Action, execute cancels a search that is still pending. A null writer
 * turns every model write into a no-op.
 */
package app.nav.ui;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavOnStreetParkingView;

import app.model.ModelConfigs;
import app.model.ModelWriter;
import app.ui.descriptor.string.StringDescriptor;
import app.core.GeoPoint;
import app.core.TaskContext;
import app.util.Action;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class OnStreetParkingPresenter implements Action {
    public final LocationSearchTask locationSearchTask;
    public final ModelWriter<OnStreetParkingKey> homeViewModel;
    public TaskContext.Cancelable pendingRequest;
    public final LocationSearchTask.ProgressListener resultListener;

    /**
     * Model attributes for the two published values; each one carries the class of the values
     * stored under it, which getType returns.
     */
    public enum OnStreetParkingKey implements Model.Attribute {
        ON_STREET_PARKING_PROBABILITY(NavOnStreetParkingView.ParkingProbability.class),
        ON_STREET_PARKING_PROBABILITY_LABEL(StringDescriptor.class);

        public final Class<?> modelClass;

        OnStreetParkingKey(Class<?> cls) {
            this.modelClass = cls;
        }

        @Override // Model.Attribute
        public Class<?> getType() {
            return this.modelClass;
        }

        @Override // Model.Attribute
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

    public OnStreetParkingPresenter(LocationSearchTask locationSearchTask, ModelWriter<OnStreetParkingKey> modelWriter) {
        Intrinsics.checkNotNullParameter(locationSearchTask, "locationSearchTask");
        this.locationSearchTask = locationSearchTask;
        this.homeViewModel = modelWriter;
        this.resultListener = new LocationSearchTask.ProgressListener() {
            @Override // LocationSearchTask.ProgressListener
            public void onProgress(int progress) {
                ModelWriter<OnStreetParkingKey> modelWriter = homeViewModel;
                if (modelWriter != null) {
                    OnStreetParkingKey onStreetParkingKey = OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY;
                    checkProbability(progress);
                    // A value inside LOW_THIRD gives LOW, inside MIDDLE_THIRD gives FAIR, and any
                    // other in-range value gives HIGH; the label below uses the same bands, so
                    // level and text always agree.
                    modelWriter.putEnum(onStreetParkingKey, PercentRanges.LOW_THIRD.contains(progress) ? NavOnStreetParkingView.ParkingProbability.LOW : PercentRanges.MIDDLE_THIRD.contains(progress) ? NavOnStreetParkingView.ParkingProbability.FAIR : NavOnStreetParkingView.ParkingProbability.HIGH);
                }
                ModelWriter<OnStreetParkingKey> labelWriter = homeViewModel;
                if (labelWriter != null) {
                    OnStreetParkingKey labelKey = OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY_LABEL;
                    checkProbability(progress);
                    labelWriter.putStringResource(labelKey, PercentRanges.LOW_THIRD.contains(progress) ? R.string.navui_on_street_parking_low_chance : PercentRanges.MIDDLE_THIRD.contains(progress) ? R.string.navui_on_street_parking_fair_chance : R.string.navui_on_street_parking_high_chance);
                }
                // A result or the end of the search clears the pending request so execute no longer cancels a
                // finished search.
                pendingRequest = null;
            }

            @Override // LocationSearchTask.ProgressListener
            public void onFinished() {
                // Overwrites both values with the unknown state whenever the search reports that
                // it has finished.
                showUnknown();
                pendingRequest = null;
            }
        };
    }

    @Override // Action
    public void execute() {
        // A second call finds pendingRequest null and does nothing.
        TaskContext.Cancelable cancelable = this.pendingRequest;
        if (cancelable != null) {
            cancelable.cancel();
        }
        this.pendingRequest = null;
    }

    public final void checkProbability(int i) {
        if (!PercentRanges.FULL_RANGE.contains(i)) {
            throw new IllegalArgumentException("Probability received for parking probability is out of range: " + i + '.');
        }
    }

    /**
     * Shifts timeSecs back by the default time zone's offset at that instant before searching.
     * Example: an offset of +2 hours is 7,200,000 ms, or 7,200 s, so 36,000 becomes 28,800. Any
     * earlier Cancelable is overwritten, so execute can cancel only the newest request.
     */
    public final void requestProbability(long timeSecs, GeoPoint coordinate) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "Calendar.getInstance()");
        long timeMs = timeSecs - TimeUnit.MILLISECONDS.toSeconds((long)instance.getTimeZone().getOffset(
                TimeUnit.SECONDS.toMillis(timeSecs)));
        LocationSearchTask searchTask = this.locationSearchTask;
        this.pendingRequest = searchTask.getLocationInfo(coordinate, timeMs, this.resultListener);
    }

    /**
     * Writes the LOADING level and the checking label; it starts no search.
     */
    public final void showChecking() {
        ModelWriter<OnStreetParkingKey> modelWriter = this.homeViewModel;
        if (modelWriter != null) {
            modelWriter.putEnum(OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY, NavOnStreetParkingView.ParkingProbability.LOADING);
        }
        ModelWriter<OnStreetParkingKey> labelWriter = this.homeViewModel;
        if (labelWriter != null) {
            labelWriter.putStringResource(OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY_LABEL, R.string.navui_on_street_parking_checking);
        }
    }

    public final void showUnknown() {
        ModelWriter<OnStreetParkingKey> modelWriter = this.homeViewModel;
        if (modelWriter != null) {
            modelWriter.putEnum(OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY, NavOnStreetParkingView.ParkingProbability.UNKNOWN);
        }
        ModelWriter<OnStreetParkingKey> labelWriter = this.homeViewModel;
        if (labelWriter != null) {
            labelWriter.putStringResource(OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY_LABEL, R.string.navui_on_street_parking_unknown);
        }
    }
}
