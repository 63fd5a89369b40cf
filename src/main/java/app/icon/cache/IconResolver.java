package app.icon.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.location.IconAssetTask;

import app.kit.IconUriResolver;
import app.navview.DrawableLoader;
import app.navview.MarkerStyles;
import app.screen.NavUtils;
import app.screens.IconAssetSelector;
import app.settings.PreferenceStore;
import app.util.DebugFlags;
import app.util.ItemWindowState;
import app.util.Releasable;
import app.util.ResourceUtils;
import app.util.ScreenDensity;
import app.util.WeakReleasable;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

/**
 * Helper class to resolve icon asset and dynamic drawables.
 */
public class IconResolver implements MarkerStyles, PreferenceStore.PreferenceChangeListener {

    public final IconUriResolver preferences;

    public final PreferenceStore settings;

    public final List<DrawableLoader> providers;

    public final LruCache<IconCacheKey, Drawable> drawableCache;

    public IconAssetTask assetTask;

    /**
     * Public constructor.
     *
     * @param maxBytes the max bytes available.
     * @param store an instance of {@link PreferenceStore} class.
     * @param preferences an instance of {@link IconUriResolver} class.
     * @param providers a set of {@link DrawableLoader} class.
     */
    public IconResolver(final int maxBytes, final PreferenceStore store, final IconUriResolver preferences,
                        final DrawableLoader... providers) {
        // The cache budget is the byte count passed in, which DrawableLruCache reduces to a pixel
        // count.
        this.drawableCache = new DrawableLruCache<>(maxBytes);
        this.settings = store;
        this.preferences = preferences;
        // The listener is only registered for the theme id setting. onSettingChanged depends on
        // that key and does not check it again.
        this.settings.addListener(this, "com.obsatro.navui.setting.themeid");
        // The loaders keep the order they were passed in, and the first one that returns a
        // drawable wins.
        this.providers = Arrays.asList(providers);
    }

    /**
     * Starts the resolution of the drawable behind the given URI.
     *
     * @param context The rendering context. Cannot be <code>null</code>.
     * @param drawableUri The URI of the drawable to load. Cannot be <code>null</code>.
     * @param color The resource tint to load the drawable with. Cannot be <code>null</code>.
     * @param size The resource size. Cannot be <code>null</code>.
     * @param target The drawable rendering target. Cannot be <code>null</code>.
     * @param fallback The placeholder to use when no drawable could be loaded.
     * @param callback The callback to post the resolved drawable on. Cannot be <code>null</code>.
     * @return A handle to stop this request.
     */
    public Releasable resolveDrawableUri2(final Context context, final URI drawableUri, final ColorTint color,
                                          final IconSize size, final RenderTarget target, final PlaceholderType fallback,
                                          final DrawableCallback callback) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "resolveDrawableUri(" + drawableUri + ")";
        }
        if (drawableUri == null || context == null) {
            throw new IllegalArgumentException("uri: " + drawableUri + " context: " + context);
        }
        // The key is built from the URI string, so two URIs that differ only in spelling get
        // separate cache entries.
        final IconCacheKey thisKey = new IconCacheKey(drawableUri.toString(), color, size);

        /* try to get the drawable */
        Drawable result = this.drawableCache.get(thisKey);
        // A cache hit calls the callback synchronously, before this method returns.
        if (result != null) {
            if (DebugFlags.DEBUG_DRAWABLES) {
                final String message = "resolveDrawableUri for URI (cached) " + drawableUri;
            }
            callback.onDrawableReady(fitDrawable(context, result, thisKey, size, fallback));
            return NoOpReleasable.INSTANCE;
        }

        /* if it's not an icon asset URI */
        if (!"tticon".equals(drawableUri.getScheme())) {
            // For dyn URIs, each loader is tried in turn. Only a successful load is cached,
            // because LruCache rejects null values.
            if ("dyn".equals(drawableUri.getScheme())) {
                for (DrawableLoader loader : this.providers) {
                    result = loader.loadDrawable(context, drawableUri);
                    if (result != null) {
                        this.drawableCache.put(thisKey, result);
                        break;
                    }
                }
                if (result == null) {
                    if (DebugFlags.DEBUG_WARNINGS) {
                        final String message = "Unsupported dynamic drawable " + drawableUri;
                    }
                }
            } else {
                // Other non-icon URIs are loaded as resources every time and are never cached by
                // this branch. fitDrawable may still cache a resized copy.
                result = ResourceUtils.loadDrawable(context, drawableUri);
            }
            if (result == null) {
                // When nothing was loaded, the callback gets null without going through
                // fitDrawable, so no generic placeholder is used on this path.
                callback.onDrawableReady(null);
            } else {
                callback.onDrawableReady(fitDrawable(context, result, thisKey, size, fallback));
            }

            return NoOpReleasable.INSTANCE;
        }

        if (assetTask != null) {
            final AssetCallback assetCallback = new AssetCallback(context, color, size, thisKey, fallback,
                    callback, target == RenderTarget.MAP);

            // The density is snapped to the nearest bucket, using XXXHDPI as the upper choice,
            // before the icon task is asked for the matching asset.
            assetTask.requestIcon(drawableUri.toString(), new IconAssetSelector(
                    ScreenDensity.nearestBucket(context.getResources().getDisplayMetrics().densityDpi,
                            ScreenDensity.XXXHDPI), target == RenderTarget.MAP), assetCallback);
            // The callback is held weakly, so releasing the handle only sets a flag and does not
            // cancel the request itself.
            return new WeakReleasable(assetCallback);
        }
        if (DebugFlags.DEBUG_WARNINGS) {
            final String message = "IconAssetTask is null. Returning null drawable for uri: " + drawableUri;
        }
        /* the IconAssetTask hasn't been initialized. */
        result = null;
        // Without an asset task, icon URIs always resolve to null, synchronously.
        callback.onDrawableReady(result);

        return NoOpReleasable.INSTANCE;
    }

    /**
     * Starts the resolution of the drawable behind the given URI, with a transparent placeholder.
     *
     * @param context The rendering context. Cannot be <code>null</code>.
     * @param drawableUri The URI of the drawable to load. Cannot be <code>null</code>.
     * @param color The resource tint to load the drawable with. Cannot be <code>null</code>.
     * @param size The resource size. Cannot be <code>null</code>.
     * @param target The drawable rendering target. Cannot be <code>null</code>.
     * @param callback The callback to post the resolved drawable on. Cannot be <code>null</code>.
     * @return A handle to stop this request.
     */
    public Releasable resolveDrawable(final Context context, final URI drawableUri, final ColorTint color,
            final IconSize size, final RenderTarget target, final DrawableCallback callback) {
        // A transparent placeholder is used, so fitDrawable substitutes the generic icon when the
        // icon cannot be loaded.
        return resolveDrawableUri2(context, drawableUri, color, size, target,
                PlaceholderType.TRANSPARENT_DRAWABLE, callback);
    }

    /**
    * Called when a setting changes. Drops the cached accent colored drawables.
    *
    * @param sender sender of message
    * @param key key of setting which changes.
    */
    @Override
    public void onSettingChanged(final PreferenceStore sender, final String key) {
        // The loop runs over a snapshot, so entries can be removed while iterating without a
        // concurrent modification error.
        for (IconCacheKey key_ : drawableCache.snapshot().keySet()) {
            // Only accent-tinted entries are dropped, because they are the only ones that depend
            // on the theme.
            if (ColorTint.ACCENT_COLOR.equals(key_.style)) {
                drawableCache.remove(key_);
            }
        }
    }

    /**
     * This resizes a drawable to the dimension set for the given size and caches the resized
     * result under the same key. A null drawable is replaced by the generic POI icon only when the
     * fallback asks for it.
     */
    public final Drawable fitDrawable(final Context context, Drawable result, final IconCacheKey thisKey,
                                 final IconSize size, final PlaceholderType fallback) {
        if (result != null) {
            int iWidth = result.getIntrinsicWidth();
            int iHeight = result.getIntrinsicHeight();
            switch (size) {
                case STANDARD_ICON_SIZE:
                    // The theme attribute is used when it is present, otherwise the given fallback
                    // value, so a standard icon without the attribute becomes 32 by 32.
                    iWidth = NavUtils.getDimensionAttr(context, R.attr.navui_standardIconWidth, 32);
                    iHeight = NavUtils.getDimensionAttr(context, R.attr.navui_standardIconHeight, 32);
                    break;
                case SMALL_ICON_SIZE:
                    iWidth = NavUtils.getDimensionAttr(context, R.attr.navui_smallIconWidth, 23);
                    iHeight = NavUtils.getDimensionAttr(context, R.attr.navui_smallIconHeight, 23);
                    break;
            }
            // A drawable is only rescaled and re-cached when it is not already the target size,
            // which avoids extra work on cache hits that are already fitted.
            if (iWidth != result.getIntrinsicWidth() ||
                    iHeight != result.getIntrinsicHeight()) {
                if (result instanceof BitmapDrawable) {
                    final BitmapDrawable bd = (BitmapDrawable) result;
                    result = NavUtils.scaleBitmapDrawable(context, bd.getBitmap(), iWidth, iHeight);
                } else {
                    /* force a bitmap drawable. */
                    final Resources res = context.getResources();
                    final DisplayMetrics metrics = res.getDisplayMetrics();
                    // Drawables that are not bitmaps are first drawn at their intrinsic size into
                    // an ARGB_8888 bitmap, so they can be scaled the same way as bitmap drawables.
                    final Bitmap bitmap = Bitmap.createBitmap(
                            metrics,
                            result.getIntrinsicWidth(),
                            result.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(bitmap);
                    result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
                    result.draw(canvas);
                    result = NavUtils.scaleBitmapDrawable(context, bitmap, iWidth, iHeight);
                }
                // This replaces the cached entry with the fitted version, so later cache hits skip
                // the resize.
                this.drawableCache.put(thisKey, result);
            }
        } else if (PlaceholderType.TRANSPARENT_DRAWABLE == fallback) {
            /* the placeholder asked for: the generic point of interest drawable. */
            final IconUriResolver resolver = preferences;
            final URI uri = resolver.getIconUri(
                    "poi",
                    resolver.iconFileName("poi_998", false));
            if (uri != null) {
                result = ResourceUtils.loadDrawable(context, uri);
            }
        }

        if (DebugFlags.DEBUG_DRAWABLES) {
            if (result != null) {
                final String info = "(" + result.getIntrinsicWidth() + "x" + result.getIntrinsicHeight() + ")";
            }
        }

        return result;
    }

    /**
     * This fills the recoloring state for a tint. The map flag decides whether accent icons use
     * black or white, and whether white icons are recolored at all.
     */
    public final void applyStyle(final ItemWindowState result, final ColorTint style, final boolean fromMap) {
        switch (style) {
            case UNCHANGED:
                result.loading = true;
                break;
            case ACCENT_COLOR:
                result.exhausted = true;
                result.pageOffset = fromMap ? Color.BLACK : Color.WHITE;
                result.pageIndex = Color.WHITE;
                result.loading = true;
                break;
            case LIGHT_COLOR:
                result.exhausted = fromMap;
                result.pageOffset = Color.BLACK;
                result.pageIndex = Color.WHITE;
                break;
            case DARK_COLOR:
                result.exhausted = true;
                result.pageOffset = Color.WHITE;
                result.pageIndex = Color.BLACK;
                result.loading = true;
                break;
        }
    }

    /* bundles utility functions for caching and applying style. */
    public final class AssetCallback implements IconAssetTask.IconReadyCallback, Releasable {

        public final Context context;

        public final ColorTint style;

        public final IconSize size;

        public final IconCacheKey key;

        public final PlaceholderType fallback;

        public final DrawableCallback callback;

        public final boolean isMap;

        public boolean loaded = false;

        public AssetCallback(final Context context, final ColorTint style, final IconSize size,
                      final IconCacheKey key, final PlaceholderType fallback,
                      final DrawableCallback callback, final boolean isMap) {
            this.context = context;
            this.style = style;
            this.size = size;
            this.key = key;
            this.fallback = fallback;
            this.callback = callback;
            this.isMap = isMap;
        }

        @Override
        public void execute() {
            this.loaded = true;
        }

        @Override
        public void onIconReady(final IconAssetTask.IconData data) {
            Drawable result;
            if (data == null) {
                // When no data came back, the fallback drawable is recolored with the requested
                // tint. If it is not a bitmap drawable, it is posted unchanged.
                result = fitDrawable(this.context, null, this.key, this.size, this.fallback);
                if (result != null && !loaded) {
                    try {
                        final BitmapDrawable bd = (BitmapDrawable) result;
                        final ItemWindowState wState = new ItemWindowState();
                        applyStyle(wState, this.style, this.isMap);
                        final Bitmap bitmap = NavUtils.recolorBitmap(bd.getBitmap(), wState);
                        final BitmapDrawable recolored = new BitmapDrawable(this.context.getResources(), bitmap);
                        this.callback.onDrawableReady(recolored);
                    } catch (final ClassCastException cce) {
                        this.callback.onDrawableReady(result);
                    }
                } else if (!loaded) {
                    this.callback.onDrawableReady(null);
                }
            } else {

                /* build the drawable and pipe it to the callback. */
                final ItemWindowState wState = new ItemWindowState();
                // This enables the bounds check below on every decode.
                wState.hasMore = true;

                switch (this.size) {
                    case STANDARD_ICON_SIZE:
                        wState.anchorIndex = NavUtils.getDimensionAttr(this.context, R.attr.navui_standardIconWidth, 32);
                        wState.selectedIndex = NavUtils.getDimensionAttr(this.context, R.attr.navui_standardIconHeight, 32);
                        break;
                    case SMALL_ICON_SIZE:
                        wState.anchorIndex = NavUtils.getDimensionAttr(this.context, R.attr.navui_smallIconWidth, 23);
                        wState.selectedIndex = NavUtils.getDimensionAttr(this.context, R.attr.navui_smallIconHeight, 23);
                        break;
                }

                applyStyle(wState, this.style, data.tinted);
                BitmapDrawable bitmapDrawable = null;

                if (data.imageBytes != null) {
                    Bitmap bitmap;
                    boolean tooLarge = false;
                    if (wState.hasMore) {
                        /* decode only the bounds first to skip bitmaps that would need too much memory. */
                        final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                        boundsOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(data.imageBytes, 0, data.imageBytes.length, boundsOptions);
                        // Four bytes per ARGB pixel, so the limit of 314572800 bytes is 300 MiB,
                        // for example about 8860 by 8860 pixels. A product this large can overflow
                        // int for very large dimensions.
                        tooLarge = boundsOptions.outHeight * boundsOptions.outWidth * 4 > 314572800;
                    }
                    if (!tooLarge) {
                        bitmap = BitmapFactory.decodeByteArray(
                                data.imageBytes, 0, data.imageBytes.length, new BitmapFactory.Options());
                        if (bitmap != null) {
                            // Recoloring is skipped when the source and target colors are equal,
                            // because it would change nothing.
                            if (wState.exhausted && wState.pageOffset != wState.pageIndex) {
                                bitmap = NavUtils.recolorBitmap(bitmap, wState);
                            }
                            // A value of -1 means the size had no configured dimension, so the
                            // bitmap keeps its decoded size.
                            if (wState.selectedIndex != -1 && wState.anchorIndex != -1
                                    && (wState.selectedIndex != bitmap.getHeight()
                                    || wState.anchorIndex != bitmap.getWidth())) {
                                final Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap,
                                        wState.anchorIndex, wState.selectedIndex, true);
                                // The unscaled original is recycled right away, because only the
                                // scaled copy is kept.
                                bitmap.recycle();
                                bitmap = newBitmap;
                            }
                            bitmapDrawable = new BitmapDrawable(this.context.getResources(), bitmap);
                        }
                    }
                }
                /* LruCache does not accept null values. */
                if (bitmapDrawable != null) {
                    // The drawable is cached even if the request was released, so a later request
                    // can still reuse it.
                    IconResolver.this.drawableCache.put(this.key, bitmapDrawable);
                }

                result = fitDrawable(this.context, bitmapDrawable, this.key, this.size, this.fallback);

                /* only post the drawable if it hasn't been released yet. */
                if (!this.loaded) {
                    this.callback.onDrawableReady(result);
                }
            }
        }
    }
}
