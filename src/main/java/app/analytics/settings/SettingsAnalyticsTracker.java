/*
 * Logs an analytics event when a setting screen that has a configured entry is clicked. start()
 * keeps the listener, resolves the root screen and walks the whole setting tree depth first,
 * registering this tracker as click listener on each setting findItem() recognises and queuing a
 * matching remover in subscriptions. onClicked() looks the setting up by screen id and logs its
 * action, category and label, or reports a missing entry. stop() runs the queued removers; the
 * started flag makes a repeated start or stop do nothing.
 */
package app.analytics.settings;

import com.obsatro.navui.setting.Setting;
import com.obsatro.navui.setting.SettingGroup;
import com.obsatro.navui.setting.SettingManager;
import com.obsatro.navui.setting.SettingScreen;

import app.event.Event2;
import app.event.EventListener;
import app.event.Observer;
import app.event.ValueSource;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;
import app.settings.ReportSink;
import app.util.CompositeReleasable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

public final class SettingsAnalyticsTracker implements Observer, Setting.SettingClickListener {

    public boolean started;
    public final CompositeReleasable subscriptions;
    public EventListener analyticsContext;
    /**
     * Both lazies resolve on first use: the id map on the first findItem() call, the root screen
     * on the first start().
     */
    public final Lazy itemsById;
    public final Lazy settingScreen;
    public final ReportSink errorReporter;

    public SettingsAnalyticsTracker(final SettingManager settingManager,
                                    final ValueSource<AnalyticsSettingItem> itemsProvider,
                                    final int rootScreenId,
                                    final ReportSink errorReporter) {
        Intrinsics.checkNotNullParameter(settingManager, "settingManager");
        Intrinsics.checkNotNullParameter(itemsProvider, "itemsProvider");
        Intrinsics.checkNotNullParameter(errorReporter, "errorReporter");
        this.errorReporter = errorReporter;
        this.subscriptions = new CompositeReleasable();
        this.itemsById = kotlin.LazyKt.lazy(new ItemsMapInitializer(itemsProvider));
        this.settingScreen = kotlin.LazyKt.lazy(new ScreenLookup(settingManager, rootScreenId));
    }

    public final AnalyticsSettingItem findItem(final Setting<?> setting) {
        AnalyticsSettingItem result = null;
        // Only SettingScreen carries an id, so any other setting type yields null and is neither
        // subscribed nor logged.
        if (setting instanceof SettingScreen) {
            final Map<Integer, AnalyticsSettingItem> idsMap = (Map<Integer, AnalyticsSettingItem>) this.itemsById.getValue();

            result = idsMap.get(((SettingScreen) setting).getId());
        }
        return result;
    }

    @Override
    public void stop() {
        if (!this.started) {
            return;
        }
        this.started = false;
        // Runs the ClickListenerRemover actions queued during start(), unregistering this tracker
        // from those settings.
        this.subscriptions.execute();
    }

    @Override
    public void start(EventListener eventListener) {
        final Function1 clickAction;
        Intrinsics.checkNotNullParameter(eventListener, "analytics");
        if (!this.started) {
            this.analyticsContext = eventListener;
            this.started = true;
            final SettingScreen screen = (SettingScreen) this.settingScreen.getValue();
            clickAction = new SettingVisitor();
            Intrinsics.checkNotNullParameter(screen, "$this$traverse");
            Intrinsics.checkNotNullParameter(clickAction, "action");
            // Depth-first walk: visit the head, drop it, and put a group's children in front of the rest.
            List settings = kotlin.collections.CollectionsKt.listOf(screen);
            while (true) {
                Intrinsics.checkNotNullParameter(settings, "settings");
                if (settings.isEmpty()) {
                    // The walk ends here, leaving start() once every setting has been visited.
                    return;
                }
                final Setting head = (Setting) CollectionsKt.first(settings);
                clickAction.invoke(head);
                Intrinsics.checkNotNullParameter(settings, "$this$minus");
                // Builds the list minus the first occurrence of head; head came from the front, so
                // [A, B, C] becomes [B, C].
                final List remaining = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(settings, 10));
                int through = 0;
                final Iterator iterator = settings.iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        settings = remaining;
                        break;
                    }

                    Object element = iterator.next();
                    boolean keep = true;
                    if (through == 0 && Intrinsics.areEqual(element, head)) {
                        keep = false;
                        through = 1;
                    }

                    if (keep) {
                        remaining.add(element);
                    }
                }

                // Children go in front of the remaining settings, so a group's subtree finishes
                // before its siblings: root R with children [X, Y], where X holds [Z], is visited
                // as R, X, Z, Y.
                if (head instanceof SettingGroup) {
                    final List children = ((SettingGroup) head).getSettings();
                    Intrinsics.checkNotNullExpressionValue(children, "head.settings");
                    settings = CollectionsKt.plus(children, settings);
                }
            }
        }
    }

    @Override
    public void onClicked(Setting<?> setting) {
        Intrinsics.checkNotNullParameter(setting, "setting");
        AnalyticsSettingItem analytics = this.findItem(setting);
        if (analytics == null) {
            // The id part is left empty for a setting that is not a SettingScreen.
            this.errorReporter.setUserProperty("Setting [key=" + setting.getKey() + ", id=" + (setting instanceof SettingScreen ? ((SettingScreen) setting).getId() : "") + "] has SettingClickListener "
                    + "but provider does not have it.");
            return;
        }
        // analyticsContext is set only by start(), so clicks go to the listener passed to the most
        // recent start.
        this.analyticsContext.logEvent(Event2.of(
                new ActionProperty(analytics.action),
                new CategoryProperty(analytics.category),
                new LabelProperty(analytics.label)
        ));
    }

    /**
     * Applied to each setting during the walk; it registers the tracker only where findItem()
     * finds an entry and queues the matching remover so that stop() can undo the registration.
     */
    final class SettingVisitor extends Lambda<Unit> implements Function1<Setting<Object>, Unit> {
        /**
         * Lets ClickListenerRemover reach the outer tracker, which is the listener it must
         * unregister.
         */
        final SettingsAnalyticsTracker tracker = SettingsAnalyticsTracker.this;

        SettingVisitor() {
            super(1);
        }

        @Override
        public Unit invoke(Setting<Object> s) {
            Setting setting = s;
            Intrinsics.checkNotNullParameter(setting, "it");
            if (findItem(setting) != null) {
                setting.registerOnSettingClickListener(SettingsAnalyticsTracker.this);
                SettingsAnalyticsTracker.this.subscriptions.track(new ClickListenerRemover(this, setting));
            }
            return Unit.INSTANCE;
        }

    }
}
