/*
 * Base class for state computed from vehicle horizon data: one callback supplies segment lists,
 * another supplies the current position, and both recompute the value through the subclass's
 * filterSegments. The two callbacks share the segments and selectedIndex fields, so each
 * recomputation combines the newest input with the cached value of the other. The value holds the
 * fallback until the first callback arrives.
 */
package app.bridge;

import app.context.AppContext;
import app.horizon.VehicleHorizonListener;
import app.horizon.VehicleHorizonSegment;
import app.horizon.VehicleHorizonSegmentsListener;
import app.model.StateHolder;
import app.route.restriction.ui.HorizonSubscriptions;
import app.route.restriction.ui.MppIconType;
import app.util.Action;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class SegmentSubscriptionProperty<T> extends StateHolder<T> {
    public final HorizonSubscriptions subscriptionManager;
    /**
     * Starts as the empty list, so a position update that arrives first still filters a non-null
     * list.
     */
    public List<VehicleHorizonSegment> segments;
    /**
     * Null until a valid horizon update arrives, and reset to null by any invalid one.
     */
    public Integer selectedIndex;

    public SegmentSubscriptionProperty(AppContext appContext, MppIconType subscriptionType, T fallback) {
        super(fallback);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(subscriptionType, "subscriptionType");
        this.subscriptionManager = new HorizonSubscriptions(appContext);
        this.segments = EmptyList.INSTANCE;
        this.subscriptionManager.addSegmentsListener(subscriptionType, new VehicleHorizonSegmentsListener() {
            @Override
            public void onSegmentsReceived(List<VehicleHorizonSegment> segments) {
                Intrinsics.checkNotNullParameter(segments, "segments");
                SegmentSubscriptionProperty.this.segments = segments;
                SegmentSubscriptionProperty<T> property = SegmentSubscriptionProperty.this;
                property.setValue(property.filterSegments(segments, property.selectedIndex));
            }
        });
        this.subscriptionManager.addPositionListener(new VehicleHorizonListener() {
            @Override
            public void onHorizonUpdated(int position, long l, int i, boolean valid) {
                Integer index;
                SegmentSubscriptionProperty<T> property = SegmentSubscriptionProperty.this;
                // Invalid updates clear the position; for example, valid false with position 40
                // stores null, not 40.
                if (valid) {
                    index = Integer.valueOf(position);
                } else {
                    index = null;
                }
                property.selectedIndex = index;
                property.setValue(property.filterSegments(property.segments, property.selectedIndex));
            }
        });
        // Disposal only runs the subscription manager's execute; the two listeners are not removed
        // one by one here.
        Action action = new Action() {
            @Override
            public final void execute() {
                SegmentSubscriptionProperty.this.subscriptionManager.execute();
            }
        };
        disposables.add(action);
    }

    /**
     * Called on every update with the cached segments and a possibly null position; its result
     * becomes the new value.
     */
    public abstract T filterSegments(List<VehicleHorizonSegment> segments, Integer position);
}
