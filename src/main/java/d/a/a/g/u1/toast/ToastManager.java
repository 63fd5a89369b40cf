/*
 * Queues toast notifications and shows the head of the queue in one attached container: fading it
 * in, scheduling its dismissal on a handler and fading it out on dismissal. A blocker object can
 * be set so that only toasts registered with a matching blocker may show; held-back toasts stay
 * queued until the blocker is removed. The container must be attached before start, and the
 * manager must be stopped before detach. Each display or dismissal notifies change listeners and
 * refreshes the view host state. When action logging is on, it also updates shared notification
 * counters.
 */
package d.a.a.g.u1.toast;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obsatro.navui.controlport.NavToast;

import app.dialog.Dialog;
import app.dialog.DialogBuilder;
import app.screen.ActivityHost;
import app.navui.stock.ViewHostRegistry;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.NotificationEvent;
import app.util.CounterKey;
import app.reporting.SuggestionController;
import app.util.SharedCounters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

public class ToastManager implements ToastPresenter {

    /**
     * One queued toast, with its display duration and the blocker it was registered under.
     */
    public final class Entry {

        public final Object blocker;

        public long durationMs;

        public final ToastNotification toast;

        public Entry(final ToastNotification toast, final long durationMs, final Object blocker) {
            this.toast = toast;
            this.durationMs = durationMs;
            this.blocker = blocker;
        }

        public boolean isBlocked() {
            // Held back only while some blocker is set and that blocker does not match this
            // entry's; with no blocker set, nothing is held back.
            return ToastManager.this.isBlocked() && !ToastManager.this.isBlockedBy(this.blocker);
        }
    }

    public final class ToastHandler extends Handler {

        private ToastHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Code 2 carries an Entry to dismiss and code 3 a View to remove; other codes are
            // ignored.
            switch (msg.what) {
                case 2:
                    ToastManager.this.dismissToast((Entry) msg.obj);
                    break;
                case 3:
                    ToastManager.this.cleanUpToast((View) msg.obj);
                    break;
                default:
                    boolean debugToast = DebugFlags.DEBUG_TOAST;
                    break;
            }
        }
    }

    /**
     * Null when unblocked; otherwise only entries registered with an equal blocker may show.
     */
    public Object blocker = null;
    /**
     * Index 0 is the toast that is shown or waiting to be shown.
     */
    public final ArrayList<Entry> pending = new ArrayList<>();
    public final Handler handler = new ToastHandler();
    public final ActivityHost host;
    public final CopyOnWriteArrayList<SuggestionController.ChangeListener> listeners = new CopyOnWriteArrayList<>();
    public ViewGroup container;
    public boolean started;

    public ToastManager(ActivityHost host) {
        this.host = host;
    }

    @Override
    public void removeListener(SuggestionController.ChangeListener listener) {
        if (listener == null) {
            throw new NullPointerException("Attempting to remove a null listener");
        }
        this.listeners.remove(listener);
    }

    @Override
    public void addListener(SuggestionController.ChangeListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void show(ToastNotification toast, long duration, Object blocker) {
        // Showing a toast that is already queued only updates its duration; when it is the head,
        // showNext below reschedules its dismissal with the new value.
        int index = indexOf(toast);
        Entry entry;
        if (index >= 0) {
            entry = this.pending.get(index);
            entry.durationMs = duration;
            // Blockers are compared by identity here, unlike in isBlockedBy.
            if (entry.blocker != blocker) {
                throw new UnsupportedOperationException("Updating a toast's blocker is not supported");
            }
        } else {
            entry = new Entry(toast, duration, blocker);
            // Example: with [A free, B held, C held], a new D with a matching blocker gets index
            // 1, giving [A, D, B, C], and waits until A is dismissed.
            if (isBlocked() && isBlockedBy(blocker)) {
                // Insert before the first toast that is held back by the current blocker.
                Iterator<Entry> it = this.pending.iterator();
                index = 0;
                while (it.hasNext()) {
                    if (it.next().isBlocked()) {
                        break;
                    }
                    index++;
                }
                this.pending.add(index, entry);
            } else {
                this.pending.add(entry);
                index = this.pending.size() - 1;
            }
        }
        // Only a toast at the head is displayed at once; later ones wait for the head to be
        // dismissed.
        if (index == 0) {
            showNext();
        }
    }

    @Override
    public boolean isActive() {
        // Active means the container exists and holds at least one view.
        return this.container != null ? this.container.getChildCount() > 0 : false;
    }

    @Override
    public void detach(ViewGroup container) {
        boolean debugUi = DebugFlags.DEBUG_UI;
        // Only the registered container can be detached, and only after stop.
        if (this.container != container) {
            throw new IllegalStateException("Trying to unregister a toast container that wasn't registered");
        } else if (this.started) {
            throw new IllegalStateException("Cannot unregister the toast container without stopping first");
        } else {
            this.container = null;
        }
    }

    @Override
    public void start() {
        if (this.container == null) {
            throw new IllegalStateException("Cannot start without a toast container");
        } else if (!this.started) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            this.started = true;
            // Clears the head toast's view reference before showing it again after a restart.
            if (!this.pending.isEmpty()) {
                this.pending.get(0).toast.toastView = null;
                showNext();
            }
        }
    }

    @Override
    public void stop() {
        // Stopping removes the views but keeps the queue, so the next start shows the head again.
        if (this.started) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            if (this.container != null) {
                this.container.removeAllViews();
            }
            this.started = false;
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void attach(ViewGroup container) {
        boolean debugUi = DebugFlags.DEBUG_UI;
        if (this.container != null) {
            throw new IllegalStateException("There is already a registered toast container");
        }
        this.container = container;
    }

    @Override
    public ToastNotification getToast() {
        Entry current = this.pending.isEmpty() ? null : this.pending.get(0);
        // Returns the head only if a view is on screen and the blocker is not holding the head
        // back.
        return (!isActive() || current == null || current.isBlocked()) ? null : current.toast;
    }

    /**
     * Needs a non-empty queue; does nothing before start or while the head is held back.
     */
    public final void showNext() {
        if (this.started) {
            Entry toast = this.pending.get(0);
            if (!toast.isBlocked()) {
                ToastNotification content = toast.toast;
                if (this.container != null) {
                    View view = content.createView(this.container.getContext());
                    // Before the view is added with a new fade-in, any leftover animation loses
                    // its listener and is cleared. The handler's messages for the view are
                    // removed, and the view is taken off any old parent.
                    Animation fadeInAnimation = view.getAnimation();
                    if (fadeInAnimation != null) {
                        fadeInAnimation.setAnimationListener(null);
                        view.clearAnimation();
                    }
                    this.handler.removeCallbacksAndMessages(view);
                    ViewParent parent = view.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    view.startAnimation(AnimationUtils.loadAnimation(this.container.getContext(), android.R.anim.fade_in));
                    this.container.addView(view);
                    refresh();
                    notifyListeners();
                    logNotification(content, true);
                }
                // A duration of zero or less leaves the toast up until it is dismissed explicitly;
                // otherwise an earlier dismissal for this entry is replaced by one after
                // durationMs.
                if (toast.durationMs > 0) {
                    Message msg = Message.obtain(this.handler, 2, toast);
                    long toastAnimationDurationMs = toast.durationMs;
                    this.handler.removeCallbacksAndMessages(toast);
                    this.handler.sendMessageDelayed(msg, toastAnimationDurationMs);
                }
            }
        }
    }

    public final void notifyListeners() {
        if (!this.listeners.isEmpty()) {
            Iterator<SuggestionController.ChangeListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onChanged();
            }
        }
    }

    /**
     * Matches by identity, not equals; returns -1 when the toast is not queued.
     */
    public final int indexOf(ToastNotification item) {
        ArrayList<Entry> pending = this.pending;
        int size = pending.size();
        for (int i = 0; i < size; i++) {
            if (pending.get(i).toast == item) {
                return i;
            }
        }
        return -1;
    }

    private void cleanUpToast(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        notifyListeners();
        refresh();
    }

    private void dismissToast(Entry entry) {
        int index = indexOf(entry.toast);
        if (index >= 0) {
            dismissAt(index);
        }
    }

    public final void dismissAt(int index) {
        // Only the head is on screen, so only the head gets a fade-out and has its scheduled
        // dismissal cancelled; other entries leave the queue without animation.
        if (index == 0) {
            Entry entry = this.pending.get(index);
            this.handler.removeCallbacksAndMessages(entry);
            ToastNotification toast = entry.toast;
            if (this.container != null) {
                logNotification(toast, false);
                View view = toast.createView(this.container.getContext());
                Animation fadeOut = AnimationUtils.loadAnimation(this.container.getContext(), android.R.anim.fade_out);
                Animation fadeInAnimation = view.getAnimation();
                if (fadeInAnimation != null) {
                    fadeInAnimation.setAnimationListener(null);
                    view.clearAnimation();
                }
                view.startAnimation(fadeOut);
                fadeOut.setAnimationListener(new AnimationEndHandler(this, view));
            }
        }
        this.pending.remove(index).toast.cancel();
        // Removing the head promotes the next entry, which is shown if the blocker allows it.
        if (index == 0 && !this.pending.isEmpty()) {
            showNext();
        }
    }

    @Override
    public void removeItem(Object blocker) {
        // Accepts only the current blocker, matched by identity or equals; when no blocker is set,
        // a null argument passes and changes nothing. A head that was held back until now is shown
        // once the blocker clears.
        if (isBlockedBy(blocker)) {
            boolean showFirst = false;
            if (!this.pending.isEmpty()) {
                Entry first = this.pending.get(0);
                if (first.isBlocked()) {
                    showFirst = true;
                }
            }
            this.blocker = null;
            if (showFirst) {
                showNext();
                return;
            }
            return;
        }
        throw new IllegalStateException("Can't unblock toast with a non-matching blocker");
    }

    public final boolean isBlockedBy(Object blocker) {
        // Matches by identity or equals; with no blocker set, only null matches.
        return this.blocker != blocker ? this.blocker != null ? this.blocker.equals(blocker) : false : true;
    }

    public boolean isBlocked() {
        return this.blocker != null;
    }

    @Override
    public void insertItem(Object blocker) {
        // Only one blocker at a time; the current one must be removed before another is set.
        if (isBlocked()) {
            throw new IllegalStateException("Can't block toasts as it's already blocked");
        }
        this.blocker = blocker;
        if (!this.pending.isEmpty()) {
            // Move the toasts that may still be shown right behind the current one.
            ArrayList<Entry> blockedToasts = new ArrayList<>();
            // The moved entries keep their order. Example: blocker k over [A(x), B(y), C(k)] gives
            // [A, C, B]; A is now held back, so it is dismissed and C shows.
            for (int i = 1; i < this.pending.size(); i++) {
                Entry entry = this.pending.get(i);
                if (!entry.isBlocked()) {
                    blockedToasts.add(entry);
                }
            }
            this.pending.removeAll(blockedToasts);
            this.pending.addAll(1, blockedToasts);
            if (this.pending.get(0).isBlocked()) {
                dismissAt(0);
            }
        }
    }

    public final void logNotification(ToastNotification toast, boolean isShown) {
        if (ActionStats.loggingEnabled) {
            if (isShown) {
                ActionStats.recordEvent(AnalyticsEvent.NOTIFICATION_SHOWN);
            }
            String message = toast.toastModel.getString(NavToast.Attribute.MESSAGE, this.host.getContext());
            String secondaryMessage = toast.toastModel.getString(NavToast.Attribute.SECONDARY_MESSAGE, this.host.getContext());
            SharedCounters tracker = SharedCounters.NONE;
            NotificationEvent event = new NotificationEvent(message, secondaryMessage, isShown);
            Intrinsics.checkNotNullParameter(event, "notification");
            if (DebugFlags.DEBUG_UI) {
                String logText = "logNotification: " + event;
            }
            // Under the shared lock, every counter key that matches this event is incremented,
            // starting from 1 when its count is null; threads waiting on the lock are woken only
            // if some key matched.
            synchronized (SharedCounters.lock) {
                boolean matched = false;
                Map<CounterKey, Integer> counts = SharedCounters.keyCounts;
                // Keys are copied first, so the map is written only after iteration over it has
                // finished.
                ArrayList<CounterKey> filters = new ArrayList<>(counts.size());
                for (Map.Entry<CounterKey, Integer> countEntry : counts.entrySet()) {
                    filters.add(countEntry.getKey());
                }
                ArrayList<CounterKey> matching = new ArrayList<>();
                for (CounterKey filter : filters) {
                    if (filter.matches(event)) {
                        matching.add(filter);
                    }
                }
                for (CounterKey filter : matching) {
                    Map<CounterKey, Integer> countMap = SharedCounters.keyCounts;
                    Integer count = countMap.get(filter);
                    countMap.put(filter, count != null ? count.intValue() + 1 : 1);
                    if (DebugFlags.DEBUG_UI) {
                        String logText = "Received notification '" + event + "' which matches " + filter.getName();
                    }
                    matched = true;
                }
                if (matched) {
                    SharedCounters.lock.notifyAll();
                }
            }
        }
    }

    @Override
    public void refresh() {
        // Signals the registry's state object that the visible toast changed.
        this.host.getViewModel(ViewHostRegistry.class).getState().onChanged();
    }

    @Override
    public void removeToast(ToastNotification toast) {
        int index = indexOf(toast);
        if (index >= 0) {
            dismissAt(index);
        }
    }

    @Override
    public DialogBuilder getSnapshot() {
        return new ToastBuilder(this.host);
    }

    /**
     * Builds a transient toast dialog from a string resource id; search does the same from literal
     * text.
     */
    @Override
    public Dialog getItemAt(int messageId) {
        ActivityHost host = this.host;
        ToastBuilder builder = new ToastBuilder(host);
        builder.setMessage(host.getContext().getString(messageId));
        builder.setTransientMode(true);
        return builder.build();
    }

    @Override
    public Dialog search(CharSequence messageText) {
        ToastBuilder builder = new ToastBuilder(this.host);
        builder.setMessage(messageText);
        builder.setTransientMode(true);
        return builder.build();
    }
}
