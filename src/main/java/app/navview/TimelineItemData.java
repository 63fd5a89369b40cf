/*
 * Read-only view of one timeline entry. It holds the start, end and duration times, position,
 * size, sort order, status, category, texts, icons, the view's element and an active flag.
 * EntryPriceProvider reads it when pricing entries.
 */
package app.navview;

import com.obsatro.navui.viewkit.NavTimelineView;

import java.util.List;

import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

public interface TimelineItemData {
    long getDuration();

    long getEndTime();

    StringDescriptor getIcon();

    int getPosition();

    int getSize();

    int getSortOrder();

    long getStartTime();

    int getStatus();

    String getSubtitle();

    List<ThemeDrawableDescriptor> getThemeDrawables();

    String getTitle();

    NavTimelineView.TimelineElement getTimelineElement();

    int getCategory();

    boolean isActive();
}
