/*
 * Lays out a swipe view. It fixes the panel width and snap threshold, pushes page count, page size
 * and threshold into the horizontal scroll view's model, and registers the swipe view as scroll
 * listener. It then sizes and offsets every panel. Finally it either posts SwipeViewScrollRunnable
 * to jump to the current page when a snap is pending, or plays the first panel's slide-in
 * animation.
 */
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

public final class SwipeViewLayoutRunnable implements Runnable {
    public final MobileSwipeView view;

    public SwipeViewLayoutRunnable(MobileSwipeView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        MobileSwipeView view = this.view;
        view.panelWidth = view.getView().getMeasuredWidth();
        // A zero measured width means the view has not been measured yet, so the display width is
        // used and panels span the full screen.
        if (view.panelWidth == 0) {
            WindowManager wm = (WindowManager)view.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            view.panelWidth = metrics.widthPixels;
        }

        // a scroll of 3% of the page width switches to the next page
        view.snapSlop = (int)(view.panelWidth * 0.03F);
        view.updateBackground();
        Model<NavHorizontalScrollView.Attribute> scrollModel = view.scrollView.getModel();
        scrollModel.putInt(NavHorizontalScrollView.Attribute.TOTAL_PAGES, view.panels.size());
        scrollModel.putInt(NavHorizontalScrollView.Attribute.PAGE_SIZE, view.panelWidth);
        // NEW_PAGE_THRESHOLD receives snapSlop, for example 32 pixels for a 1080-pixel panel,
        // since 1080 × 0.03 = 32.4 is truncated.
        scrollModel.putInt(NavHorizontalScrollView.Attribute.NEW_PAGE_THRESHOLD, view.snapSlop);

        scrollModel.addModelCallback(NavHorizontalScrollView.Attribute.SCROLL_LISTENER, view);

        // The layout request makes the scroll view pick up the new page count, size and threshold.
        view.scrollView.requestLayout();

        int panelIndex = 0;
        for (MobileSwipeView.PanelHolder holder : view.panels) {
            ViewGroup.LayoutParams ilp = holder.topView.getLayoutParams();
            ilp.width = view.panelWidth;
            holder.topView.setLayoutParams(ilp);

            ViewGroup.LayoutParams tlp = holder.bottomView.getLayoutParams();
            tlp.width = view.panelWidth;
            holder.bottomView.setLayoutParams(tlp);

            // Offsets grow by two panel widths per index: for a 1080-pixel width, panels 0, 1 and
            // 2 get 0, 2160 and 4320.
            holder.topView.translationOffset = panelIndex * 2 * view.panelWidth;
            holder.bottomView.translationOffset = panelIndex * 2 * view.panelWidth;
            panelIndex++;
        }

        // The first panel becomes current on every run, and currentPanel is left unchanged when
        // there are no panels.
        if (view.panels.size() > 0) {
            view.currentPanel = view.panels.get(0);
        }
        // With a pending snap, the view is scrolled to currentIndex on a later message instead of
        // playing the entry animation.
        if (view.snapPending) {
            view.post(new SwipeViewScrollRunnable(view));
        } else {
            int panelWidth = view.panelWidth;
            Animator.AnimatorListener animListener = view.animatorListener;
            // With no panels there is nothing to animate, so the method returns before reading the
            // list.
            if (view.panels.size() == 0) return;
            MobileSwipeView.PanelHolder first = view.panels.get(0);

            AnimatorSet animSet = new AnimatorSet();
            // The title and description start two panel widths to the right and the images one
            // width, and all end at 0 together, so the images move half as far in the same time.
            ObjectAnimator da = ObjectAnimator.ofFloat(first.topView.getTitleView()
                    , View.TRANSLATION_X
                    , panelWidth * 2, 0);
            ObjectAnimator descriptionAnim = ObjectAnimator.ofFloat(first.bottomView
                    .getDescriptionView(), View.TRANSLATION_X, panelWidth * 2, 0);
            ObjectAnimator ia = ObjectAnimator.ofFloat(first.topView.getImagesContainer()
                    , View.TRANSLATION_X
                    , panelWidth, 0);
            animSet.play(da).with(descriptionAnim).with(ia);

            // The swipe view's shared animator listener is told when this entry animation starts
            // and ends.
            animSet.addListener(animListener);
            animSet.start();
        }
    }
}
