package d.a.a.a.e.hours;

import app.core.PoiOpeningHoursDetails;
import app.core.PoiOpeningHoursEntry;
import app.parking.info.OpenCloseInfo;
import app.parking.info.OpenStatus;
import app.parking.info.OpeningHoursLabels;
import app.screen.NavUtils;
import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.TimeAmPmAwareStringDescriptor;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;

public final class OpeningHoursMapper {
    /**
     * Limit for showing the time of the next change, in minutes: 6 hours gives 360.
     */
    public static final long MAX_GAP_MINUTES = TimeUnit.HOURS.toMinutes(6);

    public static final OpenCloseInfo toOpeningHoursInfo(PoiOpeningHoursDetails poiOpeningHoursDetails, CurrentPositionTask currentPositionTask, OpeningHoursLabels labelStrings) {
        Intrinsics.checkNotNullParameter(poiOpeningHoursDetails, "details");
        Intrinsics.checkNotNullParameter(currentPositionTask, "task");
        Intrinsics.checkNotNullParameter(labelStrings, "labelStrings");
        TimeZone timeZone = currentPositionTask.getTimeZone();
        Intrinsics.checkNotNullExpressionValue(timeZone, "task.timeZone");
        ZoneOffset zoneOffset = NavUtils.toZoneOffset(timeZone);
        Intrinsics.checkNotNullParameter(poiOpeningHoursDetails, "$this$toOpeningHoursInfo");
        Intrinsics.checkNotNullParameter(zoneOffset, "zoneOffset");
        PoiOpeningHoursEntry[] poiOpeningHoursEntryArr = poiOpeningHoursDetails.entries;
        Intrinsics.checkNotNullParameter(zoneOffset, "zoneOffset");
        TimePointComparator timePointComparator = TimePointComparator.INSTANCE;
        TimePoint[] timePointArr = new TimePoint[0];
        Intrinsics.checkNotNullParameter(timePointComparator, "comparator");
        Intrinsics.checkNotNullParameter(timePointArr, "elements");
        // Points are ordered by time alone, so a second point at an instant already in the set is
        // not added, whatever its kind.
        TreeSet treeSet = new TreeSet(timePointComparator);
        ArraysKt.toCollection(timePointArr, treeSet);
        for (PoiOpeningHoursEntry poiOpeningHoursEntry : poiOpeningHoursEntryArr) {
            Intrinsics.checkNotNullParameter(poiOpeningHoursEntry, "entry");
            Intrinsics.checkNotNullParameter(poiOpeningHoursEntry, "$this$toOpeningHoursTimelinePoints");
            Intrinsics.checkNotNullParameter(zoneOffset, "zoneOffset");
            OffsetDateTime opening = poiOpeningHoursEntry.openingTime.atOffset(zoneOffset);
            OffsetDateTime closing = poiOpeningHoursEntry.closingTime.atOffset(zoneOffset);
            TimePoint.StartPoint startPoint = new TimePoint.StartPoint(opening);
            TimePoint.EndPoint endPoint = new TimePoint.EndPoint(closing);
            Intrinsics.checkNotNullParameter(startPoint, "earlier");
            Intrinsics.checkNotNullParameter(endPoint, "later");
            treeSet.add(startPoint);
            treeSet.add(endPoint);
        }
        // Overlapping ranges: drop every start that follows another start and every end that precedes another end.
        Iterable<List> startPairs = CollectionsKt.windowed(treeSet, 2, 1, false);
        ArrayList arrayList = new ArrayList();
        for (List list : startPairs) {
            if (list.get(0) instanceof TimePoint.StartPoint && list.get(1) instanceof TimePoint.StartPoint) {
                arrayList.add(list);
            }
        }
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // Of two starts in a row, the later one is inside a range that is already open, so it
            // is collected for removal.
            arrayList2.add(((List) it.next()).get(1));
        }
        Iterable<List> endPairs = CollectionsKt.windowed(treeSet, 2, 1, false);
        ArrayList arrayList3 = new ArrayList();
        for (List list2 : endPairs) {
            if (list2.get(0) instanceof TimePoint.EndPoint && list2.get(1) instanceof TimePoint.EndPoint) {
                arrayList3.add(list2);
            }
        }
        ArrayList arrayList4 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
        Iterator it2 = arrayList3.iterator();
        while (it2.hasNext()) {
            // Of two ends in a row, the earlier one falls inside the range that ends later, so it
            // is collected for removal.
            arrayList4.add(((List) it2.next()).get(0));
        }
        // Removal happens only after both passes, so each pass looks at the full set of points.
        treeSet.removeAll(arrayList2);
        treeSet.removeAll(arrayList4);
        // The sentinels make sure lower and higher below always find a neighbour.
        treeSet.add(TimePoint.MinPoint.MIN);
        treeSet.add(TimePoint.MaxPoint.MAX);
        TimeZone timeZone2 = currentPositionTask.getTimeZone();
        Intrinsics.checkNotNullExpressionValue(timeZone2, "task.timeZone");
        // The last fix time is read as epoch seconds.
        long lastFixTime = currentPositionTask.getLastFixTime();
        Intrinsics.checkNotNullParameter(timeZone2, "$this$createOffsetDateTime");
        LocalDateTime localDateTime = LocalDateTime.ofEpochSecond(lastFixTime, 0, ZoneOffset.UTC);
        ZoneOffset zoneOffset2 = NavUtils.toZoneOffset(timeZone2);
        OffsetDateTime now = OffsetDateTime.of(localDateTime, zoneOffset2);
        Intrinsics.checkNotNullExpressionValue(now, "OffsetDateTime.of(localDateTime, toZoneOffset())");
        Intrinsics.checkNotNullParameter(now, "dateTime");
        // Next point on the timeline: an end point at exactly now, else the first point after now.
        Iterator it3 = treeSet.iterator();
        Object obj3 = null;
        while (true) {
            if (!it3.hasNext()) {
                obj3 = null;
                break;
            }
            Object next = it3.next();
            TimePoint timePoint = (TimePoint) next;
            if (Intrinsics.areEqual(timePoint.dateTime, now) && (timePoint instanceof TimePoint.EndPoint)) {
                obj3 = next;
                break;
            }
        }
        TimePoint timePoint2 = (TimePoint) obj3;
        if (timePoint2 != null) {
            obj3 = timePoint2;
        } else {
            // Because comparison ignores the kind, this returns the first point strictly after
            // now.
            Object higher = treeSet.higher(new TimePoint.StartPoint(now));
            if (higher != null) {
                obj3 = higher;
            } else {
                // Unreachable while MAX is in the set; kept as a fallback.
                obj3 = treeSet.first();
            }
        }
        TimePoint timePoint3 = (TimePoint) obj3;
        // Previous point on the timeline: a start point at exactly now, else the last point before now.
        Iterator it4 = treeSet.iterator();
        Object obj4 = null;
        while (true) {
            if (!it4.hasNext()) {
                break;
            }
            Object next2 = it4.next();
            TimePoint timePoint4 = (TimePoint) next2;
            if (Intrinsics.areEqual(timePoint4.dateTime, now) && (timePoint4 instanceof TimePoint.StartPoint)) {
                obj4 = next2;
                break;
            }
        }
        TimePoint timePoint5 = (TimePoint) obj4;
        if (timePoint5 != null) {
            obj4 = timePoint5;
        } else {
            // Returns the last point strictly before now.
            Object lower = treeSet.lower(new TimePoint.EndPoint(now));
            if (lower != null) {
                obj4 = lower;
            } else {
                obj4 = treeSet.last();
            }
        }
        TimePoint timePoint6 = (TimePoint) obj4;
        Intrinsics.checkNotNullExpressionValue(timePoint6, "lower");
        Intrinsics.checkNotNullExpressionValue(timePoint3, "higher");
        Intrinsics.checkNotNullParameter(timePoint6, "earlier");
        Intrinsics.checkNotNullParameter(timePoint3, "later");
        // Accepted pairs: start then end means open; end then start, MIN then start, and end then
        // MAX mean closed. Any other pair, such as MIN then MAX when there are no entries, gives
        // EMPTY.
        if (((timePoint6 instanceof TimePoint.StartPoint) && (timePoint3 instanceof TimePoint.EndPoint)) || ((timePoint6 instanceof TimePoint.EndPoint) && (timePoint3 instanceof TimePoint.StartPoint)) || ((timePoint6 instanceof TimePoint.MinPoint) && (timePoint3 instanceof TimePoint.StartPoint)) || ((timePoint6 instanceof TimePoint.EndPoint) && (timePoint3 instanceof TimePoint.MaxPoint))) {
            // The time of the next change is only shown when it is at most MAX_GAP_MINUTES away.
            return new OpenCloseInfo((timePoint6 instanceof TimePoint.StartPoint) && (timePoint3 instanceof TimePoint.EndPoint) ? OpenStatus.OPEN : OpenStatus.CLOSED, Duration.between(now, timePoint3.dateTime).getSeconds() / 60L <= MAX_GAP_MINUTES ? new TimeAmPmAwareStringDescriptor(timePoint3.dateTime) : EmptyStringDescriptor.EMPTY, labelStrings);
        }
        return OpenCloseInfo.EMPTY;
    }
}
