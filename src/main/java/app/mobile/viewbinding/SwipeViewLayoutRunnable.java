package app.mobile.viewbinding;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileSwipeView;
import com.obsatro.navui.viewkit.NavHorizontalScrollView;

/**
 * Runs once the swipe view is laid out: sizes the panels, configures paging and then either
 * restores the scroll position or plays the entry animation.
 */
public final class SwipeViewLayoutRunnable implements Runnable {
    public final MobileSwipeView view;

    public SwipeViewLayoutRunnable(MobileSwipeView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        MobileSwipeView v = this.view;
        v.panelWidth = v.getView().getMeasuredWidth();
        // A width of 0 means the view has not been measured yet, so the display width is used.
        if (v.panelWidth == 0) {
            WindowManager wm = (WindowManager)v.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            v.panelWidth = metrics.widthPixels;
        }

        // a scroll of 3% of the page width switches to the next page
        v.snapSlop = (int)(v.panelWidth * 0.03F);
        v.updateBackground();
        Model<NavHorizontalScrollView.Attribute> scrollModel = v.scrollView.getModel();
        scrollModel.putInt(NavHorizontalScrollView.Attribute.TOTAL_PAGES, v.panels.size());
        scrollModel.putInt(NavHorizontalScrollView.Attribute.PAGE_SIZE, v.panelWidth);
        scrollModel.putInt(NavHorizontalScrollView.Attribute.NEW_PAGE_THRESHOLD, v.snapSlop);

        // Registers the swipe view as scroll listener, so each run adds one more callback.
        scrollModel.addModelCallback(NavHorizontalScrollView.Attribute.SCROLL_LISTENER, v);

        v.scrollView.requestLayout();

        int x = 0;
        for (MobileSwipeView.PanelHolder holder : v.panels) {
            ViewGroup.LayoutParams ilp = holder.topView.getLayoutParams();
            ilp.width = v.panelWidth;
            holder.topView.setLayoutParams(ilp);

            ViewGroup.LayoutParams tlp = holder.bottomView.getLayoutParams();
            tlp.width = v.panelWidth;
            holder.bottomView.setLayoutParams(tlp);

            // Offsets step by two panel widths per panel: with 1080 px, panel 2 sits at 4320.
            holder.topView.translationOffset = x * 2 * v.panelWidth;
            holder.bottomView.translationOffset = x * 2 * v.panelWidth;
            x++;
        }

        if (v.panels.size() > 0) {
            v.currentPanel = v.panels.get(0);
        }
        // A pending snap scrolls to the current index instead of animating.
        if (v.snapPending) {
            v.post(new SwipeViewScrollRunnable(v));
        } else {
            int panelWidth = v.panelWidth;
            Animator.AnimatorListener animListener = v.animatorListener;
            // With no panels there is nothing to animate; the paging settings above are still
            // applied.
            if (v.panels.size() == 0) return;
            MobileSwipeView.PanelHolder first = v.panels.get(0);

            // Title and description slide in from two widths away and the images from one, so the
            // images arrive at a different speed.
            AnimatorSet animSet = new AnimatorSet();
            ObjectAnimator da = ObjectAnimator.ofFloat(first.topView.getTitleView()
                    , View.TRANSLATION_X
                    , panelWidth * 2, 0);
            ObjectAnimator descriptionAnim = ObjectAnimator.ofFloat(first.bottomView
                    .getDescriptionView(), View.TRANSLATION_X, panelWidth * 2, 0);
            ObjectAnimator ia = ObjectAnimator.ofFloat(first.topView.getImagesContainer()
                    , View.TRANSLATION_X
                    , panelWidth, 0);
            animSet.play(da).with(descriptionAnim).with(ia);

            animSet.addListener(animListener);
            animSet.start();
        }
    }
}
