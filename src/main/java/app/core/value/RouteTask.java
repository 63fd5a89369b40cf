/*
 * One planned or running route: its id, state, request, avoidances, guidance, progress and status
 * flags, plus the reason it was last replanned.
 */
package app.core.value;

import com.obsatro.navui.taskkit.route.TrackTask;

import app.data.Maybe;

import java.util.EnumSet;

public interface RouteTask {

	enum ReplanReason {
		REQUESTED, RESTORED, FAST_BACK_TO_ROUTE_AFTER_DEVIATION, FULL_REPLANNING_AFTER_DEVIATION, CONTINUOUS_REPLANNING, BLOCKAGE;

		/**
		 * True only for FAST_BACK_TO_ROUTE_AFTER_DEVIATION, FULL_REPLANNING_AFTER_DEVIATION and
		 * BLOCKAGE. REQUESTED, RESTORED and CONTINUOUS_REPLANNING give false.
		 */
		public boolean isDeviationRecovery() {
			return this == FAST_BACK_TO_ROUTE_AFTER_DEVIATION
					|| this == FULL_REPLANNING_AFTER_DEVIATION
					|| this == BLOCKAGE;
		}
	}

	enum RouteTaskState {
		INIT, PROPOSED, ACTIVATING, ACTIVE, INVALIDATING, INVALID, REJECTED,
	}

	EnumSet<PositionSample.RoadType> getAvoidances();

	Integer getDeviationDistance();

	String getDescription();

	RouteMarker getGuidance();

	long getId();

	Integer getSegmentIndex();

	ReplanReason getReplanReason();

	RouteRequest.RouteRequestKind getRequestType();

	RouteRequest getRouteOptions();

	RouteTaskState getState();

	TrackTask.Track getTrack();

	Maybe<Integer> getSpeedLimits();

	@Deprecated
	long getTimestamp();

	boolean isActive();

	boolean isBlocked();

	boolean isFinished();

	boolean isOnRoute();

	boolean isPaused();

	boolean isRecalculating();

	boolean isReplanning();

	boolean isSameAs(RouteTask task);

	boolean isTracking();

	boolean isValid();

	int getProgress();
}
