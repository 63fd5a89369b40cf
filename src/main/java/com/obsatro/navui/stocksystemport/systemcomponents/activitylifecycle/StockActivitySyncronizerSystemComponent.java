/*
 * Pairs up to two lifecycle owners with panel listeners and turns their lifecycle state changes
 * into onShown and onHidden calls. createPanel stores one Record per owner in the shared records
 * map. Each Record observes its owner's lifecycle, and on every state change it looks up the other
 * registered record to decide whether that peer or itself should be shown or hidden. The Action
 * returned by createPanel removes the record and detaches its observer. destroy expects every such
 * Action to have run first, because it throws while any record remains.
 */
package com.obsatro.navui.stocksystemport.systemcomponents.activitylifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.screen.NavUtils;
import app.ui.panel.PanelHost;
import app.util.Action;
import app.util.DebugFlags;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A system component used to synchronize Activity {@link LifecycleOwner} changes with Panels {@link PanelHost.PanelListener}.
 */
public class StockActivitySyncronizerSystemComponent implements PanelHost {
    public static final Companion companion = new Companion(null);

    /**
     * Keyed by owner and limited to two entries by createPanel; every Record scans it to find its
     * peer, so the map is state shared by both records.
     */
    public final Map<LifecycleOwner, Record> records = new HashMap<>(2);

    @Override
    public void destroy() {
        // An empty map means every registered owner was released through its Action; any leftover
        // entries make destroy fail and list them in the message.
        if (records.entrySet().isEmpty()) {
            return;
        }
        throw new IllegalArgumentException("Collection is not empty. Content: " + records.entrySet());
    }

    /**
     * Registers the owner and returns the Action that undoes the registration; the caller owns
     * that Action and must run it before destroy.
     */
    @Override
    public Action createPanel(LifecycleOwner lifecycleOwner, PanelListener componentLifecycleListener) {
        if (DebugFlags.DEBUG_UI) {
            lifecycleOwner.getClass().getSimpleName();
        }
        // The check runs before the put, so a third owner is refused when two are present.
        if (!(records.size() < 2)) {
            throw new IllegalStateException("Cannot handle more than 2 LifecycleOwners".toString());
        }
        // A repeated owner is detected before any Record is created, so the existing record and
        // its observer stay in place.
        Record added = records.get(lifecycleOwner);
        if (!(added == null)) {
            throw new IllegalArgumentException(("Trying to register LifecycleOwner: " + lifecycleOwner + " which is already registered").toString());
        }
        // The Record is built before the put, so while its constructor adds the lifecycle observer
        // the record is not yet visible to the peer.
        records.put(lifecycleOwner, new Record(lifecycleOwner, componentLifecycleListener));
        return new Action() {
            @Override
            public final void execute() {
                if (DebugFlags.DEBUG_UI) {
                    lifecycleOwner.getClass().getSimpleName();
                }
                // Removing the entry first stops the other record from treating this owner as its
                // peer; execute then detaches the observer from the lifecycle.
                Record record = records.remove(lifecycleOwner);
                record.execute();
            }
        };
    }

    /**
     * Holds one owner's last seen state and its listener; as an Action, its execute only detaches
     * it from the owner's lifecycle.
     */
    public final class Record implements LifecycleObserver, Action {
        /**
         * Updated on every event and also read by the peer record when that record decides whether
         * to notify this listener.
         */
        public Lifecycle.State currentState;
        public final LifecycleOwner lifecycleOwner;
        public final PanelListener listener;

        public Record(LifecycleOwner lifecycleOwner, PanelListener mComponentLifecycleListener) {
            this.lifecycleOwner = lifecycleOwner;
            this.listener = mComponentLifecycleListener;
            // The state is read before addObserver, so the first real change is measured against
            // the state the owner had at registration.
            this.currentState = lifecycleOwner.getLifecycle().getCurrentState();
            this.lifecycleOwner.getLifecycle().addObserver(this);
        }

        @Override 
        public void execute() {
            this.lifecycleOwner.getLifecycle().removeObserver(this);
        }

        /**
         * ON_ANY delivers every event, but listener calls happen only when the owner's current
         * state differs from the stored one.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        public final void onLifecycleEvent(LifecycleOwner owner, Lifecycle.Event event) {
            Lifecycle.State oldState = this.currentState;
            this.currentState = this.lifecycleOwner.getLifecycle().getCurrentState();
            if (oldState != this.currentState) {
                if (!(StockActivitySyncronizerSystemComponent.this.records.size() <= 2)) {
                    throw new IllegalArgumentException("Cannot handle more than 2".toString());
                }
                // Find the first registered record other than this one.
                Iterator<Record> it = StockActivitySyncronizerSystemComponent.this.records.values().iterator();
                Record candidate;
                while (true) {
                    if (!it.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = it.next();
                    // Record does not override equals, so this is an identity check; with two
                    // entries the loop yields the peer, and with one it yields null.
                    if (!Objects.equals(candidate, this)) {
                        break;
                    }
                }
                Record otherRecord = candidate;
                // The STARTED case acts only when this is true, and the CREATED case acts only
                // when it is false.
                boolean isLess = NavUtils.isStateBefore(oldState, this.currentState);
                switch (this.currentState) {
                    case STARTED:
                        if (!isLess || otherRecord == null) {
                            return;
                        }
                        // With a peer present and isLess true, the peer is shown only if
                        // NavUtils.isStateBefore places its state before RESUMED.
                        if (NavUtils.isStateBefore(otherRecord.currentState, Lifecycle.State.RESUMED)) {
                            otherRecord.listener.onShown();
                            return;
                        }
                        return;
                    case CREATED:
                        // STARTED or above means STARTED or RESUMED in Lifecycle.State order, so a
                        // peer that is still only CREATED is not hidden again.
                        if (!isLess && otherRecord != null && otherRecord.currentState.compareTo(Lifecycle.State.STARTED) >= 0) {
                            otherRecord.listener.onHidden();
                            return;
                        }
                        return;
                    // On RESUME the peer is hidden and this record's own listener is shown, in
                    // that order: the resumed owner is the one in front.
                    case RESUMED:
                        if (otherRecord != null) {
                            PanelHost.PanelListener listener = otherRecord.listener;
                            if (listener != null) {
                                listener.onHidden();
                            }
                        }
                        this.listener.onShown();
                        return;
                    // DESTROYED and INITIALIZED cause no listener calls.
                    default:
                        return;
                }
            }
        }

        /**
         * Shows only the owner's simple class name and the state, which is what appears for each
         * record in destroy's error message.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder("Record{lifecycleOwner=");
            builder.append(this.lifecycleOwner.getClass().getSimpleName());
            builder.append(", currentState=");
            builder.append(this.currentState);
            builder.append('}');
            return builder.toString();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }
    }
}
