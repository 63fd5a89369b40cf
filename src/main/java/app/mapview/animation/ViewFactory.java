/*
 * Builds view wrappers by reflection from a short view name, creating the matching map-view class
 * with its parent host, context and attributes. createView derives the class name and calls the
 * constructor whose parameters match VIEW_CONSTRUCTOR_TYPES. It then stores the new instance as a
 * tag on its own Android view.
 */
package app.mapview.animation;

import android.content.Context;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;

import app.navview.ViewFactoryHost;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.util.DebugFlags;

import java.lang.reflect.InvocationTargetException;

public class ViewFactory implements ViewFactoryHost {
    public final ViewHost parent;

    /**
     * Parameter list that each created class must declare as a public constructor, in this exact
     * order.
     */
    public static final Class<?>[] VIEW_CONSTRUCTOR_TYPES = { ViewHost.class, Context.class, AttributeSet.class };

    public ViewFactory(final ViewHost parent) {
        this.parent = parent;
    }

    @Override
    public <T extends ViewWrapper<?>> T createView(final String name, final Context context, final AttributeSet attrs) {
        try {
            // The first three characters of name are dropped and "SigMap" goes in front, so
            // "XyzFoo" becomes the fixed package plus "SigMapFoo"; a name shorter than three
            // characters throws StringIndexOutOfBoundsException, which is not caught here.
            final String className = "com.obsatro.navui.sigmapviewkit." +
                    "SigMap" + name.substring(3);
            final Object instance = Class.forName(className).getConstructor(VIEW_CONSTRUCTOR_TYPES)
                    .newInstance(parent, context, attrs);
            if (DebugFlags.VERBOSE) {
                final String message = "Created: " + instance;
            }
            ViewWrapper<?> viewWrapper = (ViewWrapper<?>) instance;
            // The tag lets code holding only the Android view get back to its wrapper.
            viewWrapper.getView().setTag(R.id.navui_view_interface_key, instance);
            return (T) viewWrapper;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("NoSuchMethodException: " + name, e);
        } catch (InstantiationException e) {
            throw new RuntimeException("InstantiationException: " + name, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("IllegalAccessException: " + name, e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("InvocationTargetException:" + name, e);
        }
    }

}
