/*
 * Logs analytics events as timestamped records in a list capped at 2000 entries, and keeps
 * per-event counts. recordEvent finds the current object through the static weak reference, so
 * events are dropped while it holds null. An event with sub-events is recorded as each of its
 * children in its place. MessageHandler, the callback of the main-looper handler, passes messages
 * with what 1 into recordEvent.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public final class ActionStats {
    public static boolean loggingEnabled = false;
    public final EnumMap<AnalyticsEvent, Integer> counts;
    public final List<Record> records;
    public final Handler.Callback callback;
    public final Handler handler;

    public ActionStats() {
        this.counts = new EnumMap<>(AnalyticsEvent.class);
        this.records = new ArrayList<>();
        this.callback = MessageHandler.INSTANCE;
        this.handler = new Handler(Looper.getMainLooper(), this.callback);
    }

    public static WeakReference<ActionStats> instance = new WeakReference<>(null);

    public static void recordEvent(AnalyticsEvent actionEvent) {
        ActionStats actionStats;
        // The weak reference is read under the class lock, and that lock is released before the
        // records lock is taken.
        synchronized (ActionStats.class) {
            actionStats = instance.get();
        }
        if (actionStats != null) {
            long recordTime = SystemClock.elapsedRealtime();
            synchronized (actionStats.records) {
                if (DebugFlags.DEBUG_UI) {
                    actionEvent.name();
                }
                // The loop runs over a copy, so a change to the subEvents array during the loop
                // does not affect it.
                AnalyticsEvent[] children = actionEvent.subEvents == null ? null : actionEvent.subEvents.clone();
                if (children != null) {
                    for (AnalyticsEvent child : children) {
                        actionStats.addRecord(child, recordTime);
                    }
                } else {
                    actionStats.addRecord(actionEvent, recordTime);
                }
                // Keep only the most recent 2000 records
                while (actionStats.records.size() > 2000) {
                    // Records are appended at the end, so index 0 is always the oldest; at 2001
                    // records, one pass removes it.
                    actionStats.records.remove(0);
                }
            }
        }
    }

    public final void addRecord(AnalyticsEvent action, long recordDate) {
        // recordEvent calls this while it holds the records lock.
        this.records.add(new Record(action, recordDate));
        synchronized (action) {
            synchronized (this.counts) {
                Integer count = this.counts.get(action);
                // A missing or zero count is left as it is, so this method never takes a count
                // below zero; threads waiting on the event's monitor are woken either way.
                if (count != null && count > 0) {
                    if (DebugFlags.DEBUG_UI) {
                        count.intValue();
                        action.name();
                    }
                    this.counts.put(action, count - 1);
                }
            }
            action.notifyAll();
        }
    }

    public static class Record {
        public Record(AnalyticsEvent event, long recordedAt) {
        }
    }
}
