/*
 * Holds one timeline element's data in final fields and exposes it through the TimelineItemData
 * getters, several of which map to differently named fields: parameter0 to start time, iconUri to
 * subtitle, parameter3 to icon and routeElementId to title. The constructor's defaults mask can
 * replace the supplied icon list with an empty list. equals and hashCode cover all eleven fields,
 * so adapters built from equal values compare equal and hash alike.
 */
package app.nav.ui;

import com.obsatro.navui.viewkit.NavTimelineView;

import java.util.List;
import java.util.Objects;


import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.TimelineItemData;

/** Route element data shown on the timeline. */
public final class RouteElementAdapter implements TimelineItemData {
    public final NavTimelineView.TimelineElement type;
    public final String routeElementId;
    public final int distanceTo;
    public final int length;
    public final long parameter0;
    public final long parameter1;
    public final long parameter2;
    public final StringDescriptor parameter3;
    public final boolean parameter4;
    public final String iconUri;
    public final List<ThemeDrawableDescriptor> childrenPoiCategoryIcons;

    /**
     * Only bit 0x400 of defaultsMask is examined; when set, the supplied icon list is ignored even
     * if non-null. Example: mask 0x401 gives the empty list, while mask 0x3FF keeps the caller's
     * list, which may be null.
     */
    public RouteElementAdapter(NavTimelineView.TimelineElement type, String routeElementId, int distanceTo,
                               int length, long parameter0, long parameter1, long parameter2,
                               StringDescriptor
                                   parameter3, boolean parameter4, String iconUri,
                               List<ThemeDrawableDescriptor> childrenPoiCategoryIcons, int defaultsMask) {
        List<ThemeDrawableDescriptor> icons;
        // Bit 0x400 selects the default empty icon list
        if ((defaultsMask & 0x400) != 0) {
            // Kotlin's shared empty-list instance is used, so every adapter with the bit set holds
            // the same list object.
            icons = kotlin.collections.EmptyList.INSTANCE;
        } else {
            icons = childrenPoiCategoryIcons;
        }
        this.type = type;
        this.routeElementId = routeElementId;
        this.distanceTo = distanceTo;
        this.length = length;
        this.parameter0 = parameter0;
        this.parameter1 = parameter1;
        this.parameter2 = parameter2;
        this.parameter3 = parameter3;
        this.parameter4 = parameter4;
        this.iconUri = iconUri;
        this.childrenPoiCategoryIcons = icons;
    }

    /**
     * The timeline position is the distance to the element.
     */
    @Override
    public int getPosition() {
        return distanceTo;
    }

    /**
     * getSortOrder, getStatus and getCategory always return 0 for this element type.
     */
    @Override
    public int getSortOrder() {
        return 0;
    }

    @Override
    public long getStartTime() {
        return parameter0;
    }

    @Override
    public long getEndTime() {
        return parameter1;
    }

    @Override
    public long getDuration() {
        return parameter2;
    }


    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public int getCategory() {
        return 0;
    }

    /**
     * The subtitle comes from the iconUri field, not from a separate text field.
     */
    @Override
    public String getSubtitle() {
        return iconUri;
    }

    /**
     * The icon is the parameter3 string descriptor.
     */
    @Override
    public StringDescriptor getIcon() {
        return parameter3;
    }

    @Override
    public NavTimelineView.TimelineElement getTimelineElement() {
        return type;
    }

    @Override
    public String getTitle() {
        // The title is the route element id.
        return routeElementId;
    }

    @Override
    public int getSize() {
        return length;
    }

    @Override
    public boolean isActive() {
        return parameter4;
    }

    @Override
    public List<ThemeDrawableDescriptor> getThemeDrawables() {
        return childrenPoiCategoryIcons;
    }

    /**
     * Lists every field in declaration order, matching the fields equals compares.
     */
    @Override
    public String toString() {
        return "RouteElementAdapter(type=" + type + ", routeElementId=" + routeElementId + ", " +
            "distanceTo=" + distanceTo + ", length="
            + length + ", parameter0=" + parameter0 + ", parameter1=" + parameter1 + ", " +
            "parameter2=" + parameter2 + ", parameter3=" + parameter3
            + ", parameter4=" + parameter4 + ", iconUri=" + iconUri + ", " +
            "childrenPoiCategoryIcons=" + childrenPoiCategoryIcons + ")";
    }

    /**
     * Folds the fields in declaration order with multiplier 31, with nulls adding 0, parameter4
     * adding 1 or 0 and longs going through Long.hashCode; int overflow simply wraps. Example:
     * with only parameter4 true and everything else zero or null, the sum becomes 31 after
     * parameter4, 961 after iconUri, and 961 is returned.
     */
    @Override
    public int hashCode() {
        int result = (this.type != null ? this.type.hashCode() : 0) * 31;
        result = ((((((result + (this.routeElementId != null ? this.routeElementId.hashCode() : 0)) * 31
                + this.distanceTo) * 31 + this.length) * 31 + Long.hashCode(this.parameter0)) * 31
                + Long.hashCode(this.parameter1)) * 31 + Long.hashCode(this.parameter2)) * 31;
        result = (result + (parameter3 != null ? parameter3.hashCode() : 0)) * 31;
        result = (result + (parameter4 ? 1 : 0)) * 31;
        result = (result + (iconUri != null ? iconUri.hashCode() : 0)) * 31;
        return result + (childrenPoiCategoryIcons != null ? childrenPoiCategoryIcons.hashCode() : 0);
    }

    /**
     * Identity gives true at once; otherwise only another RouteElementAdapter whose every field
     * matches is equal, with Objects.equals treating two nulls as equal and primitives compared by
     * value. A null argument fails the instanceof test and yields false.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RouteElementAdapter) {
                RouteElementAdapter that = (RouteElementAdapter)other;
                if (Objects.equals(this.type, that.type) && Objects.equals(this.routeElementId, that.routeElementId) && this.distanceTo == that.distanceTo && this.length == that.length && this.parameter0 == that.parameter0 && this.parameter1 == that.parameter1 && this.parameter2 == that.parameter2 && Objects.equals(this.parameter3, that.parameter3) && this.parameter4 == that.parameter4 && Objects.equals(this.iconUri, that.iconUri) && Objects.equals(this.childrenPoiCategoryIcons, that.childrenPoiCategoryIcons)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


}
