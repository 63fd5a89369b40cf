/*
 * Resolves resource names and res:: URIs to ids, Resources objects and Drawables, and adjusts
 * display density. A name that begins with '@' is looked up first by reflection on the nested
 * classes of R, then through Resources.getIdentifier with the app's package added. A name without
 * '@' must be fully qualified, and is resolved against the Resources of the package it names.
 * loadDrawable chooses between assets, file paths and these lookups based on the URI scheme.
 * computeScreenDensity derives a dpi from a preference factor or a minimum screen width;
 * applyDensity writes a dpi into DisplayMetrics, including hidden fields set by reflection.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;

import com.obsatro.gplay.navapp.nds.R;

import app.context.RouteTypes;
import app.data.IdentityFunction;
import app.data.Mapper;
import app.data.ObservableSource;
import app.data.Result2;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.ResourceDrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.screen.NavUtils;
import app.settings.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

public final class ResourceUtils {
    /**
     * Nested classes of R are treated as resource-type holders; each label below shares its
     * index.
     */
    public static final Class<?>[] innerClasses = R.class.getDeclaredClasses();
    // Prefix such as "@drawable/" for each nested resource class, at the same index
    public static final ArrayList<String> innerClassLabels = new ArrayList(innerClasses.length);

    static {
        // The label list is built once, in the same order as innerClasses, which
        // getInternalResourceId relies on; a nested class named drawable gives "@drawable/".
        for (Class c : innerClasses) {
            innerClassLabels.add('@' + c.getSimpleName() + '/');
        }
    }

    public static URI toAttributeUri(String attributeName) {
        try {
            return new URI("res::attr/" + attributeName);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Invalid attribute name", e);
        }
    }

    public static URI toResourceUri(String resourceName) {
        try {
            return new URI("res::" + resourceName);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Invalid resource name", e);
        }
    }

    /**
     * An id of 0 or -1 yields an empty BitmapDrawable with no tint; otherwise the drawable is
     * mutated so that the MULTIPLY filter does not reach other drawables sharing its state.
     */
    public static Drawable createTintedDrawable(Context context, int drawableId, int color, int colorDrawableId) {
        Drawable drawable;
        if (drawableId == 0 || drawableId == -1) {
            drawable = new BitmapDrawable(context.getResources());
        } else {
            drawable = context.getResources().getDrawable(drawableId).mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
        // When colorDrawableId is valid, it is layered above the tinted drawable, because
        // LayerDrawable draws its array in order.
        return (colorDrawableId == 0 || colorDrawableId == -1) ? drawable : new LayerDrawable(new Drawable[]{drawable, context.getResources().getDrawable(colorDrawableId)});
    }

    /**
     * Returns null when the scheme is unknown, an asset can't be opened, or a resource package
     * isn't found.
     */
    public static Drawable loadDrawable(Context context, URI src) {
        Preconditions.requireNonNullWithMessage(context, "context");
        Preconditions.requireNonNullWithMessage(src, "uri");
        Drawable drawable = null;
        RouteTypes.ResourceType resourceType = RouteTypes.ResourceType.fromTag(src.getScheme());
        if (resourceType != null) {
            int ordinal = resourceType.ordinal();
            switch (ordinal) {
                case 0:
                    {
                        throw new IllegalArgumentException("TTICON scheme is not supported. Use DrawableUriResolver instead instead");
                    }
                case 1:
                    {
                        AssetManager assetManager = context.getAssets();
                        String path = src.getPath();
                        HashMap<String, Boolean> cache = FlagCache.cache;
                        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
                        Intrinsics.checkNotNullParameter(path, "path");
                        // Asset paths are relative to the assets root, so the URI path's leading
                        // "/" is stripped; an IOException leaves the drawable null.
                        try (InputStream in = assetManager.open(NavUtils.stripLeading("/", path))) {
                            drawable = Drawable.createFromStream(in, null);
                        } catch (IOException e) {
                        }
                        break;
                    }
                case 2:
                    {
                        drawable = Drawable.createFromPath(src.getPath());
                        break;
                    }
                case 3:
                    {
                        try {
                            String drawableId = src.getSchemeSpecificPart();
                            // A part that begins with ':', as in the "res::drawable/x" form built
                            // by toResourceUri, becomes "@drawable/x".
                            if (drawableId.startsWith(":")) {
                                drawableId = "@" + drawableId.substring(1);
                            }
                            // For a name starting with '@', getResourcesFor returns the app's own
                            // Resources.
                            drawable = getResourcesFor(context, drawableId).getDrawable(getResourceId(context, drawableId));
                        } catch (Exception e) {
                            // getResourcesFor rethrows NameNotFoundException without declaring it
                            if (!(e instanceof PackageManager.NameNotFoundException)) {
                                throw (RuntimeException) e;
                            }
                            if (DebugFlags.LOG_WARN) {
                                src.toString();
                            }
                        }
                        break;
                    }
                default:
                    {
                        if (DebugFlags.LOG_ERROR) {
                            String message = "Unspecified/unknown scheme " + resourceType;
                        }
                    }
            }
        }
        return drawable;
    }

    public static Integer loadIntegerResource(Context context, String key) {
        // The attribute id is resolved through the theme, with the raw id as the fallback; 0 is
        // returned when no value results.
        return (Integer) loadCachedResource(context, key, attrId -> NavUtils.resolveAttrResourceId(context, attrId), IdentityFunction.INSTANCE).orElse(0);
    }

    public static int computeScreenDensity(Context context, PreferenceStore settings) {
        DisplayMetrics dim = context.getResources().getDisplayMetrics();
        // The preference store must be the app.screen subtype, because its raw preferences are
        // read directly.
        float density = ((app.screen.PreferenceStore) settings).preferences.getFloat("com.obsatro.navui.setting.feature.density.scaling.factor", 1.0f);
        // Any factor other than exactly 1.0 overrides the dpi: a factor of 1.5 at 320 dpi gives
        // 480, clamped to the range 100–700.
        if (density != 1.0f) {
            return (int) Math.max(100.0f, Math.min(700.0f, density * ((float) dim.densityDpi)));
        }
        int minimumScreenSpaceDp = context.getResources().getInteger(R.integer.navui_minimumScreenSpaceDp);
        // The shorter screen side in dp: 720 px at 320 dpi gives round(720*160/320) = 360.
        int effectiveScreenSpaceWidthDp = Math.round((float) (Math.min(dim.widthPixels, dim.heightPixels) * 160) / dim.densityDpi);
        if (effectiveScreenSpaceWidthDp < minimumScreenSpaceDp) {
            // Lowers the dpi so the short side spans the minimum dp: with 360 dp, 320 dpi and a
            // minimum of 400, the result is (int)(360*320/400 + 0.5) = 288.
            return (int) ((((float) (effectiveScreenSpaceWidthDp * dim.densityDpi)) / ((float) minimumScreenSpaceDp)) + 0.5f);
        }
        return dim.densityDpi;
    }

    public static <T> Result2<T> loadCachedResource(Context context, String key, Mapper<Integer, ? extends T> mapper, Mapper<Integer, ? extends T> fallback) {
        Result2 idProv = Result2.of(new AttributeResourceResolver(context, key));
        // The resolved id passes a validity filter, then the mapper; the recovery step built from
        // the context, key and fallback supplies the result when that chain fails.
        return idProv.filter(IndexValidPredicate.INSTANCE, new ObservableSource(idProv)).map(mapper).recover(new RecoveringFunction(context, key, fallback));
    }

    public static Result2<DrawableDescriptor> loadResourceCache(Context context, String key) {
        // Valid ids become theme-attribute descriptors; the recovery path falls back to plain
        // resource descriptors.
        return loadCachedResource(context, key, ThemeDrawableDescriptor::new, ResourceDrawableDescriptor::new);
    }

    /**
     * Returns -1 when nothing resolves, because getIdentifier reports "not found" as 0, which is
     * never stored in id.
     */
    public static int getResourceId(Context context, String name) throws PackageManager.NameNotFoundException {
        int id = -1;
        StringBuilder resourceNameBuilder = new StringBuilder();
        if (name.startsWith("@")) {
            // "@drawable/icon" is first looked up as the static field R.drawable.icon; an "@attr/"
            // id is then resolved through the theme.
            id = getInternalResourceId(name);
            if (name.startsWith("@attr/")) {
                id = NavUtils.resolveAttrResourceId(context, id);
            }
            if (id == -1) {
                // Names that are not in R are rewritten as "package:type/name" for getIdentifier,
                // for example "app.pkg:drawable/icon".
                resourceNameBuilder.append(context.getPackageName()).append(":").append(name.substring(1));
            }
        } else {
            resourceNameBuilder.append(name);
        }
        if (id == -1) {
            int identifier = getResourcesFor(context, name).getIdentifier(resourceNameBuilder.toString(), null, null);
            if (identifier != 0) {
                id = identifier;
            }
            if (name.startsWith("@attr/")) {
                id = NavUtils.resolveAttrResourceId(context, id);
            }
        }
        return id;
    }

    public static int getInternalResourceId(String attribute) {
        // The prefix runs through the first '/', as in "@drawable/"; a name with no '/' gives an
        // empty prefix, which matches no label, so the result is -1.
        int classIndex = innerClassLabels.indexOf(attribute.substring(0, attribute.indexOf("/") + 1));
        int result = -1;
        if (classIndex != -1) {
            try {
                // The remainder after the label is the field name, read as a static int; a missing
                // field leaves -1.
                result = innerClasses[classIndex].getField(attribute.substring(innerClassLabels.get(classIndex).length())).getInt(null);
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
        }
        return result;
    }

    public static Resources getResourcesFor(Context context, String name) {
        try {
            if (name.startsWith("@")) {
                return context.getResources();
            }
            // A name without '@' names its package before the first ':', as in
            // "other.pkg:drawable/x"; a name with no ':' passes an empty package name.
            return context.getPackageManager()
                    .getResourcesForApplication(name.startsWith("@") ? name.replaceFirst("@", context.getPackageName() + ":")
                    : name.contains(":") ? name.substring(0, name.indexOf(":")) : "");
        } catch (Throwable t) {
            // rethrow throws its argument and never returns, so a NameNotFoundException leaves
            // undeclared and reaches the catch in loadDrawable; declaring a return type lets this
            // line be written as a throw statement.
            throw rethrow(t);
        }
    }

    public static void setHiddenField(Object target, String fieldName, Object value) {
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses, and a
            // missing field is silently skipped.
            Field field = target.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
    }

    public static void applyDensity(DisplayMetrics dm, int density) {
        dm.densityDpi = density;
        // Density is dpi over 160: 480 dpi gives 3.0. Both xdpi and ydpi are set to the same dpi.
        dm.density = ((float) density) / 160.0f;
        dm.xdpi = (float) density;
        dm.ydpi = (float) density;
        setHiddenField(dm, "noncompatDensity", dm.density);
        // scaledDensity is copied as it stands; it is not recomputed from the new density.
        setHiddenField(dm, "noncompatScaledDensity", dm.scaledDensity);
        setHiddenField(dm, "noncompatXdpi", dm.xdpi);
        setHiddenField(dm, "noncompatYdpi", dm.ydpi);
        setHiddenField(dm, "noncompatDensityDpi", density);
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged,
        // whether checked or not.
        throw (T) thrown;
    }
}
