/*
 * Wraps an Android Context so callers such as DistanceFormatter can look up string resources by id
 * through the context's Resources.
 */
package app.nav.audio.prompt;

import android.content.Context;

public class ResourceStringProvider {
    public Context context;

    public ResourceStringProvider(Context context) {
        this.context = context;
    }

    public String getString(int id) {
        return this.context.getResources().getString(id);
    }
}
