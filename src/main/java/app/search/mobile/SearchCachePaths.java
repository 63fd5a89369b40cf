/*
 * Builds file paths under a searchprovider folder in the app cache directory, with one folder per
 * density qualifier. Icon file names combine a theme name or item key with the icon type and end
 * in .png.
 */
package app.search.mobile;

import android.content.Context;

import app.contact.icon.ImageUtils.Density;
import app.map.cache.MapIconCache;
import app.support.Log2;

public class SearchCachePaths {
    public final Context context;
    public final String rootPath;

    public SearchCachePaths(Context context) {
        this.context = context;
        // A separator is added before the folder name, so it sits inside the cache
        // directory path.
        this.rootPath = this.context.getCacheDir().getAbsolutePath() + "/searchprovider/";
    }

    public String getCurrentPath() {
        Density density = null;
        // The current path always uses the density of the Context given at construction.
        return getAreaPath(density.fromContext(this.context));
    }

    public String getAreaPath(Density density) {
        return Log2.concat(new StringBuilder().append(this.rootPath), density.qualifier, "/");
    }

    public String getDefaultIconPath(String themeName, MapIconCache.IconType iconType) {
        return Log2.concat(new StringBuilder().append(getCurrentPath()).append(themeName).append("_default_"), iconType.type, ".png");
    }

    public String getIconPath(Density density, MobileSearchItem item, MapIconCache.IconType iconType) {
        // For example, with cache dir /c, qualifier q, item key k and icon type t, the result is
        // /c/searchprovider/q/k_t.png.
        return Log2.concat(new StringBuilder().append(getAreaPath(density)).append(item.getItemKey()).append("_"), iconType.type, ".png");
    }
}
