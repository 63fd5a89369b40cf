package com.obsatro.welnenix.navcl.sdk.personalization;

import androidx.annotation.NonNull;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.navcl.api.personalization.ClearDataCallbackNative;
import com.obsatro.welnenix.navcl.api.personalization.ClearDataFailedStatusCode;
import com.obsatro.welnenix.navcl.api.personalization.DestinationSuggestionListenerNative;
import com.obsatro.welnenix.navcl.api.personalization.DestinationSuggestionStatusCode;
import com.obsatro.welnenix.navcl.api.personalization.ExportDataCallbackNative;
import com.obsatro.welnenix.navcl.api.personalization.ExportDataFailedStatusCode;
import com.obsatro.welnenix.navcl.api.personalization.GetLearningStateCallbackNative;
import com.obsatro.welnenix.navcl.api.personalization.LearningState;
import com.obsatro.welnenix.navcl.api.personalization.LearningStateFailedStatusCode;
import com.obsatro.welnenix.navcl.api.personalization.PersonalizationApiNative;
import com.obsatro.welnenix.navcl.api.personalization.PredictRouteTrajectoryCallbackNative;
import com.obsatro.welnenix.navcl.api.personalization.PredictRouteTrajectoryErrorCode;
import com.obsatro.welnenix.navcl.api.personalization.PredictedRouteTrajectoryList;
import com.obsatro.welnenix.navcl.api.personalization.SetLearningStateCallbackNative;
import com.obsatro.welnenix.navcl.api.personalization.SuggestedDestinationList;
import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;

import java.util.HashSet;
import java.util.Set;

/**
 * Interface to the Personalization API.
 */
public class PersonalizationApi extends ApiBase {

    /**
     * All requests below go through this native object. After close() it is closed and must not be
     * used again.
     */
    private final PersonalizationApiNative mPersonalizationApi;

    /**
     * Each pending request keeps a strong reference to its adapter in one of these sets. This
     * keeps the adapter reachable from Java while the native side may still call back. The adapter
     * removes itself once a final result has arrived.
     */
    private final Set<SetLearningStateCallbackAdapter> mSetLearningStateCallbackAdapters =
            new HashSet<>();

    private final Set<GetLearningStateCallbackAdapter> mGetLearningStateCallbackAdapters =
            new HashSet<>();

    private final Set<ClearDataCallbackAdapter> mClearDataCallbackAdapters = new HashSet<>();

    private final Set<ExportDataCallbackAdapter> mExportDataCallbackAdapters = new HashSet<>();

    /**
     * Listener adapters stay here from registration until removeDestinationSuggestionsListener or
     * a failure callback. Successful suggestions do not remove them, because the listener may fire
     * repeatedly.
     */
    private final Set<DestinationSuggestionListenerAdapter> mDestinationSuggestionListenerAdapters =
            new HashSet<>();

    private final Set<PredictRouteTrajectoryCallbackAdapter>
            mPredictRouteTrajectoryCallbackAdapters = new HashSet<>();

    /**
     * Construct a PersonalizationApi instance from a NavClientContext.
     *
     * @param navClientContext the context.
     */
    public PersonalizationApi(@NonNull NavClientContext navClientContext) {
        super();
        mPersonalizationApi =
                new PersonalizationApiNative(getNativeContext(navClientContext));
    }

    /**
     * The remove helpers are called from adapter callbacks once a request is finished. Removing an
     * adapter that is not present has no effect.
     */
    private void removeSetLearningStateCallbackAdapter(SetLearningStateCallbackAdapter callback) {
        mSetLearningStateCallbackAdapters.remove(callback);
    }

    private void removeGetLearningStateCallbackAdapter(GetLearningStateCallbackAdapter callback) {
        mGetLearningStateCallbackAdapters.remove(callback);
    }

    private void removeClearDataCallbackAdapter(ClearDataCallbackAdapter callback) {
        mClearDataCallbackAdapters.remove(callback);
    }

    private void removeExportDataCallbackAdapter(ExportDataCallbackAdapter callback) {
        mExportDataCallbackAdapters.remove(callback);
    }

    private void removeDestinationSuggestionListenerAdapter(
            DestinationSuggestionListenerAdapter callback) {
        mDestinationSuggestionListenerAdapters.remove(callback);
    }

    private void removePredictRouteTrajectoryCallbackAdapter(
            PredictRouteTrajectoryCallbackAdapter callback) {
        mPredictRouteTrajectoryCallbackAdapters.remove(callback);
    }

    /**
     * Enable or disable learning.
     *
     * @param learningState desired learning state
     * @param callback receives the result
     */
    public void setLearningState(@NonNull LearningState learningState,
            @NonNull SetLearningStateCallback callback) {
        // Each call creates its own adapter, even for the same callback instance. Concurrent
        // requests with one callback are therefore tracked separately.
        SetLearningStateCallbackAdapter adapter = new SetLearningStateCallbackAdapter(
                callback);
        // The adapter is added to the set before the native call. If the native side called back
        // synchronously before it was added, the self-removal would run first and the adapter
        // would then stay in the set.
        mSetLearningStateCallbackAdapters.add(adapter);
        mPersonalizationApi.setLearningState(learningState, adapter);
    }

    /**
     * Get the current learning state.
     *
     * @param callback receives the result
     */
    public void getLearningState(GetLearningStateCallback callback) {
        // No @NonNull on the callback here, unlike the other methods. A null callback is only
        // dereferenced when the result arrives.
        GetLearningStateCallbackAdapter adapter = new GetLearningStateCallbackAdapter(
                callback);
        mGetLearningStateCallbackAdapters.add(adapter);
        mPersonalizationApi.getLearningState(adapter);
    }

    /**
     * Clear all learned data.
     *
     * @param callback receives the result
     */
    public void clearData(@NonNull ClearDataCallback callback) {
        ClearDataCallbackAdapter adapter = new ClearDataCallbackAdapter(callback);
        mClearDataCallbackAdapters.add(adapter);
        mPersonalizationApi.clearData(adapter);
    }

    /**
     * Export the learned personalization data.
     *
     * @param exportDataCallback receives the exported data
     */
    public void exportData(@NonNull ExportDataCallback exportDataCallback) {
        ExportDataCallbackAdapter adapter = new ExportDataCallbackAdapter(
                exportDataCallback);
        // Any one of onExportData, onExportDataComplete or onExportDataFailed removes this
        // adapter. If data arrives in several chunks, later calls still reach the adapter only
        // through the native side's own reference.
        mExportDataCallbackAdapters.add(adapter);
        mPersonalizationApi.exportData(adapter);
    }

    /**
     * Add a destination suggestion listener.
     *
     * @param maxSuggestionCount Defines the maximum number of results that are included
     *                           in the suggestion candidate.
     * @param maxTimeAhead Maximum timeAhead value for the event.
     * @param destinationSuggestionListener The listener itself.
     */
    public void addDestinationSuggestionsListener(int maxSuggestionCount, int maxTimeAhead,
                @NonNull DestinationSuggestionListener destinationSuggestionListener) {
        DestinationSuggestionListenerAdapter adapter = new DestinationSuggestionListenerAdapter(
                destinationSuggestionListener);
        // The same listener may be added more than once. Each add gets its own adapter, and each
        // remove call detaches only one of them.
        mDestinationSuggestionListenerAdapters.add(adapter);
        mPersonalizationApi.addDestinationSuggestionListener(maxSuggestionCount, maxTimeAhead,
                adapter);
    }

    /**
     * Attempts to remove the destination suggestion listener.
     *
     * @param destinationSuggestionListener The listener to be removed.
     */
    public void removeDestinationSuggestionsListener(
            @NonNull DestinationSuggestionListener destinationSuggestionListener) {
        // Matching is by reference identity against the wrapped listener, not equals(). A listener
        // that was never added, or was already removed, is silently ignored.
        for ( DestinationSuggestionListenerAdapter adapter :
                mDestinationSuggestionListenerAdapters) {
            if (adapter.mCallback == destinationSuggestionListener) {
                // Removing from a HashSet inside a for-each loop is only allowed because the
                // method returns right away. Continuing to iterate would throw
                // ConcurrentModificationException.
                mDestinationSuggestionListenerAdapters.remove(adapter);
                // The native side is given the same adapter object that was registered, since that
                // wrapper, not the user's listener, is what it knows.
                mPersonalizationApi.removeDestinationSuggestionListener(adapter);
                return;
            }
        }
    }

    /**
     * Request prediction of the user route trajectory towards the specified destination.
     *
     * @param destinationPoint the destination point the user is traveling towards
     * @param maxTrajectorySuggestionCount Defines the maximum number of results that are included
     *                                     in the trajectory candidate list.
     * @param callback is called to deliver the result
     */
    public void predictRouteTrajectory(@NonNull Place destinationPoint,
            int maxTrajectorySuggestionCount,
            @NonNull PredictRouteTrajectoryCallback callback) {
        PredictRouteTrajectoryCallbackAdapter adapter =
                new PredictRouteTrajectoryCallbackAdapter(callback);
        // The request is tracked per call, so several predictions may be outstanding at once. Each
        // one is released on its own success or failure.
        mPredictRouteTrajectoryCallbackAdapters.add(adapter);
        mPersonalizationApi.predictRouteTrajectory(destinationPoint, maxTrajectorySuggestionCount,
                adapter);
    }

    /**
     * Retrieves the maximum number of destination predictions the personalization
     * component can generate.
     *
     * @return Maximum number of upcoming destination predictions.
     */
    public int maxDestinationPredictions() {
        return mPersonalizationApi.maxDestinationPredictions();
    }

    /**
     * Retrieves the number of scheduled events the personalization
     * component can handle.
     *
     * @return Maximum number of events on the schedule the personalization component can process.
     */
    public int maxScheduledEvents() {
        return mPersonalizationApi.maxScheduledEvents();
    }

    /**
     * Close this API.
     */
    public void close() {
        // The native API is closed first, then the adapter sets are cleared. Any callback that
        // still arrives after close will find its adapter already gone, and its removal does
        // nothing.
        mPersonalizationApi.close();
        mSetLearningStateCallbackAdapters.clear();
        mGetLearningStateCallbackAdapters.clear();
        mClearDataCallbackAdapters.clear();
        mExportDataCallbackAdapters.clear();
        mDestinationSuggestionListenerAdapters.clear();
        mPredictRouteTrajectoryCallbackAdapters.clear();
    }

    /**
     * Callback interface for {@link #setLearningState(LearningState, SetLearningStateCallback)}.
     */
    public interface SetLearningStateCallback {
        /**
         * Called when the request succeeds.
         *
         * @param learningState the new learning state
         */
        void onLearningStateSet(@NonNull LearningState learningState);

        /**
         * Called when the request fails.
         *
         * @param errorCode an error code describing the error
         */
        void onSetLearningStateFailed(@NonNull LearningStateFailedStatusCode errorCode);
    }

    /**
     * Callback interface for {@link #getLearningState(GetLearningStateCallback)}.
     */
    public interface GetLearningStateCallback {
        /**
         * Called when the request succeeds.
         *
         * @param learningState the current learning state
         */
        void onLearningState(@NonNull LearningState learningState);
    }

    /**
     * Callback interface for {@link #clearData(ClearDataCallback)}.
     */
    public interface ClearDataCallback {
        /**
         * Called when the request succeeds.
         */
        void onDataCleared();

        /**
         * Called when the request fails.
         *
         * @param errorCode an error code describing the error
         */
        void onClearDataFailed(@NonNull ClearDataFailedStatusCode errorCode);
    }

    /**
     * Callback interface for {@link #exportData(ExportDataCallback)}.
     */
    public interface ExportDataCallback {
        /**
         * Called when the request succeeds.
         *
         * @param data the exported data
         */
        void onExportData(@NonNull String data);

        /**
         * Called when the export is complete.
         */
        void onExportDataComplete();

        /**
         * Called when the request fails.
         *
         * @param errorCode an error code describing the error
         */
        void onExportDataFailed(@NonNull ExportDataFailedStatusCode errorCode);
    }

    /**
     * DestinationSuggestionListener interface. Use the {@link #addDestinationSuggestionsListener(
     * int, int, DestinationSuggestionListener)} method to register a concrete implementation of this
     * interface.
     */
    public interface DestinationSuggestionListener {
        /**
         * Destinations were successfully suggested.
         *
         * @param suggestedDestinations Suggested destinations.
         */
        void onDestinationsSuggested(@NonNull SuggestedDestinationList suggestedDestinations);

        /**
         * Called when destination suggestion failed.
         *
         * @param errorCode an error code describing the error
         */
        void onDestinationSuggestionFailed(@NonNull DestinationSuggestionStatusCode errorCode);
    }

    /**
     * PredictRouteTrajectoryCallback interface. {@link #predictRouteTrajectory}
     */
    public interface PredictRouteTrajectoryCallback {
        /**
         * onRouteTrajectoryPredicted. The user's route trajectory has been predicted.
         * @param destination Destination of the user.
         * @param routeTrajectories List of route trajectories.
         */
        void onRouteTrajectoryPredicted(@NonNull Place destination,
                @NonNull PredictedRouteTrajectoryList routeTrajectories);

        /**
         * onPredictRouteTrajectoryFailed. Route trajectory could not be predicted.
         *
         * @param destination Destination of the user.
         * @param errorCode Cause of this error.
         */
        void onPredictRouteTrajectoryFailed(@NonNull Place destination,
                @NonNull PredictRouteTrajectoryErrorCode errorCode);
    }


    /**
     * Inner (non-static) class so that it can reach the owning API's remove helpers. Every adapter
     * therefore also keeps its PersonalizationApi reachable.
     */
    final class SetLearningStateCallbackAdapter extends SetLearningStateCallbackNative {
        private final SetLearningStateCallback mCallback;

        SetLearningStateCallbackAdapter(SetLearningStateCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public final void onLearningStateSet(@NonNull LearningState learningState) {
            // The user callback runs before self-removal. If it throws, the adapter stays in the
            // set.
            mCallback.onLearningStateSet(learningState);
            removeSetLearningStateCallbackAdapter(this);
        }

        @Override
        public final void onSetLearningStateFailed(
                @NonNull LearningStateFailedStatusCode errorCode) {
            mCallback.onSetLearningStateFailed(errorCode);
            removeSetLearningStateCallbackAdapter(this);
        }
    }

    final class GetLearningStateCallbackAdapter extends GetLearningStateCallbackNative {
        private final GetLearningStateCallback mCallback;

        GetLearningStateCallbackAdapter(GetLearningStateCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public final void onLearningState(@NonNull LearningState learningState) {
            mCallback.onLearningState(learningState);
            removeGetLearningStateCallbackAdapter(this);
        }
    }

    final class ClearDataCallbackAdapter extends ClearDataCallbackNative {
        private final ClearDataCallback mCallback;

        ClearDataCallbackAdapter(ClearDataCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public final void onDataCleared() {
            mCallback.onDataCleared();
            removeClearDataCallbackAdapter(this);
        }

        @Override
        public final void onClearDataFailed(@NonNull ClearDataFailedStatusCode errorCode) {
            mCallback.onClearDataFailed(errorCode);
            removeClearDataCallbackAdapter(this);
        }
    }

    final class ExportDataCallbackAdapter extends ExportDataCallbackNative {
        private final ExportDataCallback mCallback;

        ExportDataCallbackAdapter(ExportDataCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public final void onExportData(@NonNull String data) {
            mCallback.onExportData(data);
            removeExportDataCallbackAdapter(this);
        }

        @Override
        public final void onExportDataComplete() {
            mCallback.onExportDataComplete();
            removeExportDataCallbackAdapter(this);
        }

        @Override
        public final void onExportDataFailed(@NonNull ExportDataFailedStatusCode errorCode) {
            mCallback.onExportDataFailed(errorCode);
            removeExportDataCallbackAdapter(this);
        }
    }

    /**
     * Unlike the one-shot adapters, a successful suggestion does not remove this listener. Only a
     * failure or an explicit remove ends its tracking.
     */
    final class DestinationSuggestionListenerAdapter extends DestinationSuggestionListenerNative {
        private final DestinationSuggestionListener mCallback;

        DestinationSuggestionListenerAdapter(DestinationSuggestionListener callback) {
            this.mCallback = callback;
        }

        @Override
        public final void onDestinationsSuggested(
                @NonNull SuggestedDestinationList suggestedDestinationList) {
            mCallback.onDestinationsSuggested(suggestedDestinationList);
        }

        @Override
        public final void onDestinationSuggestionFailed(
                @NonNull DestinationSuggestionStatusCode statusCode) {
            mCallback.onDestinationSuggestionFailed(statusCode);
            // After a failure the adapter is dropped from the Java set, but nothing here
            // unregisters it natively. A later removeDestinationSuggestionsListener for this
            // listener will then not find it.
            removeDestinationSuggestionListenerAdapter(this);
        }
    }

    /**
     * One-shot adapter: either outcome ends the request and releases the adapter. The destination
     * is passed back so callers can match the result to their request.
     */
    final class PredictRouteTrajectoryCallbackAdapter extends PredictRouteTrajectoryCallbackNative {
        private final PredictRouteTrajectoryCallback mCallback;

        PredictRouteTrajectoryCallbackAdapter(PredictRouteTrajectoryCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public final void onRouteTrajectoryPredicted(@NonNull Place destination,
                @NonNull PredictedRouteTrajectoryList routeTrajectories) {
            mCallback.onRouteTrajectoryPredicted(destination, routeTrajectories);
            removePredictRouteTrajectoryCallbackAdapter(this);
        }

        @Override
        public final void onPredictRouteTrajectoryFailed(@NonNull Place destination,
                @NonNull PredictRouteTrajectoryErrorCode errorCode) {
            mCallback.onPredictRouteTrajectoryFailed(destination, errorCode);
            removePredictRouteTrajectoryCallbackAdapter(this);
        }
    }
}
