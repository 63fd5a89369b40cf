/*
 * Wraps a root ViewGroup built from a given class, optionally fills it from a layout resource, and
 * forwards show, hide, layout and measure calls to it. inflateView has to run first, because it
 * sets rootView and every lookup and forwarding method dereferences it. Those forwards cast the
 * root to LayoutListener, so the built class must implement it.
 */
package app.navui.binding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.data.Result2;
import app.ui.layout.LayoutListener;
import app.navview.ViewHost;
import app.screen.NavUtils;

public abstract class BaseNavView {
    /**
     * Parameter types of a (Context, AttributeSet, int) constructor, the shape of the
     * three-argument View constructor.
     */
    public static final Class<?>[] INFLATE_SIGNATURE =new Class<?>[] { Context.class, AttributeSet.class, Integer.TYPE };

    public final Context context;
    public final ViewHost viewContext;
    public ViewGroup rootView;
    public int viewFlags;

    public BaseNavView(final Context context, final ViewHost viewContext) {
        super();
        this.context = context;
        this.viewContext = viewContext;
    }

    public void inflateView(
            final Class<? extends ViewGroup>viewClass,
            final AttributeSet attributeSet, final int viewId, final int defaultStyleResId,
            final int layoutResId) {
        viewFlags = viewId;
        // An id of 0 or View.NO_ID falls back to the default style resource, so viewId 0 with
        // defaultStyleResId 7 leaves viewFlags at 7.
        if (viewFlags == 0 || viewFlags == View.NO_ID) {
            viewFlags = defaultStyleResId;
        }
        // A failed construction is mapped through ErrorWrapper with the class name before get().
        rootView = (ViewGroup) Result2.of(new ViewFactory(this, viewClass, attributeSet, defaultStyleResId)).mapError(new ErrorWrapper(viewClass.getName())).get();
        if (layoutResId != 0) {
            try {
                View.inflate(context, layoutResId, rootView);
            } catch (final InflateException e) {
                // Rethrown with the view class and the described layout resource, so the message
                // names the failing pair.
                throw new InflateException("unable to inflate view class " + viewClass + " layout "
                                                   + "ID " + NavUtils.describeResource(context, layoutResId), e);
            }
        }
    }

    public <T> T findViewTyped(int id) {
        return NavUtils.getInterface(rootView.findViewById(id));
    }

    public void onStart() {
        ((LayoutListener) rootView).onShow();
    }

    public void onStop() {
        ((LayoutListener) rootView).onHide();
    }

    public void layoutView(boolean changed, int l, int t, int r, int b) {
        ((LayoutListener) rootView).onLayoutChanged(changed, l, t, r, b);
    }

    public void measureView(int wMeasSpec, int hMeasSpec) {
        ((LayoutListener) rootView).onResize(wMeasSpec, hMeasSpec);
    }

    public void setHasFocus(final boolean focus) {
    }

    public <T> T findViewByIdGeneric(int viewId) {
        return NavUtils.requireInterfaceForId(rootView, viewId);
    }

    public final View getView() {
        return rootView;
    }

    public final ViewHost getViewContext() {
        return viewContext;
    }

    /**
     * The input handlers return false, leaving events unconsumed unless a subclass overrides them.
     */
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean onTouchEvent2(MotionEvent event) {
        return false;
    }

    public boolean onHoverEvent(MotionEvent event) {
        return false;
    }
}
