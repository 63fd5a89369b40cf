/*
 * Opens one session per theme source, each reporting AppStatus values through its own consumer.
 * Statuses are stored by source index, and the codes of the enabled ones, in index order, are sent
 * as an int array to the permission callback. One send happens after all sessions are opened, and
 * another after every later status change. execute disposes all sessions and stops further sends.
 */
package app.themesettings;

import app.context.AppContext;
import app.data.ValueConsumer;
import app.permission.callback.PermissionCallback;
import app.sdl.routing.AppStatus;
import app.sdl.routing.SessionFactory;
import app.util.Action;
import app.util.CompositeReleasable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import kotlin.sequences.SequencesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeStateAggregator implements Action {
    public final PermissionCallback themeComponent;
    /**
     * Keyed by source index, so a source's newer status replaces its older one, and output order
     * follows the source list rather than arrival order.
     */
    public final TreeMap<Integer, AppStatus> themeStates;
    public final CompositeReleasable disposables;
    /**
     * Stays false during construction, so the statuses sources push while their sessions open are
     * only stored; the single apply at the end then sends them together.
     */
    public boolean active;

    public ThemeStateAggregator(AppContext appContext, PermissionCallback themeSystemComponent, List<? extends SessionFactory> themeStateSources) {
        super();
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(themeSystemComponent, "themeSystemComponent");
        Intrinsics.checkNotNullParameter(themeStateSources, "themeStateSources");

        this.themeComponent = themeSystemComponent;
        this.themeStates = new TreeMap();
        int index = 0;
        this.disposables = new CompositeReleasable();

        for(int size = themeStateSources.size(); index < size; index = index + 1) {
            // A per-iteration copy gives each consumer its own fixed source index.
            final int id = index;
            Action session = themeStateSources.get(index).createSession(appContext, new ValueConsumer() {
                @Override
                public void accept(Object value) {
                    AppStatus status = (AppStatus) value;
                    Intrinsics.checkNotNullParameter(status, "value");
                    themeStates.put(id, status);
                    // For example, source 1 later reporting AppStatus(7, true) replaces its entry
                    // and triggers an immediate resend.
                    if(active) {
                        applyThemeStates();
                    }
                }
            });
            Intrinsics.checkNotNullExpressionValue(session, "themeStateSources[index]\u2026      }\n                }");
            this.disposables.track(session);
        }

        // This send happens even if no source has reported yet; in that case the array is empty.
        this.applyThemeStates();
        this.active = true;
    }

    @Override
    public void execute() {
        this.disposables.execute();
        // After disposal, a late callback still stores its status but sends nothing.
        this.active = false;
    }

    public final void applyThemeStates() {

        Collection values = this.themeStates.values();
        Intrinsics.checkNotNullExpressionValue(values, "themeStates.values");

        // Ids of the enabled theme states, in key order
        Collection enabledIds = SequencesKt.toList(SequencesKt.map(SequencesKt.filter(CollectionsKt.asSequence(values), EnabledSelector.INSTANCE), IdSelector.INSTANCE));

        final PermissionCallback themeSystemComponent = this.themeComponent;
        Intrinsics.checkNotNullParameter(enabledIds, "$this$toIntArray");
        // With states {0:(5,true), 1:(7,false), 2:(2,true)}, the filtered codes are [5, 2]. Status
        // codes are sent here, not source indexes.
        final int[] ids = new int[enabledIds.size()];
        int index = 0;
        Iterator iterator = enabledIds.iterator();

        while(iterator.hasNext()) {
            Object next = iterator.next();
            int id = ((Number)next).intValue();
            ids[index] = id;
            ++index;
        }

        // The whole current set is sent each time rather than a difference.
        themeSystemComponent.onResult(ids);
    }
}
