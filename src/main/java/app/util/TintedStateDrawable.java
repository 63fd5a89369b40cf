/*
 * A state-list drawable that, after each state change, tints its current child when any trigger
 * state is satisfied and clears the tint otherwise. StateDrawables fills in its fields and states,
 * and context, normalColor and focusColor are then read on every state change.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.Iterator;
import java.util.Set;

public class TintedStateDrawable extends StateListDrawable {
    public Context context;
    /**
     * -1 means the theme accent colour.
     */
    public int normalColor = -1;
    /**
     * Used instead of normalColor only when the matched trigger is state_focused and this value is
     * not -1.
     */
    public int focusColor = -1;
    /**
     * Positive ids must be present and negated ids absent; the first satisfied entry in iteration
     * order wins.
     */
    public Set<Integer> triggerStates;

    public TintedStateDrawable() {
    }

    public static boolean containsState(int[] stateSet, int state) {
        for (int stateCode : stateSet) {
            if (stateCode == state) {
                return true;
            }
        }
        return false;
    }

    /**
     * super picks the current child first, so the tint lands on the newly shown drawable. For a
     * LayerDrawable only layer 0 is tinted or cleared. Returning true whenever a child exists asks
     * for a redraw even if super saw no change.
     */
    @Override
    public boolean onStateChange(int[] states) {
        Integer stateMatch = null;
        boolean changed = super.onStateChange(states);
        boolean match = false;
        if (states != null && this.triggerStates != null) {
            Iterator<Integer> it = this.triggerStates.iterator();
            while (true) {
                if (it.hasNext()) {
                    stateMatch = it.next();
                    // Negative values mean the state must be absent.
                    if (stateMatch.intValue() < 0) {
                        match = !containsState(states, -stateMatch.intValue());
                    } else {
                        match = containsState(states, stateMatch.intValue());
                    }
                    if (match) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        Drawable drawable = getCurrent();
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            if (match) {
                int tintColor = this.normalColor;
                // stateMatch is non-null here because match only becomes true after a trigger has
                // been read.
                if (stateMatch.equals(Integer.valueOf(android.R.attr.state_focused)) && this.focusColor != -1) {
                    tintColor = this.focusColor;
                }
                StateDrawables.tintLayer(this.context, layerDrawable, 0, tintColor);
            } else {
                Drawable layer = layerDrawable.getDrawable(0);
                if (layer != null) {
                    StateDrawables.clearTint(this.context, layer);
                }
            }
        } else if (drawable != null) {
            if (match) {
                int tintColor2 = this.normalColor;
                if (stateMatch.equals(Integer.valueOf(android.R.attr.state_focused)) && this.focusColor != -1) {
                    tintColor2 = this.focusColor;
                }
                StateDrawables.tintDrawable(this.context, drawable, tintColor2);
            } else {
                StateDrawables.clearTint(this.context, drawable);
            }
        } else {
            return changed;
        }
        return true;
    }
}
