/*
 * Immutable timeline item describing one horizon element, built by TimelineElementFactory and read
 * by the timeline through the TimelineItemData accessors. The constructor stores the offsets,
 * element type, id, icon path, text, active flag and icons, then derives pathLength from the two
 * path offsets. The three time fields are always Long.MIN_VALUE. Several accessors expose fields
 * under other names, such as getPosition for distanceTo and getStatus for warningOffset. equals
 * and hashCode cover the ten stored inputs and leave out the derived fields.
 */
package app.route.restriction.ui;

import com.obsatro.navui.viewkit.NavTimelineView;

import app.navview.TimelineItemData;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class TimelineElementData implements TimelineItemData {

    public final int distanceTo;
    public final int pathOffset;
    public final int pathExitOffset;
    public final int warningOffset;
    public final NavTimelineView.TimelineElement type;
    public final String routeElementId;
    public final String iconUri;
    public final StringDescriptor extraInfo;
    public final boolean onRoute;
    /**
     * May be null when the ten-argument constructor is called directly; the mask constructor can
     * replace null with an empty list.
     */
    public final List<ThemeDrawableDescriptor> childrenPoiCategoryIcons;
    public final long warningTime;
    public final long pathTime;
    public final long pathExitTime;
    public final int pathLength;

    /**
     * Factory callers pass 512, which has bit 0x200 set, so their null icon argument becomes an
     * empty list; a mask of 0 keeps the given list.
     */
    public TimelineElementData(final int distanceTo,
                               final int pathOffset,
                               final int pathExitOffset,
                               final int warningOffset,
                               final NavTimelineView.TimelineElement type,
                               final String routeElementId,
                               final String iconUri,
                               final StringDescriptor extraInfo,
                               final boolean onRoute,
                               final List<ThemeDrawableDescriptor> childrenPoiCategoryIcons,
                               final int defaultsMask) {
        // Bit 0x200 of defaultsMask selects an empty list of children icons.
        this(distanceTo, pathOffset, pathExitOffset, warningOffset, type, routeElementId, iconUri, extraInfo,
                onRoute, (defaultsMask & 0x200) != 0 ? Collections.<ThemeDrawableDescriptor>emptyList()
                        : childrenPoiCategoryIcons);
    }

    public TimelineElementData(final int distanceTo,
                               final int pathOffset,
                               final int pathExitOffset,
                               final int warningOffset,
                               final NavTimelineView.TimelineElement type,
                               final String routeElementId,
                               final String iconUri,
                               final StringDescriptor extraInfo,
                               final boolean onRoute,
                               final List<ThemeDrawableDescriptor> childrenPoiCategoryIcons) {
        this.distanceTo = distanceTo;
        this.pathOffset = pathOffset;
        this.pathExitOffset = pathExitOffset;
        this.warningOffset = warningOffset;
        this.type = type;
        this.routeElementId = routeElementId;
        this.iconUri = iconUri;
        this.extraInfo = extraInfo;
        this.onRoute = onRoute;
        this.childrenPoiCategoryIcons = childrenPoiCategoryIcons;

        // Example: pathOffset 1,200 and pathExitOffset 1,800 give 600. The low emission zone exit
        // element passes the same offset twice, giving 0.
        pathLength = pathExitOffset - pathOffset;

        // Nothing assigns these later, so getStartTime and getEndTime always return
        // Long.MIN_VALUE.
        warningTime = Long.MIN_VALUE;
        pathExitTime = Long.MIN_VALUE;
        pathTime = Long.MIN_VALUE;
    }

    @Override
    public long getStartTime() {
        return warningTime;
    }

    @Override
    public NavTimelineView.TimelineElement getTimelineElement() {
        return type;
    }

    @Override
    public String getTitle() {
        // The formatted route element id serves as the title.
        return routeElementId;
    }

    public long getPathTime() {
        return pathTime;
    }

    @Override
    public int getPosition() {
        return distanceTo;
    }

    public int getPathOffset() {
        return pathOffset;
    }

    @Override
    public long getEndTime() {
        return pathExitTime;
    }

    @Override
    public boolean isActive() {
        return onRoute;
    }

    @Override
    public StringDescriptor getIcon() {
        // The icon slot returns the text descriptor: the POI name, the dangerous goods code text,
        // an empty descriptor for low emission zones, or null for vehicle restrictions.
        return extraInfo;
    }

    @Override
    public String getSubtitle() {
        // Returns the icon path: the place's address value for POIs, the country-specific path for
        // vehicle restrictions, and null otherwise.
        return iconUri;
    }

    @Override
    public int getStatus() {
        // Status is reported as the warning offset.
        return warningOffset;
    }

    @Override
    public List<ThemeDrawableDescriptor> getThemeDrawables() {
        return childrenPoiCategoryIcons;
    }

    public int getPathExitOffset() {
        return pathExitOffset;
    }

    @Override
    public int getSize() {
        return pathLength;
    }

    /**
     * Time spent on the path, from entering it to leaving it.
     */
    @Override
    public long getDuration() {
        // Both times are Long.MIN_VALUE, so this always returns 0 without overflow.
        return pathExitTime - pathTime;
    }

    /**
     * Horizon elements have no sort order or category of their own.
     */
    @Override
    public int getSortOrder() {
        return 0;
    }

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;

        } else if (other instanceof TimelineElementData) {
            final TimelineElementData that = (TimelineElementData) other;
            // Compares the same ten fields that hashCode mixes. pathLength and the times either
            // follow from these fields or are constant, so leaving them out keeps equals and
            // hashCode consistent.
            return distanceTo == that.distanceTo
                    && pathOffset == that.pathOffset
                    && pathExitOffset == that.pathExitOffset
                    && warningOffset == that.warningOffset
                    && Objects.equals(type, that.type)
                    && Objects.equals(routeElementId, that.routeElementId)
                    && Objects.equals(iconUri, that.iconUri)
                    && Objects.equals(extraInfo, that.extraInfo)
                    && onRoute == that.onRoute
                    && Objects.equals(childrenPoiCategoryIcons, that.childrenPoiCategoryIcons);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Fields are mixed in the same order as in equals, with multiplier 31; any field added to
        // equals must be added here too.
        int result = distanceTo;
        result = 31 * result + pathOffset;
        result = 31 * result + pathExitOffset;
        result = 31 * result + warningOffset;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (routeElementId != null ? routeElementId.hashCode() : 0);
        result = 31 * result + (iconUri != null ? iconUri.hashCode() : 0);
        result = 31 * result + (extraInfo != null ? extraInfo.hashCode() : 0);
        result = 31 * result + (onRoute ? 1 : 0);
        result = 31 * result + (childrenPoiCategoryIcons != null ? childrenPoiCategoryIcons.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // The output prefix, and the labels parameter3 and parameter4 used for extraInfo and
        // onRoute, differ from the class and field names, so search logs by these labels.
        sb.append("VehicleHorizonTimelineElementData(");
        sb.append("distanceTo=").append(distanceTo).append(", ");
        sb.append("pathOffset=").append(pathOffset).append(", ");
        sb.append("pathExitOffset=").append(pathExitOffset).append(", ");
        sb.append("warningOffset=").append(warningOffset).append(", ");
        sb.append("type=").append(type).append(", ");
        sb.append("routeElementId=").append(routeElementId).append(", ");
        sb.append("iconUri=").append(iconUri).append(", ");
        sb.append("parameter3=").append(extraInfo).append(", ");
        sb.append("parameter4=").append(onRoute).append(", ");
        sb.append("childrenPoiCategoryIcons=").append(childrenPoiCategoryIcons).append(")");
        return sb.toString();
    }
}
