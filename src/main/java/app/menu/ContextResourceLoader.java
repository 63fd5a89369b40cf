/*
 * Turns a resource name into a cached descriptor: apply casts its argument to String, so any other
 * type throws ClassCastException, then passes it with the held Context to
 * ResourceUtils.loadCachedResource, giving the ThemeAnimationDescriptor and
 * ResourceAnimationDescriptor constructors as the two factories.
 */
package app.menu;

import android.content.Context;

import app.data.Mapper;
import app.text.animation.ResourceAnimationDescriptor;
import app.text.animation.ThemeAnimationDescriptor;
import app.util.ResourceUtils;

import java.io.Serializable;

public final class ContextResourceLoader implements Mapper, Serializable {

    public final Context context;

    public ContextResourceLoader(Context context) {
        this.context = context;
    }

    @Override
    public final Object apply(final Object resourceName) {
        return ResourceUtils.loadCachedResource(this.context, (String) resourceName, ThemeAnimationDescriptor::new,
                ResourceAnimationDescriptor::new);
    }
}
