package app.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.StateSet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A layered drawable whose opacity is taken from the first state set in
 * {@link #alphaByState} that matches the current drawable state.
 *
 * @deprecated
 */
@Deprecated
public class StateAlphaLayerDrawable extends android.graphics.drawable.LayerDrawable {

    public static final int DEFAULT_ALPHA = 0;
    /**
     * Insertion order matters: the first matching state set wins, so put specific sets before
     * general ones.
     */
    public final Map<int[], Integer> alphaByState = new LinkedHashMap<>();

    public StateAlphaLayerDrawable(Drawable[] layers) {
        super(layers);
    }

    @Override
    public boolean onStateChange(int[] state) {
        for (Map.Entry<int[], Integer> entry : alphaByState.entrySet()) {
            int[] matchedState = entry.getKey();
            if (StateSet.stateSetMatches(matchedState, state)) {
                // With no match, the alpha stays as last set rather than returning to
                // DEFAULT_ALPHA.
                setAlpha(entry.getValue());
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isStateful() {
        // Always stateful so onStateChange runs even when no layer is.
        return true;
    }
}
