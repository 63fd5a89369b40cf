/*
 * Keeps a rolling record in settings of the last five app start times and derives a flag telling
 * whether those five starts all fell within two weeks. The start time is captured at construction;
 * onCreate appends it, trims the list and rewrites both values. The other callbacks delegate to
 * LifecycleHelper.
 */
package d.a.a.garlaro.conditions;

import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.settings.PreferenceStore;

import app.support.generated.outline.OutlineSupport;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class RecentStartsCondition implements Lifecycle {

    /**
     * 14 days × 24 h × 3600 s × 1000 ms = 1,209,600,000 ms.
     */
    public static final long TWO_WEEKS_MILLIS = 1209600000;
    public final long startTimestamp;
    public final PreferenceStore systemSettings;

    public RecentStartsCondition(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // Taken at construction rather than in onCreate; the manager does both within the same
        // setAppContext call.
        this.startTimestamp = System.currentTimeMillis();
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.systemSettings = OutlineSupport.getSystemSettings(appContext, "appContext.systemPort", "appContext.systemPort.settings");
    }

    @Override
    public void onCreate() {
        List list;
        String storedTimestamps = this.systemSettings.getStringOrDefault("com.obsatro.mobile.stats.RATE_APPLICATION_LAST_FIVE_START_TIMESTAMPS", "");
        Intrinsics.checkNotNullExpressionValue(storedTimestamps, "systemSettings.getString…IVE_START_TIMESTAMPS, \"\")");
        // An empty stored string starts a fresh list, because splitting "" would give one empty
        // entry that Long.parseLong would later reject.
        if (storedTimestamps.length() == 0) {
            list = new ArrayList();
        } else {
            String lastStartTimestamps = this.systemSettings.getStringOrDefault("com.obsatro.mobile.stats.RATE_APPLICATION_LAST_FIVE_START_TIMESTAMPS", "");
            Intrinsics.checkNotNullExpressionValue(lastStartTimestamps, "systemSettings.getString…IVE_START_TIMESTAMPS, \"\")");
            // Entries are semicolon-separated timestamps, oldest first, because new starts are
            // appended at the end.
            list = CollectionsKt.toMutableList(StringsKt.split(lastStartTimestamps, new String[]{";"}, false, 0));
        }
        List mutableList = list;
        mutableList.add(String.valueOf(this.startTimestamp));
        // Only the five most recent start timestamps are kept
        while (mutableList.size() > 5) {
            mutableList.remove(0);
        }
        this.systemSettings.putString("com.obsatro.mobile.stats.RATE_APPLICATION_LAST_FIVE_START_TIMESTAMPS", CollectionsKt.joinToString(mutableList, ";", "", "", -1, "...", null));
        boolean startedOftenRecently = false;
        // The flag is true only when there are exactly five entries and the oldest is under two
        // weeks old. Example: oldest start 13 days ago gives 1,123,200,000 < 1,209,600,000, so
        // true; with four or fewer recorded starts it is false. The flag is rewritten on every
        // onCreate.
        if (mutableList.size() == 5) {
            long now = this.startTimestamp;
            Object oldestStart = mutableList.get(0);
            Intrinsics.checkNotNull(oldestStart);
            // A stored entry that is not a number makes Long.parseLong throw NumberFormatException
            // here.
            if (now - Long.parseLong((String) oldestStart) < TWO_WEEKS_MILLIS) {
                startedOftenRecently = true;
            }
        }
        this.systemSettings.putBoolean("com.obsatro.mobile.stats.MOBILE_APP_WAS_STARTED_FIVE_TIMES_IN_LAST_TWO_WEEKS", startedOftenRecently);
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    @Override
    public void onDestroy() {
        LifecycleHelper.onStop(this);
    }
}
