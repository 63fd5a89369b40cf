/*
 * Deferred creator of a view group. When asked for its value, it looks up the view class's
 * constructor with the inflation signature and calls it with the parent's context, the attribute
 * set and the default style attribute.
 */
package app.navui.binding;

import android.util.AttributeSet;
import android.view.ViewGroup;

import app.data.DeferredValue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ViewFactory implements DeferredValue {
    public final BaseNavView parentView;
    public final Class viewClass;
    public final AttributeSet attributeSet;
    public final int defStyleAttr;

    @Override
    public final Object get() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        BaseNavView parentView = this.parentView;
        Class viewClass = this.viewClass;
        AttributeSet attributeSet = this.attributeSet;
        int defStyleAttr = this.defStyleAttr;

        // Throws NoSuchMethodException if the class lacks that public constructor, and errors
        // thrown inside the constructor come back wrapped in InvocationTargetException.
        final Constructor constructor = viewClass.getConstructor(BaseNavView.INFLATE_SIGNATURE);
        return (ViewGroup) constructor.newInstance(parentView.context, attributeSet, defStyleAttr);
    }

    public ViewFactory(BaseNavView baseNavView, Class klass, AttributeSet attributeSet, int defStyleAttr) {
        this.parentView = baseNavView;
        this.viewClass = klass;
        this.attributeSet = attributeSet;
        this.defStyleAttr = defStyleAttr;
    }
}
