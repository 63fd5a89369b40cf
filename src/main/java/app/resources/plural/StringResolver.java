package app.resources.plural;

import android.content.Context;

/**
 * Resolves a string resource via an Android context.
 */
public interface StringResolver {
    /**
     * Returns the text for resId looked up through the given context.
     */
    String resolve(Context context, int resId);
}
