/*
 * Acts as a StateListDrawable that also tints by state. Each state set added through
 * addTintedState records a colour. On every state change, the first recorded set that matches, in
 * insertion order, applies a multiply colour filter and full alpha before the normal state
 * handling. When no set matches, the filter is cleared.
 */
package app.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import java.util.LinkedHashMap;
import java.util.Map;

public class TintStateDrawable extends StateListDrawable {
    /**
     * Keys are the caller's arrays, compared by identity, so equal state sets passed as two arrays
     * make two entries; insertion order decides which one matches first.
     */
    public final Map<int[], TintEntry> tintByState;

    public TintStateDrawable(Context context) {
        super();
        tintByState = new LinkedHashMap<>();
        applyTheme(context.getTheme());
    }

    public void addTintedState(int[] stateSet, Drawable drawable, Integer tintColor) {
        addState(stateSet, drawable);
        tintByState.put(stateSet, new TintEntry(tintColor, 255));
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        // May run from the superclass constructor before the map is assigned
        if (tintByState != null) {
            for (Map.Entry<int[], TintEntry> stateEntry : tintByState.entrySet()) {
                if (StateSet.stateSetMatches(stateEntry.getKey(), stateSet)) {
                    TintEntry styleTintEntry = stateEntry.getValue();
                    setColorFilter(styleTintEntry.color.intValue(), PorterDuff.Mode.MULTIPLY);
                    setAlpha(styleTintEntry.alpha);
                    return super.onStateChange(stateSet);
                }
            }
            clearColorFilter();
        }
        return super.onStateChange(stateSet);
    }

    public static class TintEntry {
        public final int alpha;
        public final Integer color;

        public TintEntry(Integer color, int alpha) {
            this.color = color;
            this.alpha = alpha;
        }
    }
}
