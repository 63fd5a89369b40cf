/*
 * Maps a name to whatever ResourceUtils.loadCachedResource returns for it and the held Context,
 * with constructors for ThemeAnimationDescriptor and ResourceAnimationDescriptor as factories;
 * apply needs a String argument and throws ClassCastException for anything else.
 */
package app.menu;

import android.content.Context;

import app.data.Mapper;
import app.text.animation.ResourceAnimationDescriptor;
import app.text.animation.ThemeAnimationDescriptor;
import app.util.ResourceUtils;

import java.io.Serializable;

public final class MenuContextResourceLoader implements Mapper, Serializable {

    public final Context context;

    public MenuContextResourceLoader(Context context) {
        this.context = context;
    }

    @Override
    public final Object apply(final Object resourceName) {
        return ResourceUtils.loadCachedResource(this.context, (String) resourceName, ThemeAnimationDescriptor::new,
                ResourceAnimationDescriptor::new);
    }
}
