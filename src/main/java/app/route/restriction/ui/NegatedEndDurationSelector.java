/*
 * Maps a timeline item to the negative of its element's priority after loading the element's style
 * with the captured context. Ascending order on this key lists elements from highest to lowest
 * priority, as with NegatedDurationSelector.
 */
package app.route.restriction.ui;

import android.content.Context;

import com.obsatro.navui.viewkit.NavTimelineView;

import app.navview.TimelineItemData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class NegatedEndDurationSelector extends Lambda<Comparable<?>> implements Function1<TimelineItemData, Comparable<?>> {

    public final Context $context;

    @NotNull
    public final Comparable<?> invoke(@NotNull TimelineItemData it) {

        Intrinsics.checkNotNullParameter(it, "it");
        NavTimelineView.TimelineElement element
                = it.getTimelineElement();
        element.loadStyle($context);
        return -element.priority;
    }

    public NegatedEndDurationSelector(Context context) {
        super(1);
        this.$context = context;
    }
}
