package com.obsatro.navui.mobileviewkit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.navview.ViewHost;
import app.util.DebugFlags;

/**
 * Base for a panel view that loops its animation. Each time the set ends, it waits 3000 ms, resets
 * the view and starts again, until onPanelDeselected is called. Subclasses build their views in init
 * and their animators in setupAnimators.
 */
public abstract class BasePanelTopViewContentView extends FrameLayout {
    public final ViewHost viewContext;
    public final AnimatorSet animatorSet;

    public final Handler handler;
    public final AnimatorListenerAdapter animationListener;
    public final Runnable hideRunnable;

    /**
     * Creates the view with the default style.
     */
    public BasePanelTopViewContentView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    /**
     * Does nothing while animations are disabled. The listener is added on every call, so pair
     * each call with onPanelDeselected.
     */
    public void onPanelSelected() {
        if (this.viewContext.isAnimationEnabled()) {
            if (DebugFlags.DEBUG_UI) {
            }
            this.animatorSet.addListener(animationListener);
            this.animatorSet.start();
        }
    }

    /**
     * The listener is removed before end(), since end() reports onAnimationEnd and would otherwise
     * queue another replay. Any replay already queued is then dropped before the view is reset.
     */
    public void onPanelDeselected() {
        if (this.viewContext.isAnimationEnabled()) {
            if (DebugFlags.DEBUG_UI) {
            }
            this.animatorSet.removeListener(animationListener);
            this.animatorSet.end();
            this.handler.removeCallbacks(this.hideRunnable);
            resetView();
        }
    }

    /**
     * viewContext and animatorSet are assigned before init and setupAnimators run. Those overrides
     * run before the subclass's own field initializers, so they must not rely on subclass fields.
     */
    public BasePanelTopViewContentView(final ViewHost viewContext,
            final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // The handler is bound to the looper of the constructing thread. The view must therefore
        // be built on a thread with a looper, normally the UI thread.
        this.handler = new Handler();

        // Once the animation ends, reset and replay it after a delay
        animationListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                BasePanelTopViewContentView.this.handler.postDelayed(BasePanelTopViewContentView.this.hideRunnable, 3000);
            }
        };

        hideRunnable = new Runnable() {
            @Override
            public void run() {
                BasePanelTopViewContentView.this.resetView();
                BasePanelTopViewContentView.this.animatorSet.start();
                if (DebugFlags.DEBUG_UI) {
                }
            }
        };

        this.viewContext = viewContext;
        this.animatorSet = new AnimatorSet();
        init(context, attrs, defStyle);
        setupAnimators(this.animatorSet);
    }

    public abstract void resetView();

    public abstract void init(Context context, AttributeSet attrs,
            int defStyle);

    public abstract void setupAnimators(AnimatorSet animatorSet);
}
