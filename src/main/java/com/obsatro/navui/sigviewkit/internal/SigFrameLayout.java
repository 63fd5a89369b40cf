/*
 * Looks up a nav view with NavUtils.getInterface, casts it to BaseNavView, and hands it the
 * framework's measure, layout, attach, detach, input, window-focus and saved-state callbacks. The
 * framework's onMeasure and onLayout go to the nav view, while onResize and onLayoutChanged run
 * AlphaFrameLayout's own versions. Attach and detach work the same way: the superclass versions
 * run only from onShow and onHide.
 */
package com.obsatro.navui.sigviewkit.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obsatro.navui.sigviewkit.AlphaFrameLayout;

import app.screen.NavUtils;
import app.navui.binding.BaseNavView;
import app.navui.binding.ModelBackedComponent;
import app.ui.layout.LayoutListener;

/**
 * Frame layout that delegates measuring, layout, lifecycle and input events to its {@link BaseNavView}.
 */
public class SigFrameLayout extends AlphaFrameLayout implements LayoutListener {

    public SigFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Calls the superclass measuring directly; calling onMeasure here would send the call to the
     * nav view instead.
     */
    @Override
    @SuppressLint("WrongCall")
    public void onResize(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Runs the superclass layout pass directly, for the same reason as onResize.
     */
    @Override
    @SuppressLint("WrongCall")
    public void onLayoutChanged(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The non-short-circuit | runs both the children's dispatch and the nav view's handler for
        // every key event; the event counts as handled if either returns true.
        return super.dispatchKeyEvent(event)
            | ((BaseNavView)NavUtils.getInterface(this)).onKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event)
            | ((BaseNavView)NavUtils.getInterface(this)).onTouchEvent2(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        // Trackball events reach the nav view through its hover handler, with the same rule that
        // both sides always run.
        return super.dispatchTrackballEvent(event)
            | ((BaseNavView)NavUtils.getInterface(this)).onHoverEvent(event);
    }

    @Override
    public void onHide() {
        super.onDetachedFromWindow();
    }

    /**
     * The superclass's attach work runs only here, because onAttachedToWindow below calls the nav
     * view's onStart and skips super.
     */
    @Override
    public void onShow() {
        super.onAttachedToWindow();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onAttachedToWindow() {
        ((BaseNavView)NavUtils.getInterface(this)).onStart();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onDetachedFromWindow() {
        ((BaseNavView)NavUtils.getInterface(this)).onStop();
    }

    @SuppressLint("WrongCall")
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        ((BaseNavView)NavUtils.getInterface(this)).layoutView(changed, l, t, r, b);
    }

    @SuppressLint("WrongCall")
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        ((BaseNavView)NavUtils.getInterface(this)).measureView(widthSpec, heightSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        var view = (BaseNavView)NavUtils.getInterface(this);
        if (view instanceof ModelBackedComponent) {
            // On restore the nav view sees the state first, under the same class-name key used
            // when saving, and the superclass gets whatever it returns.
            state = ((ModelBackedComponent)view).restoreParcelable(getClass().toString(), state);
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        var view = (BaseNavView)NavUtils.getInterface(this);
        // On save the superclass state is built first, then passed to the nav view to wrap or
        // replace.
        var parcelable = super.onSaveInstanceState();

        if (view instanceof ModelBackedComponent) {
            parcelable = ((ModelBackedComponent)view).saveParcelable(getClass().toString(), parcelable);
        }

        return parcelable;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The superclass handles the focus change before the nav view is told of it.
        super.onWindowFocusChanged(hasWindowFocus);
        ((BaseNavView)NavUtils.getInterface(this)).setHasFocus(hasWindowFocus);
    }

}
