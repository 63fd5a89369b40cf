/*
 * Shows a lightbox: a layer with a tinted background whose element views sit in a scrollable
 * CartesianLayout, and which closes by sliding each view back to its element's offset. The
 * constructor inflates the layout, reads style values and builds the fade and background-colour
 * animations. Clicks on the tap space or the elements, onStop and layoutRunnable all lead to
 * updateLayout. updateLayout counts child views into pendingAnimationCount, slides each one with
 * slideView and fades the content and background out. The wrapper listener in slideView counts
 * down, and at zero slideEndListener runs a LightBoxCloseRunnable; with animations disabled, each
 * step applies its end state at once.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavLightBoxView;
import com.obsatro.navui.viewkit.NavLightBoxView.LightBoxAttribute;

import app.navui.binding.LightBoxCloseRunnable;
import app.navui.binding.LightBoxStateHandler;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.ViewMarker;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.BackgroundColorAnimation;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.navview.ViewHost;
import app.navview.ViewHost2;
import app.navview.LayoutDirectionHelper;

import java.util.ArrayList;
import java.util.List;

public class SigLightBoxView extends ModelBackedComponent<LightBoxAttribute> implements NavLightBoxView, ViewMarker, View.OnClickListener {
    /**
     * Elements whose child views are slid on close; updateLayout counts and iterates them, and
     * openedListener resets their views' translations.
     */
    public final ArrayList<ViewHost2> layoutElements;
    public final View spacerView;
    public final View tapSpaceView;
    public final CartesianLayout elementsLayout;
    public final ListenableScrollView scroller;
    /**
     * Duration in ms shared by the fade, colour and slide animations; it is 0 when the style omits
     * it.
     */
    public final int animationDuration;
    public final Animation fadeInAnimation;
    public final Animation fadeOutAnimation;
    public final int backgroundColor;
    public final BackgroundColorAnimation backgroundFadeIn;
    public final BackgroundColorAnimation backgroundFadeOut;
    /**
     * Alpha the content fades to on open and back from on close; read from the style, defaulting
     * to 0.5.
     */
    public final float backgroundAlpha;
    public final int horizontalInset;
    public final int topInset;
    public final int bottomPadding;
    /**
     * Runs updateLayout; updateLayout removes any queued instance of this runnable from rootView,
     * so a posted copy does not close a second time.
     */
    public final Runnable layoutRunnable;
    public ViewGroup contentHost;
    public List<ViewHost2> elementList;
    /**
     * Guards updateLayout: while it is false, clicks, onStop and layoutRunnable have no effect.
     */
    public boolean layoutPending;
    public final Animation.AnimationListener openedListener;
    public final Animation.AnimationListener slideEndListener;
    public ViewHost2 selectedElement;
    /**
     * Number of slide animations still running. updateLayout sets it to the count of element views,
     * and slideEndListener fires only when it drops to zero.
     */
    public int pendingAnimationCount;
    public final int pageLimit;

    public SigLightBoxView(ViewHost context, Context androidContext, AttributeSet attrs) {
        this(context, androidContext, attrs, 0);
    }

    public SigLightBoxView(ViewHost context, Context androidContext, AttributeSet attrs, int defStyle) {
        super(context, androidContext, LightBoxAttribute.class);
        this.layoutElements = new ArrayList<>();
        this.layoutRunnable = new Runnable() {
            @Override
            public void run() {
                SigLightBoxView.this.updateLayout();
            }
        };
        // When its animation ends, it turns padding clipping back on, which the constructor and
        // updateLayout turn off so sliding views can draw outside the padding. It then clears
        // leftover translations on every element view and logs the open event only when stats
        // logging is on.
        this.openedListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SigLightBoxView.this.scroller.setClipToPadding(true);
                for (ViewHost2 element : SigLightBoxView.this.layoutElements) {
                    for (View view : element.getChildViews()) {
                        view.setTranslationX(0);
                        view.setTranslationY(0);
                    }
                }
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.LIGHTBOX_OPENED);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        // Called once, by slideView's wrapper, when the last slide ends. With animations on, the
        // close runnable is posted to rootView so it runs after the current animation callback
        // returns; otherwise it runs at once, on the caller's stack.
        this.slideEndListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LightBoxCloseRunnable runnable = new LightBoxCloseRunnable(SigLightBoxView.this);
                if (SigLightBoxView.this.viewContext.isAnimationEnabled()) {
                    SigLightBoxView.this.rootView.post(runnable);
                } else {
                    runnable.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        // Inflation must come first: every findViewById below reads from the rootView it creates.
        inflateView(SigFrameLayout.class, attrs, defStyle, R.attr.navui_lightBoxStyle, R.layout.navui_siglightboxview);
        this.spacerView = this.rootView.findViewById(R.id.navui_spacer);
        this.tapSpaceView = this.rootView.findViewById(R.id.navui_tapSpace);
        this.elementsLayout = (CartesianLayout) this.rootView.findViewById(R.id.navui_elements);
        this.scroller = (ListenableScrollView) this.rootView.findViewById(R.id.navui_scroller);
        this.scroller.setScrollListener(this);
        this.scroller.setVerticalScrollBarEnabled(false);
        // Mode 2 is View.OVER_SCROLL_NEVER, so the scroller shows no overscroll edge effect.
        this.scroller.setOverScrollMode(2);
        // The indexes below are positions in StyleAttrIds.lightBoxView, and missing values fall
        // back to the given defaults, such as a 0 ms duration or 0.5 alpha.
        TypedArray a = androidContext.obtainStyledAttributes(attrs, StyleAttrIds.lightBoxView, this.viewFlags, 0);
        this.topInset = (int) a.getDimension(6, 0.0f);
        this.animationDuration = a.getInteger(3, 0);
        this.backgroundAlpha = a.getFloat(2, 0.5f);
        this.backgroundColor = a.getColor(5, 0);
        this.horizontalInset = (int) a.getDimension(8, 0.0f);
        // Open fade takes the content from fully opaque to backgroundAlpha, and fill-after keeps
        // that alpha once the fade is done.
        this.fadeInAnimation = new AlphaAnimation(1.0f, this.backgroundAlpha);
        this.fadeInAnimation.setFillAfter(true);
        this.fadeInAnimation.setDuration((long) this.animationDuration);
        // The background goes from colour 0 to the style colour on open; the close animation below
        // swaps the two values.
        this.backgroundFadeIn = new BackgroundColorAnimation(this.rootView, 0, this.backgroundColor);
        this.backgroundFadeIn.setDuration((long) this.animationDuration);
        this.backgroundFadeIn.setFillAfter(true);
        this.fadeOutAnimation = new AlphaAnimation(this.backgroundAlpha, 1.0f);
        this.fadeOutAnimation.setDuration((long) this.animationDuration);
        this.backgroundFadeOut = new BackgroundColorAnimation(this.rootView, this.backgroundColor, 0);
        this.backgroundFadeOut.setDuration((long) this.animationDuration);
        this.pageLimit = a.getInteger(4, 0);
        this.bottomPadding = (int) a.getDimension(7, 0.0f);
        // A non-zero bottom padding is applied both to the scroller and as the tap-space height,
        // so the tappable strip matches the padded area; with 0, both keep their layout values.
        if (this.bottomPadding != 0) {
            this.scroller.setPadding(this.scroller.getPaddingLeft(), this.scroller.getPaddingTop(), this.scroller.getPaddingRight(), this.bottomPadding);
            ViewGroup.LayoutParams layoutParams = this.tapSpaceView.getLayoutParams();
            layoutParams.height = this.bottomPadding;
            this.tapSpaceView.setLayoutParams(layoutParams);
        }
        a.recycle();
        // With clipping off, views can draw outside the scroller's padding and their parent's
        // bounds while they slide.
        this.scroller.setClipToPadding(false);
        this.scroller.setClipChildren(false);
        // Both the tap space and the elements layout close the lightbox through onClick, which
        // calls updateLayout.
        this.tapSpaceView.setOnClickListener(this);
        this.elementsLayout.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        // Stopping runs the same closing path as a tap.
        updateLayout();
    }

    public void updateLayout() {
        if (this.layoutPending) {
            // Drops a queued layoutRunnable so this close is not repeated from the message queue.
            this.rootView.removeCallbacks(this.layoutRunnable);
            this.scroller.setClipToPadding(false);
            this.scroller.setVerticalFadingEdgeEnabled(false);
            // The scroll position is read before any slide changes layout params, so every offset
            // is computed from the same value.
            int originalScrollY = this.scroller.getScrollY();
            // One slide animation per element view; the close listener fires when all have ended.
            this.pendingAnimationCount = 0;
            for (ViewHost2 element : this.layoutElements) {
                this.pendingAnimationCount += element.getChildViews().size();
            }
            // Iterates a snapshot: with animations off, the last slide calls slideEndListener, and
            // through it the close runnable, from inside this loop, so the loop stays intact if
            // the list changes meanwhile.
            for (ViewHost2 element : new ArrayList<>(this.layoutElements)) {
                View v = element.getSecondaryView();
                // Distance from the secondary view's current top to the element's offset in
                // scrolled coordinates; e.g. offset y 100, scroll 40 and top 300 give -160, which
                // moves each child view up by 160.
                int offset = (element.getOffset().y + originalScrollY) - v.getTop();
                for (View view : element.getChildViews()) {
                    slideView(view, offset, this.slideEndListener);
                }
            }
            // An animated close fades the content alpha back up and the background colour out;
            // without animation, the same end values are set directly below.
            if (this.viewContext.isAnimationEnabled()) {
                ((ViewGroup) this.contentHost.getParent()).startAnimation(this.fadeOutAnimation);
                this.rootView.startAnimation(this.backgroundFadeOut);
                return;
            }
            ((ViewGroup) this.contentHost.getParent()).setAlpha(1.0f);
            this.rootView.setBackgroundColor(0);
        }
    }

    /**
     * Bounds in the parent's coordinates, taken from the view's last layout pass.
     */
    public final Rect getViewBounds(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * Moves the view by slideDistance in its layout params at once, then animates from the old
     * spot to the new one; the params must be CartesianLayout.LayoutParams. With -160, topOffset
     * drops by 160 and the animation starts 160 px below the new position, which is where the view
     * was, and ends at 0.
     */
    public final void slideView(View view, int slideDistance, final Animation.AnimationListener endListener) {
        CartesianLayout.LayoutParams layoutParams = (CartesianLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topOffset += slideDistance;
        view.setLayoutParams(layoutParams);
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, (float) (-slideDistance), 0.0f);
        animation.setDuration((long) this.animationDuration);
        // Notifies endListener only once the last pending slide animation has ended.
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // One countdown is shared by every view slid in the same updateLayout; only the
                // call that reaches 0 forwards to endListener, and with a null endListener the
                // calls only count.
                int i = SigLightBoxView.this.pendingAnimationCount - 1;
                SigLightBoxView.this.pendingAnimationCount = i;
                if (endListener != null && i == 0) {
                    endListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        animation.setAnimationListener(listener);
        // Without animation the wrapper is called at once, so the count still reaches 0 and the
        // close path still runs.
        if (this.viewContext.isAnimationEnabled()) {
            view.startAnimation(animation);
        } else {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onClick(View v) {
        updateLayout();
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(Model<LightBoxAttribute> model) {
        this.model = model;
        // Each call with a non-null model adds a new LightBoxStateHandler for STATE; a null model
        // is only stored.
        if (model != null) {
            model.addModelChangedListener(LightBoxAttribute.STATE, new LightBoxStateHandler(this));
        }
    }
}
