/*
 * Base for controllers that run their work through the context's services queue instead of calling
 * listeners directly. postToListeners wraps a consumer and a value into a ListenerNotifier, and
 * notifyListener posts that event either at the front or under a token, depending on its priority.
 * Posted work can be dropped later with clearToken or clearTokens, and ListenerHolder does this
 * for its own listener set before emptying it. The controller also keeps a concurrent list of
 * Callback2 entries and an Msc tag that subclasses shape through getMscTagPrefix.
 */
package app.core;

import app.data.ValueConsumer;
import app.screen.NavUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseController2 implements MscContext {
    /**
     * Copy-on-write, so callers can iterate it while entries are added or removed without a
     * ConcurrentModificationException.
     */
    public final List<Callback2> callbacks;
    public final TaskContext context;
    public boolean mscEnabled;
    /**
     * Null until configureMsc or getMscTagName sets it.
     */
    public String mscTag;

    public interface Callback2 {
        void run3();
    }

    /**
     * Inner class, so run3 can reach the enclosing controller's clearToken.
     */
    public abstract class ListenerHolder<T> implements Callback2 {
        public final ListenerSet<T> listeners = new ListenerSet<>();

        public ListenerHolder(T listener) {
            this.listeners.addListener(listener);
        }

        @Override
        public void run3() {
            // Queued work posted under the set as its token is dropped first, and only then is the
            // set emptied.
            BaseController2.this.clearToken(this.listeners);
            this.listeners.listeners.clear();
        }
    }

    public abstract String getMscTagPrefix();

    /**
     * The context is required; the callback list starts empty.
     */
    public BaseController2(TaskContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.callbacks = new CopyOnWriteArrayList<>();
    }

    @Override
    public void configureMsc(boolean enabled, String mscTagName) {
        Intrinsics.checkNotNullParameter(mscTagName, "mscTagName");
        this.mscEnabled = enabled;
        // With prefix "Nav" and name "main" the tag is "Nav.main". An empty name gives the prefix
        // followed directly by hashCode, with no dot. A null name is rejected just above.
        if (!NavUtils.isNullOrEmptyText(mscTagName)) {
            this.mscTag = getMscTagPrefix() + "." + mscTagName;
        } else {
            this.mscTag = getMscTagPrefix() + hashCode();
        }
    }

    public final <T> void postToListeners(ListenerSet<T> listenerSet, T value, ValueConsumer<T> listenerConsumer) {
        Intrinsics.checkNotNullParameter(listenerSet, "listenerSet");
        Intrinsics.checkNotNullParameter(listenerConsumer, "listenerConsumer");
        // The listener set is passed both as listeners and as target, and value both as the
        // event's value and as its token.
        notifyListener(new ListenerNotifier(listenerConsumer, value, listenerSet, listenerSet, value));
    }

    public final void clearTokens(Iterable<? extends Object> tokenIterable) {
        Intrinsics.checkNotNullParameter(tokenIterable, "tokenIterable");
        // Each token is cleared on its own; an empty iterable clears nothing.
        for (Object clearToken : tokenIterable) {
            this.context.getServices().clearToken(clearToken);
        }
    }

    public final void removeCallback(Callback2 ref) {
        Intrinsics.checkNotNullParameter(ref, "ref");
        this.callbacks.remove(ref);
    }

    @Override
    public String getMscTagName() {
        // Otherwise this falls back to prefix plus hashCode and stores the result, so later calls
        // return the same tag.
        if (!NavUtils.isNullOrEmptyText(this.mscTag)) {
            String tag = this.mscTag;
            Intrinsics.checkNotNull(tag);
            return tag;
        }
        String tag = getMscTagPrefix() + hashCode();
        this.mscTag = tag;
        Intrinsics.checkNotNull(tag);
        return tag;
    }

    public final void postRunnable(Runnable run, Object token) {
        Intrinsics.checkNotNullParameter(run, "run");
        Intrinsics.checkNotNullParameter(token, "token");
        // Always posts at the front, whatever the priority.
        this.context.getServices().postAtFront(run, token);
    }

    public final void notifyListener(ListenerSet.ListenerEvent<?> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // A raised priority goes to the front of the queue; ordinary events are posted under the
        // token in the order they happen.
        if (callback.priority != 0) {
            this.context.getServices().postAtFront(callback, callback.item);
        } else {
            this.context.getServices().postToToken(callback, callback.item);
        }
    }

    public final void addCallback(Callback2 ref) {
        Intrinsics.checkNotNullParameter(ref, "ref");
        this.callbacks.add(ref);
    }

    public final void clearToken(Object token) {
        Intrinsics.checkNotNullParameter(token, "token");
        // This is the same services call that ListenerHolder.run3 relies on.
        this.context.getServices().clearToken(token);
    }
}
