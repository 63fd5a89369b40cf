/*
 * Works out whether a POI is open at the task's last fix time and when that next changes. Each
 * opening-hours entry becomes a start point and an end point in one sorted timeline at the task's
 * zone offset. Overlapping or touching ranges are merged by pruning inner starts and ends, and
 * MIN/MAX sentinels bound both sides. The points just before and just after now then decide the
 * result: start followed by end means open, three other pairs mean closed, and anything else
 * yields OpenCloseInfo.EMPTY.
 */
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
     * 360 minutes; a next change further off than this is reported without a time label.
     */
    public static final long MAX_GAP_MINUTES = TimeUnit.HOURS.toMinutes(6);

    public static final OpenCloseInfo toOpeningHoursInfo(PoiOpeningHoursDetails poiOpeningHoursDetails, CurrentPositionTask currentPositionTask, OpeningHoursLabels labelStrings) {
        Intrinsics.checkNotNullParameter(poiOpeningHoursDetails, "details");
        Intrinsics.checkNotNullParameter(currentPositionTask, "task");
        Intrinsics.checkNotNullParameter(labelStrings, "labelStrings");
        TimeZone timeZone = currentPositionTask.getTimeZone();
        Intrinsics.checkNotNullExpressionValue(timeZone, "task.timeZone");
        // A ZoneOffset is fixed, so every entry and the current time below are placed at this one
        // offset.
        ZoneOffset zoneOffset = NavUtils.toZoneOffset(timeZone);
        Intrinsics.checkNotNullParameter(poiOpeningHoursDetails, "$this$toOpeningHoursInfo");
        Intrinsics.checkNotNullParameter(zoneOffset, "zoneOffset");
        PoiOpeningHoursEntry[] poiOpeningHoursEntryArr = poiOpeningHoursDetails.entries;
        Intrinsics.checkNotNullParameter(zoneOffset, "zoneOffset");
        TimePointComparator timePointComparator = TimePointComparator.INSTANCE;
        TimePoint[] timePointArr = new TimePoint[0];
        Intrinsics.checkNotNullParameter(timePointComparator, "comparator");
        Intrinsics.checkNotNullParameter(timePointArr, "elements");
        // The comparator looks only at dateTime, so the set keeps one point per instant and a
        // second add at an occupied time is ignored. Example: entries 08:00–12:00 then 12:00–18:00
        // add S08 and E12, skip S12, then add E18; the end pruning below drops E12, leaving a
        // single range 08:00–18:00.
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
        // Example: entries 08:00–14:00 and 10:00–18:00 give S08, S10, E14, E18; the windows
        // (S08,S10), (S10,E14), (E14,E18) put S10 in laterStarts and E14 in earlierEnds, so only
        // S08 and E18 remain.
        ArrayList consecutiveStarts = new ArrayList();
        for (List startPair : startPairs) {
            if (startPair.get(0) instanceof TimePoint.StartPoint && startPair.get(1) instanceof TimePoint.StartPoint) {
                consecutiveStarts.add(startPair);
            }
        }
        ArrayList laterStarts = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(consecutiveStarts, 10));
        Iterator startPairIterator = consecutiveStarts.iterator();
        while (startPairIterator.hasNext()) {
            laterStarts.add(((List) startPairIterator.next()).get(1));
        }
        // Windowed again before any removal, so both scans see the same unpruned order.
        Iterable<List> endPairs = CollectionsKt.windowed(treeSet, 2, 1, false);
        ArrayList consecutiveEnds = new ArrayList();
        for (List endPair : endPairs) {
            if (endPair.get(0) instanceof TimePoint.EndPoint && endPair.get(1) instanceof TimePoint.EndPoint) {
                consecutiveEnds.add(endPair);
            }
        }
        ArrayList earlierEnds = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(consecutiveEnds, 10));
        Iterator endPairIterator = consecutiveEnds.iterator();
        while (endPairIterator.hasNext()) {
            earlierEnds.add(((List) endPairIterator.next()).get(0));
        }
        // Removal runs only after both scans; three overlapping starts S1, S2, S3 lose both S2 and
        // S3, since each is the later member of one pair.
        treeSet.removeAll(laterStarts);
        treeSet.removeAll(earlierEnds);
        // The sentinels give lower and higher a neighbour before the first start and after the
        // last end; with no entries they are the only points.
        treeSet.add(TimePoint.MinPoint.MIN);
        treeSet.add(TimePoint.MaxPoint.MAX);
        TimeZone timeZone2 = currentPositionTask.getTimeZone();
        Intrinsics.checkNotNullExpressionValue(timeZone2, "task.timeZone");
        long lastFixTime = currentPositionTask.getLastFixTime();
        Intrinsics.checkNotNullParameter(timeZone2, "$this$createOffsetDateTime");
        // lastFixTime is read as epoch seconds and turned into a UTC wall-clock value, which is
        // then labelled with the task zone's offset, the same offset given to the entries.
        LocalDateTime localDateTime = LocalDateTime.ofEpochSecond(lastFixTime, 0, ZoneOffset.UTC);
        OffsetDateTime now = OffsetDateTime.of(localDateTime, NavUtils.toZoneOffset(timeZone2));
        Intrinsics.checkNotNullExpressionValue(now, "OffsetDateTime.of(localDateTime, toZoneOffset())");
        Intrinsics.checkNotNullParameter(now, "dateTime");
        // Next point on the timeline: an end point at exactly now, else the first point after now.
        Iterator laterIterator = treeSet.iterator();
        Object laterPoint = null;
        while (true) {
            if (!laterIterator.hasNext()) {
                laterPoint = null;
                break;
            }
            Object next = laterIterator.next();
            TimePoint timePoint = (TimePoint) next;
            // Checking for an end at now first means a range closing exactly now takes that end as
            // its later neighbour and normally still reads as open, with a zero-minute gap to the
            // time shown.
            if (Intrinsics.areEqual(timePoint.dateTime, now) && (timePoint instanceof TimePoint.EndPoint)) {
                laterPoint = next;
                break;
            }
        }
        TimePoint endAtNow = (TimePoint) laterPoint;
        if (endAtNow != null) {
            laterPoint = endAtNow;
        } else {
            // higher uses only the comparator, so the StartPoint type does not matter: this is the
            // first point strictly after now, and MAX makes it non-null unless now is at or past
            // MAX.
            Object higher = treeSet.higher(new TimePoint.StartPoint(now));
            if (higher != null) {
                laterPoint = higher;
            } else {
                laterPoint = treeSet.first();
            }
        }
        TimePoint later = (TimePoint) laterPoint;
        // Previous point on the timeline: a start point at exactly now, else the last point before now.
        Iterator earlierIterator = treeSet.iterator();
        Object earlierPoint = null;
        while (true) {
            if (!earlierIterator.hasNext()) {
                break;
            }
            Object next = earlierIterator.next();
            TimePoint timePoint = (TimePoint) next;
            // Likewise, a range opening exactly now takes its start as the earlier neighbour and
            // reads as open.
            if (Intrinsics.areEqual(timePoint.dateTime, now) && (timePoint instanceof TimePoint.StartPoint)) {
                earlierPoint = next;
                break;
            }
        }
        TimePoint startAtNow = (TimePoint) earlierPoint;
        if (startAtNow != null) {
            earlierPoint = startAtNow;
        } else {
            // The last point strictly before now; MIN makes it non-null unless now is at or before
            // MIN.
            Object lower = treeSet.lower(new TimePoint.EndPoint(now));
            if (lower != null) {
                earlierPoint = lower;
            } else {
                earlierPoint = treeSet.last();
            }
        }
        TimePoint earlier = (TimePoint) earlierPoint;
        Intrinsics.checkNotNullExpressionValue(earlier, "lower");
        Intrinsics.checkNotNullExpressionValue(later, "higher");
        Intrinsics.checkNotNullParameter(earlier, "earlier");
        Intrinsics.checkNotNullParameter(later, "later");
        // Example with points MIN, S08, E18, MAX: at 10:00 the pair is (S08, E18), open, but the
        // 480-minute gap exceeds 360 so no time is shown; at 14:00 the gap is 240 and 18:00 is
        // shown; at 06:00 the pair (MIN, S08) is closed with 08:00 shown; at 20:00 the pair (E18,
        // MAX) is closed with no time.
        if (((earlier instanceof TimePoint.StartPoint) && (later instanceof TimePoint.EndPoint)) || ((earlier instanceof TimePoint.EndPoint) && (later instanceof TimePoint.StartPoint)) || ((earlier instanceof TimePoint.MinPoint) && (later instanceof TimePoint.StartPoint)) || ((earlier instanceof TimePoint.EndPoint) && (later instanceof TimePoint.MaxPoint))) {
            // The time of the next change is only shown when it is at most MAX_GAP_MINUTES away.
            return new OpenCloseInfo((earlier instanceof TimePoint.StartPoint) && (later instanceof TimePoint.EndPoint) ? OpenStatus.OPEN : OpenStatus.CLOSED, Duration.between(now, later.dateTime).getSeconds() / 60L <= MAX_GAP_MINUTES ? new TimeAmPmAwareStringDescriptor(later.dateTime) : EmptyStringDescriptor.EMPTY, labelStrings);
        }
        // Any other pair lands here, such as (MIN, MAX) when the details have no entries.
        return OpenCloseInfo.EMPTY;
    }
}
