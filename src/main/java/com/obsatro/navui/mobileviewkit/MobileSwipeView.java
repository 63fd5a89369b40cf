/*
 * Shows a horizontally swiping row of panels built from a list of subscription offers, each panel
 * split into a top view in one container and a bottom view in another, and snaps the scroll to
 * whole panel widths. Setting SWIPING_PANELS in the model rebuilds the panels through
 * populatePanels, which also posts a layout runnable. Touch and scroll callbacks from the scroll
 * view feed onTouch, onDragMove and onScrollSettled, which pick a direction and call snapForward,
 * snapBackward or snapToOffset directly. snapToOffset updates currentIndex, currentPanel and skip
 * button visibility, and once the animator listener has fired it also tells panel content when it
 * is deselected or selected.
 */
package com.obsatro.navui.mobileviewkit;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHorizontalScrollView;
import com.obsatro.navui.viewkit.NavHorizontalScrollView;
import com.obsatro.navui.viewkit.NavSwipeView;

import app.mobile.viewbinding.SwipeViewLayoutRunnable;
import app.mobile.viewbinding.SwipeViewScrollBinder;
import app.mobile.viewbinding.SwipePageIndicatorBinder;
import app.mobile.viewbinding.SwipeSkipButtonBinder;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.navview.DescriptionKey;
import app.navview.ContentKey;
import app.navview.TouchListener;
import app.navview.LayoutDirectionHelper;
import app.screen.NavUtils;
import d.a.a.v3.subscription.PositionListener;
import d.a.a.v3.subscription.SubscriptionOffer;

import java.util.ArrayList;
import java.util.List;

public class MobileSwipeView extends FrameLayout implements NavSwipeView, TouchListener {

    public static final int DEFAULT_OFFSET = 0;

    /**
     * Used as animatorListener; when an animation ends it selects the current panel's content and
     * sets animating, after which snapToOffset forwards deselect and select calls on each panel
     * change. currentPanel must already be set when the animation ends.
     */
    public class AnimatorEndListener implements Animator.AnimatorListener {


        /**
         * The constructor of our inner class.
         */
        AnimatorEndListener() {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            final BasePanelTopViewContentView contentView = currentPanel.topView.contentView;
            if (contentView != null) {
                contentView.onPanelSelected();
            }
            animating = true;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }
    }

    /**
     * Pairs the two halves of one panel so that a single offset moves both the title and the
     * description; each view adds its own translationOffset on top of the shared offset.
     */
    public static class PanelHolder implements PositionListener {
        public final MobileSwipingPanelTopView topView;
        public final MobileSwipingPanelBottomView bottomView;

        /**
         * The constructor of our inner class.
         */
        public PanelHolder(final MobileSwipingPanelTopView topView, final MobileSwipingPanelBottomView bottomView) {
            this.topView = topView;
            this.bottomView = bottomView;
        }

        @Override
        public void setPosition(int offset) {
            this.topView.titleLabel.getView().setTranslationX(offset + this.topView.translationOffset);
            this.bottomView.descriptionLabel.getView().setTranslationX(offset + this.bottomView.translationOffset);
        }
    }

    /**
     * Direction of the last drag move that changed scrollX; onScrollSettled falls back to it when
     * a settle reports no movement.
     */
    public boolean scrollingBackward = false;
    public LinearLayout topContainer;
    public LinearLayout bottomContainer;
    /**
     * Holds the horizontal velocity from the last onTouch that deferred its snap; its sign picks
     * the snap direction and its size is compared with flingThreshold.
     */
    public int lastScrollDelta = 0;
    /**
     * Width of one panel in pixels; while it is 0 every snap method returns without scrolling.
     */
    public int panelWidth;
    /**
     * Distance in pixels into a panel that a settle must reach before it snaps onward rather than
     * back.
     */
    public int snapSlop;
    public int flingThreshold = 0;
    /**
     * Set by onTouch when it defers the snap; onScrollSettled consumes and clears it.
     */
    public boolean snapPending = false;
    public Model<SwipeProperty> model;
    public NavButton skipButton;
    public int gradientCenterColor;
    public int gradientEdgeColor;
    public int backgroundColor;
    public SigHorizontalScrollView scrollView;
    public List<PanelHolder> panels;
    public PanelHolder currentPanel;
    /**
     * Index of the panel snapToOffset last settled on, clamped to 0 through panelCount - 1.
     */
    public int currentIndex = 0;
    /**
     * Number of panels now in topContainer, set by populatePanels.
     */
    public int panelCount = 0;
    public boolean initialIndexSet = false;
    public final Animator.AnimatorListener animatorListener = new AnimatorEndListener();
    /**
     * Starts false and becomes true only in the animator listener; until then panel changes send
     * no select or deselect calls to content views.
     */
    public boolean animating = false;

    public ViewHost viewContext;

    /**
     * Creates the swiping panel view.
     *
     * @param viewContext The view context of the view.
     * @param context     The context in which to create this instance.
     * @param attrs       Client attribute set.
     */
    public MobileSwipeView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    /**
     * Creates the swiping panel view.
     *
     * @param viewContext The view context of the view.
     * @param context     The context in which to create this instance.
     * @param attrs       Client attribute set.
     * @param defStyle    The default style.
     */
    @SuppressLint("NewApi")
    public MobileSwipeView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;
        View view;

        // Inflates the layout into this view, so the ids looked up below are found among its
        // children.
        view = FrameLayout.inflate(context, R.layout.mobile_swipeview, this);
        // Each color falls back to 0 when the theme attribute is missing.
        gradientCenterColor = NavUtils.getColorOrDefault(context, R.attr.mobile_splashscreenGradientCenterColor, 0);
        gradientEdgeColor = NavUtils.getColorOrDefault(context, R.attr.mobile_splashscreenGradientEdgeColor, 0);
        backgroundColor = NavUtils.getColorOrDefault(context, R.attr.mobile_backgroundColor, 0);

        this.topContainer = (LinearLayout) view.findViewById(R.id.navui_panelContainerTopView);
        this.bottomContainer = (LinearLayout) view.findViewById(R.id.navui_panelContainerBottomView);

        final View skipView = view.findViewById(R.id.mobile_panelSkipButton);
        skipButton = (NavButton) NavUtils.getInterface(skipView);

        final View horizontalScrollView = view.findViewById(R.id.navui_swipeHorizontalScrollView);
        scrollView = (SigHorizontalScrollView) NavUtils.getInterface(horizontalScrollView);
        scrollView.setPageIndicatorEnabled(false);
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setRestoreScrollX(false);

        // A quarter of the platform's maximum fling velocity. A horizontal velocity above this
        // makes a short drag snap anyway in onScrollSettled.
        this.flingThreshold = ViewConfiguration.get(context).getScaledMaximumFlingVelocity() / 4;
    }

    /**
     * Gives the last panel's bottom view a model that maps its next-button keys onto this view's
     * NEXT_BUTTON_* properties, so that button's text, enabled state and click listener follow the
     * swipe model.
     */
    private void setupNextButtonForLastPanel(PanelHolder panelHolder) {
        final FilterModel<DescriptionKey, SwipeProperty> model = new FilterModel<DescriptionKey, SwipeProperty>(this.model, DescriptionKey.class);
        model.addFilter(DescriptionKey.NEXT_BUTTON_TEXT, SwipeProperty.NEXT_BUTTON_TEXT);
        model.addFilter(DescriptionKey.NEXT_BUTTON_ENABLED, SwipeProperty.NEXT_BUTTON_ENABLED);
        model.addFilter(DescriptionKey.NEXT_BUTTON_CLICK_LISTENER, SwipeProperty.NEXT_BUTTON_CLICK_LISTENER);
        panelHolder.bottomView.setModel(model);
    }

    /**
     * Fills each panel's top and bottom models from the offer at the same index; list must hold at
     * least as many entries as panels, which is the case when both come from the same list in
     * populatePanels.
     */
    private void setupPanelModels(final List<SubscriptionOffer> list) {
        for (int i = 0; i < panels.size(); i++) {
            PanelHolder panelHolder = panels.get(i);
            // The last panel's bottom model is replaced before getModel is read below, so its
            // description is written into the new filter model.
            if (i == panels.size() - 1) {
                setupNextButtonForLastPanel(panelHolder);
            }
            final Model<ContentKey> topViewModel = panelHolder.topView.getModel();
            final Model<DescriptionKey> bottomViewModel = panelHolder.bottomView.getModel();
            final SubscriptionOffer subscriptionOffer = list.get(i);
            topViewModel.putString(ContentKey.TITLE, subscriptionOffer.title);
            topViewModel.putObject(ContentKey.CONTENT_VIEW, subscriptionOffer.tryFreeText);
            bottomViewModel.putString(DescriptionKey.DESCRIPTION, subscriptionOffer.durationText);
        }
    }

    /**
     * Equal lastScrollX and current scrollX counts as scrolling and snaps at once by the sign of
     * velocityX. Otherwise the velocity is stored, and onScrollSettled does the snap later.
     */
    @Override
    public boolean onTouch(View view, int velocityX, int velocityY, int x, int y, int flags) {
        boolean scrolling = (scrollView.lastScrollX == scrollView.getScrollX());

        if (!scrolling) {
            snapPending = true;
            lastScrollDelta = velocityX;
        } else if (velocityX < 0) {
            snapBackward();
        } else {
            snapForward();
        }
        return true;
    }

    /**
     * Scrolls by offset pixels and selects the panel that position lands in. Example with
     * panelWidth 1000 and a SCROLL_X of 1300: snapForward passes 700, so index is (700 + 1300) /
     * 1000 = 2, then clamped to 0 through panelCount - 1. Nothing beyond the scroll happens when
     * the index equals currentIndex.
     */
    public final void snapToOffset(int offset) {
        if (this.panelWidth == 0) {
            return;
        }
        scrollView.smoothScrollBy(offset);
        int scrollX = 0;
        // SCROLL_X is read from the scroll view's model and stays 0 when that model or value is
        // absent.
        if (scrollView != null && scrollView.getModel() != null
                && scrollView.getModel().getInt(NavHorizontalScrollView.Attribute.SCROLL_X) != null) {
            scrollX = scrollView.getModel().getInt(NavHorizontalScrollView.Attribute.SCROLL_X);
        }
        int index = (offset + scrollX) / panelWidth;
        int newIndex = Math.max(0, Math.min(index, panelCount - 1));
        if (currentIndex != newIndex) {
            // Content views hear about the change only once animating is true.
            if (animating) {
                final BasePanelTopViewContentView previousContent = currentPanel.topView.contentView;
                if (previousContent != null) {
                    previousContent.onPanelDeselected();
                }
            }
            if (newIndex < panelCount) {
                currentIndex = newIndex;
                currentPanel = panels.get(newIndex);
                if (animating) {
                    final BasePanelTopViewContentView newContent = currentPanel.topView.contentView;
                    if (newContent != null) {
                        newContent.onPanelSelected();
                    }
                }
            }
            // On any panel but the last the skip button takes the model's SKIP_BUTTON_VISIBILITY;
            // on the last it is hidden.
            if (newIndex < panelCount - 1) {
                skipButton.getModel().putObject(NavButton.ButtonProperty.VISIBILITY, model.getObject(SwipeProperty.SKIP_BUTTON_VISIBILITY));
            } else {
                skipButton.getModel().putObject(NavButton.ButtonProperty.VISIBILITY, Visibility2.GONE);
            }
        }
    }

    /**
     * Scrolls forward to the next panel edge: with panelWidth 1000 and scrollX 1300 the offset is
     * 1000 - 300 = 700. On an exact edge the offset is a full panel width.
     */
    public final void snapForward() {
        if (this.panelWidth != 0) {
            int div = scrollView.getScrollX() % this.panelWidth;
            int offset = this.panelWidth - div;
            snapToOffset(offset);
        }
    }

    /**
     * Scrolls back to the start of the current panel: with panelWidth 1000 and scrollX 1300,
     * offset is 700 and the call passes -(1000 - 700) = -300. On an exact edge it passes 0.
     */
    public final void snapBackward() {
        if (this.panelWidth != 0) {
            int div = scrollView.getScrollX() % this.panelWidth;
            int offset = this.panelWidth - div;
            // Scrolls back by the part of the current panel already passed
            snapToOffset(-(this.panelWidth - offset));
        }
    }


    @Override
    public void onDragEnd(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //Nothing to do.
    }

    @Override
    public void onDragMove(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Equal positions leave the last known direction unchanged.
        if (scrollX != oldScrollX) {
            this.scrollingBackward = scrollX < oldScrollX;
        }

        // Parallax effect, portrait only
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int offset;

            for (PanelHolder holder : panels) {
                // Every panel gets the same offset, twice the scroll distance in the opposite
                // direction: scrollX 150 moves each title and description by -300 plus its own
                // translationOffset.
                offset = -(int) (scrollX * 2.0f);
                holder.setPosition(offset);
            }
        }
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public int getCurrentPanelIndex() {
        return currentIndex;

    }

    @Override
    public Model<SwipeProperty> getModel() {
        // Creates an empty model on first access, which also registers all listeners through
        // setModel.
        if (this.model == null) {
            setModel(new BaseModel<SwipeProperty>(SwipeProperty.class));
        }

        return this.model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public void onScrollSettled(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        int remainder;
        int distance;
        boolean backward;

        // Distance between the two reported positions, used to tell a jump of more than one panel
        // from a short drag.
        distance = Math.abs(scrollX - oldScrollX);

        // A panelWidth of 0 disables snapping, and the modulo on the following lines needs it
        // non-zero.
        if (this.panelWidth == 0) {
            return;
        }
        // A jump of more than one panel snaps in the direction of the stored velocity, unless
        // scrollX already sits on a panel edge.
        if (distance > this.panelWidth) {
            backward = this.lastScrollDelta < 0;

            if ((scrollX % this.panelWidth) > 0) {
                if (backward) {
                    snapBackward();
                } else {
                    snapForward();
                }
            }
        } else {

            boolean handled = false;
            // A snap deferred by onTouch: the distance into the panel is measured toward the snap
            // direction.
            if (this.snapPending) {
                this.snapPending = false;

                backward = this.lastScrollDelta < 0;

                remainder = scrollX % this.panelWidth;
                if (remainder > 0) {
                    // Example with panelWidth 1000 and scrollX 1300: forward gives travelled 300,
                    // backward gives 700.
                    int travelled = backward ? this.panelWidth - remainder : remainder;

                    // snap on a long enough drag or a fast enough fling
                    boolean snap = travelled >= this.snapSlop
                            || Math.abs(this.lastScrollDelta) > this.flingThreshold;

                    if (snap) {
                        if (backward) {
                            snapBackward();
                        } else {
                            snapForward();
                        }

                        handled = true;
                    }
                }
            }

            // Fallback when no deferred snap happened: direction comes from the two positions, or
            // from scrollingBackward when they match.
            if (!handled) {
                if (this.panelWidth != 0) {
                    if (scrollX == oldScrollX) {
                        backward = this.scrollingBackward;
                    } else if (scrollX < oldScrollX) {
                        backward = true;
                    } else {
                        backward = false;
                    }

                    remainder = scrollX % this.panelWidth;

                    if (remainder != 0) {
                        int offset = this.panelWidth - remainder;

                        // Example with panelWidth 1000 and snapSlop 200: moving forward at 1150,
                        // remainder 150 is below 200, so the call passes -150 and returns to 1000.
                        // Moving backward at 1850, offset 150 is below 200, so it passes 150 and
                        // returns to 2000. Moving backward at 1700, offset 300 reaches 200, so it
                        // passes -700 and lands on 1000.
                        int usedOffset = backward ? offset : remainder;

                        boolean farEnough = usedOffset >= this.snapSlop;

                        if (backward) {
                            snapToOffset(farEnough ? -remainder : offset);
                        } else {
                            snapToOffset(farEnough ? offset : -remainder);
                        }
                    }
                }
            }
        }
    }

    public final void updateBackground() {
        // The radial gradient needs both a panel width and a height; otherwise, or when
        // GRADIENT_BACKGROUND is false or unset, the flat backgroundColor is used. model must
        // already be set.
        if (this.model.getBoolean(SwipeProperty.GRADIENT_BACKGROUND, false) && this.panelWidth != 0 && getHeight() != 0) {
            NavUtils.setRadialBackground(this, this.panelWidth, getHeight(), this.gradientCenterColor, this.gradientEdgeColor);
        } else {
            getView().setBackgroundColor(this.backgroundColor);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setInitialPanelIndex(int i) {
        // Only records the index; currentPanel and the scroll position are not changed here.
        this.currentIndex = i;
        this.initialIndexSet = true;

    }

    @Override
    public void onDetachedFromWindow() {
        // Deselects the shown panel's content before the view leaves the window.
        final PanelHolder currentPanel = this.currentPanel;
        if (currentPanel != null) {
            final BasePanelTopViewContentView contentView = currentPanel.topView.contentView;
            if (contentView != null) {
                contentView.onPanelDeselected();
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setModel(Model<SwipeProperty> model) {
        // Passing null clears the model and registers nothing, and a later getModel then creates a
        // fresh one. Listeners are added on each call, so each new model gets its own set.
        this.model = model;
        if (this.model == null) {
            return;
        }

        // Any change to SWIPING_PANELS rebuilds all panels.
        model.addModelChangedListener(SwipeProperty.SWIPING_PANELS, () -> populatePanels());


        // The skip button sees only TEXT and CLICK_LISTENER through this filter; its VISIBILITY is
        // written directly by snapToOffset.
        final FilterModel<NavButton.ButtonProperty, SwipeProperty> filterModel = new FilterModel<NavButton.ButtonProperty, SwipeProperty>(model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.TEXT, SwipeProperty.SKIP_BUTTON_TEXT)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, SwipeProperty.SKIP_BUTTON_CLICK_LISTENER);
        skipButton.setModel(filterModel);
        this.model.addModelChangedListener(SwipeProperty.NEXT_BUTTON_VISIBLE, new SwipePageIndicatorBinder(this));
        this.model.addModelChangedListener(SwipeProperty.SKIP_BUTTON_VISIBILITY, new SwipeSkipButtonBinder(this, filterModel, model));
        this.model.addModelChangedListener(SwipeProperty.GRADIENT_BACKGROUND, new SwipeViewScrollBinder(this));
    }

    /**
     * SWIPING_PANELS must hold a non-null list of SubscriptionOffer. The containers are cleared
     * first, so a repeated call replaces the old panels. panelCount then counts the new ones.
     */
    public void populatePanels() {
        @SuppressWarnings("unchecked") final List<SubscriptionOffer> subscriptions
                = (List<SubscriptionOffer>) this.model.getObject(NavSwipeView.SwipeProperty.SWIPING_PANELS);


        final int subscriptionsCount = subscriptions.size();
        final ArrayList<PanelHolder> newPanelHolders = new ArrayList<PanelHolder>(subscriptionsCount);
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        for (int i = 0; i < subscriptionsCount; i++) {
            MobileSwipingPanelTopView panelTopView;
            MobileSwipingPanelBottomView panelBottomView;

            panelTopView = new MobileSwipingPanelTopView(viewContext, getContext(), null, 0);

            panelBottomView = new MobileSwipingPanelBottomView(viewContext, getContext(), null, 0);

            newPanelHolders.add(new PanelHolder(panelTopView, panelBottomView));

        }
        // panels is replaced before setupPanelModels, which reads it.
        panels = newPanelHolders;
        setupPanelModels(subscriptions);


        // Old views are removed so each container holds only the new halves, top at index i in one
        // container and bottom at index i in the other.
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
        for (int i = 0; i < panels.size(); i++) {
            topContainer.addView(panels.get(i).topView, i, layoutParams);
            bottomContainer.addView(panels.get(i).bottomView, i, layoutParams);

        }
        // The count comes from the container, which after the loop equals the number of offers.
        panelCount = topContainer.getChildCount();
        // The runnable runs later on the UI thread, after the new children have been added.
        post(new SwipeViewLayoutRunnable(this));
    }

}
