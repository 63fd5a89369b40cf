/*
 * Builds view wrappers by reflection: a layout tag name is mapped to a class in the mobile view
 * kit package and instantiated with this factory as its host. Names with no matching mobile class
 * fall through to the parent SigViewFactory, while any other reflection failure surfaces as a
 * RuntimeException.
 */
package app.mobile.viewbinding;

import android.content.Context;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;

import app.navui.binding.SigViewFactory;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.text.ControlTag;
import app.util.DebugFlags;

import java.lang.reflect.InvocationTargetException;

public class MobileViewFactory extends SigViewFactory
{
    /**
     * Signature of the three-argument constructor (host, context, attributes), tried only when the
     * bind id attribute is 0.
     */
    public static final Class<?>[] constructorArgs;

    public static final Class<?>[] constructorArgsWithStyle;

    static {
        constructorArgs = new Class[] { ViewHost.class, Context.class, AttributeSet.class };
        constructorArgsWithStyle = new Class[] { ViewHost.class, Context.class, AttributeSet.class, Integer.TYPE };
    }

    public MobileViewFactory(final ControlTag controlTag) {
        super(controlTag);
    }

    @Override
    public <T extends ViewWrapper<?>> T buildView(final String name, final Context context, final AttributeSet attributes, final int bindIdAttrId) {
        // For example "NavWaitView" becomes "WaitView" and then
        // "com.obsatro.navui.mobileviewkit.MobileWaitView".
        final String className = name.startsWith("Nav") ? name.substring(3) : name;
        try {
            // Only the three-letter prefix is tested, so any name starting with Nav loses those
            // letters before the lookup.
            return this.createView(context, attributes, bindIdAttrId, this.viewClassName(className));
        } catch (ClassNotFoundException cnfe) {
            // The parent factory receives the unstripped name, so a Nav-prefixed tag reaches it
            // unchanged.
            return super.buildView(name, context, attributes, bindIdAttrId);
        } catch (NoSuchMethodException e) {
            // A class that exists but has no usable constructor, or fails while constructing, is
            // an error carrying the stripped name as its message.
            throw new RuntimeException(className, e);
        } catch (InstantiationException e) {
            throw new RuntimeException(className, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(className, e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(className, e);
        }
    }

    public final <T extends ViewWrapper<?>> T createView(final Context context, final AttributeSet attributes, final int bindIdAttrId, final String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        final Class<?> viewClass = Class.forName(className);
        Object view = null;
        // With id 0 the shorter constructor is preferred; a nonzero id always goes to the
        // four-argument one, which receives the id as its int.
        if (bindIdAttrId == 0) {
            try {
                view = viewClass.getConstructor(constructorArgs).newInstance(this, context, attributes);
            } catch (NoSuchMethodException ex) {
                // falls back to the constructor taking the extra int below
            }
        }
        if (view == null) {
            view = viewClass.getConstructor(constructorArgsWithStyle).newInstance(this, context, attributes, bindIdAttrId);
        }
        if (DebugFlags.ENABLED) {
            new StringBuilder("Created: ").append(view);
        }
        ((ViewWrapper) view).getView().setTag(R.id.navui_view_interface_key, view);
        // The tag set above maps the Android view back to this wrapper; the cast to T is
        // unchecked, so the caller's T must match the loaded class.
        return (T) view;
    }

    public final String viewClassName(final String name) {
        return "com.obsatro.navui.mobileviewkit.Mobile" + name;
    }
}
