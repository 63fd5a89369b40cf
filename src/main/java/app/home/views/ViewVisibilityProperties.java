/*
 * Holds the static model attribute delegates read by DriveButtonController, one for
 * DRIVE_BUTTON_ACTIVE and one for CHOICE_FOR_TRACK_ROUTE_JOIN_ACTIVE, each with false passed as
 * the default. It also holds the property references passed alongside them to getValue. All three
 * fields are set once in the static initializer and shared by every caller.
 */
package app.home.views;

import com.obsatro.navui.viewkit.NavHomeView;

import app.screen.util.ScreenUtilKt;
import app.model.AttributeDelegate;

import java.util.Objects;

public final class ViewVisibilityProperties {
    public static final AttributeDelegate driveButtonActiveProp;
    /**
     * Slot 0 pairs with driveButtonActiveProp and slot 1 with trackRouteJoinViewVisibleProp.
     * DriveButtonController indexes by these positions, so the order must stay.
     */
    public static final kotlin.reflect.KProperty[] properties;
    public static final AttributeDelegate trackRouteJoinViewVisibleProp;

    static {
        // Property references for the delegated model attributes
        kotlin.reflect.KProperty[] delegatedProperties = new kotlin.reflect.KProperty[2];
        kotlin.jvm.internal.PropertyReference1Impl driveButtonActiveRef = new kotlin.jvm.internal.PropertyReference1Impl(ViewVisibilityProperties.class, "driveButtonActive", "getDriveButtonActive(Lcom/obsatro/navui/core/Model;)Z", 1);
        kotlin.jvm.internal.ReflectionFactory factory = new kotlin.jvm.internal.ReflectionFactory();
        Objects.requireNonNull(factory);
        delegatedProperties[0] = driveButtonActiveRef;
        kotlin.jvm.internal.PropertyReference1Impl trackRouteJoinViewVisibleRef = new kotlin.jvm.internal.PropertyReference1Impl(ViewVisibilityProperties.class, "trackRouteJoinViewVisible", "getTrackRouteJoinViewVisible(Lcom/obsatro/navui/core/Model;)Z", 1);
        Objects.requireNonNull(factory);
        delegatedProperties[1] = trackRouteJoinViewVisibleRef;
        properties = delegatedProperties;
        driveButtonActiveProp = ScreenUtilKt.createModelAttribute(NavHomeView.HomeViewAttribute.DRIVE_BUTTON_ACTIVE, false);
        trackRouteJoinViewVisibleProp = ScreenUtilKt.createModelAttribute(NavHomeView.HomeViewAttribute.CHOICE_FOR_TRACK_ROUTE_JOIN_ACTIVE, false);
    }
}
