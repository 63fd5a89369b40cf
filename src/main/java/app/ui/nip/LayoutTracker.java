package app.ui.nip;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * A layout tracker that can be used to track past layout sets.
 */
public class LayoutTracker {

    /**
     * Keys pack a high int into the upper 32 bits and a low int into the lower 32 bits.
     */
    public final Set<Long> visibleKeys = new HashSet<>();

    public Long lastKey = null;

    /**
     * Returns the upper 32 bits, e.g. for key (3 << 32) | 7 it returns 3.
     */
    public static int extractHigh(final Long key) {
        return (int) ((key >> 32) & 0xffffffffL);
    }

    /**
     * Inserts a layout set into the tracker.
     * The tracker is cleared first when the second pair gives a key other than the last one.
     *
     * @param startApp High part of the key that is added
     * @param startId  Low part of the key that is added
     * @param newApp   High part of the key that is remembered as last key
     * @param newId    Low part of the key that is remembered as last key
     */
    public void track(final int startApp, final int startId, final int newApp, final int newId) {
        // The low part is masked so a negative id cannot sign-extend over the high part.
        final long newKey = ((long) newApp << 32) | (newId & 0xffffffffL);
        // The first call after a reset never clears, since lastKey is null then.
        if (lastKey != null && !lastKey.equals(newKey)) {
            this.reset();
        }
        this.lastKey = newKey;
        final long key = ((long) startApp << 32) | (startId & 0xffffffffL);
        this.visibleKeys.add(key);
    }

    /**
     * Returns the current last key only if the pair was tracked since the last reset; otherwise
     * null.
     */
    public Long lookupKey(final int application, final int component) {
        final long key = ((long) application << 32) | (component & 0xffffffffL);
        if (this.visibleKeys.contains(key)) {
            return lastKey;
        }
        return null;
    }

    /**
     * Clears and reinitializes this layout tracker.
     */
    public void reset() {
        this.visibleKeys.clear();
        this.lastKey = null;
    }

    /**
     * Forces layout recursively.
     * Views that are gone are skipped. If a view has requested a layout, it is laid out again in its
     * current bounds, unless {@code ignore} is set for it.
     *
     * @param view The root view
     */
    public final void layoutRecursively(final View view, final boolean ignore) {
        // Gone views and all their children are skipped.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (!ignore && view.isLayoutRequested()) {
            final int left = view.getLeft();
            final int top = view.getTop();
            final int right = view.getRight();
            final int bottom = view.getBottom();
            // Lays out again within the current bounds, which clears the pending request without
            // moving the view.
            view.layout(left, top, right, bottom);
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0, mark = group.getChildCount(); i < mark; ++i) {
                // Children are always laid out, since ignore applies to the root only.
                this.layoutRecursively(group.getChildAt(i), false);
            }
        }
    }
}
