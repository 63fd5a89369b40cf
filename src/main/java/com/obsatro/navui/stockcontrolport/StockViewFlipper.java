/*
 * A frame that shows one child at a time, chosen by view id, with optional in and out animations
 * and a timed auto-advance. showPrevious starts the auto-advance when an interval was configured,
 * showNext stops it, and each tick of flipRunnable moves to the next child in index order,
 * wrapping to the first. The flipping and attached flags together decide when a tick is posted:
 * attaching to a window resumes a started cycle, and detaching cancels the pending tick but leaves
 * flipping set. addView makes the first child visible and hides later ones, which matches
 * displayedIndex starting at 0.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.obsatro.navui.controlport.NavViewFlipper;
import com.obsatro.navui.core.Model;

import app.text.ControlTag;
import app.text.ControlUtils;
import app.model.ModelReader;
import app.navui.binding.StyleAttrIds;

public class StockViewFlipper extends FrameLayout implements NavViewFlipper
{
    public ControlTag controlContext;
    public ModelReader<Attribute> model;
    /**
     * Milliseconds between ticks, passed to postDelayed; stays -1 when the style sets no interval.
     */
    public int flipInterval;
    public Animation inAnimation;
    public Animation outAnimation;
    /**
     * Index, not id, of the shown child; it is set by setDisplayedChild and read by flipRunnable
     * and getDisplayedChild.
     */
    public int displayedIndex;
    /**
     * True from showPrevious until showNext, including while the view is detached.
     */
    public boolean flipping;
    public boolean attached;

    public StockViewFlipper(ControlTag controlContext, Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.model = null;
        // An interval of -1 means no interval was configured, and showPrevious then does nothing.
        this.flipInterval = -1;
        this.inAnimation = null;
        this.outAnimation = null;
        this.displayedIndex = 0;
        this.flipping = false;
        this.attached = false;

        this.controlContext = controlContext;
        // Index 0 holds the interval, and 1 and 2 the in and out animation resources; the finally
        // block still recycles the array if loading an animation throws.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.VIEW_FLIPPER, defStyle, 0);
        try
        {
            flipInterval = a.getInteger(0, -1);

            int inAnimationResourceId = a.getResourceId(1, 0);
            if (inAnimationResourceId != 0)
            {
                inAnimation = AnimationUtils.loadAnimation(context, inAnimationResourceId);
            }

            int outAnimationResourceId = a.getResourceId(2, 0);
            if (outAnimationResourceId != 0)
            {
                outAnimation = AnimationUtils.loadAnimation(context, outAnimationResourceId);
            }
        }
        finally
        {
            a.recycle();
        }
    }

    @Override
    public void showPrevious()
    {
        // A second call while flipping posts nothing, so this method never queues ticks twice.
        if (!flipping)
        {
            int interval = flipInterval;
            if (interval != -1)
            {
                flipping = true;
                // While detached, only the flag is set; onAttachedToWindow posts the first tick
                // later.
                if (attached)
                {
                    postDelayed(flipRunnable, interval);
                }
            }
        }
    }

    /**
     * Example with three children and displayedIndex 2: (2+1)%3 is 0, so the first child's id is
     * shown. With no children the modulo divides by zero. The runnable reposts itself only while
     * both flipping and attached are true.
     */
    public final Runnable flipRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Because an id is passed, children that share an id are all shown, and displayedIndex
            // ends on the last of them.
            setDisplayedChild(getChildAt((displayedIndex + 1) % getChildCount()).getId());
            if (flipping && attached)
            {
                postDelayed(flipRunnable, flipInterval);
            }
        }
    };

    @Override
    public void showNext()
    {
        // Both steps matter: clearing the flag alone would leave an already posted tick to run
        // once more, though that tick would not repost.
        removeCallbacks(flipRunnable);
        this.flipping = false;
    }

    @Override
    public void setModel(ModelReader<Attribute> newModel)
    {
        this.model = newModel;
    }

    /**
     * The matching child is animated in and made visible only if it was not already visible. Each
     * other child is animated out if visible, or otherwise cleared of a leftover in animation, and
     * then hidden. If no child has viewId, every child ends up invisible and displayedIndex keeps
     * its old value.
     */
    @Override
    public void setDisplayedChild(int viewId)
    {
        int count = getChildCount();
        for (int i = 0; i < count; ++i)
        {
            View child = getChildAt(i);
            if (child.getId() == viewId)
            {
                if (child.getVisibility() != View.VISIBLE)
                {
                    if (inAnimation != null)
                    {
                        child.startAnimation(inAnimation);
                    }
                    child.setVisibility(View.VISIBLE);
                }
                displayedIndex = i;
            }
            else
            {
                if ((outAnimation != null) && (child.getVisibility() == View.VISIBLE))
                {
                    child.startAnimation(outAnimation);
                }
                else if (child.getAnimation() == inAnimation)
                {
                    child.clearAnimation();
                }
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getDisplayedChild()
    {
        // getChildAt returns null for an index out of range, so the child at displayedIndex must
        // still exist.
        return getChildAt(displayedIndex).getId();
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    @Override
    public View getView()
    {
        return this;
    }

    /**
     * Supplies a default model lazily on the first call.
     */
    @Override
    public Model<Attribute> getModel()
    {
        if (model == null)
        {
            setModel(Model.getModel(Attribute.class));
        }
        return model.getModel();
    }

    @Override
    public void onAttachedToWindow()
    {
        // A cycle started while detached gets its first tick here.
        super.onAttachedToWindow();
        this.attached = true;
        if (flipping)
        {
            postDelayed(flipRunnable, flipInterval);
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        this.attached = false;
        // flipping stays true, so reattaching resumes the cycle.
        removeCallbacks(flipRunnable);
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

    /**
     * ViewGroup routes its other addView forms here, so every added child passes this visibility
     * rule.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        super.addView(child, index, params);
        if (getChildCount() == 1)
        {
            child.setVisibility(View.VISIBLE);
        }
        else
        {
            child.setVisibility(View.INVISIBLE);
        }
    }
}
