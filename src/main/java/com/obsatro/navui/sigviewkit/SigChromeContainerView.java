/*
 * Overlays the map with back and map chrome buttons. Integer states in the container model make
 * each button fade in or out. Clicks on either button are passed to every callback stored under
 * the matching click-listener attribute of the container model. It also tells the focus system
 * which of its buttons can take focus and which one is the default. The constructor inflates the
 * layout, writes both buttons' default state and then attaches the binders that react to later
 * state changes.
 */
package com.obsatro.navui.sigviewkit;

import java.util.List;
import app.focus.FocusableViewList;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavButton.ButtonProperty;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavChromeContainerView;
import com.obsatro.navui.viewkit.NavChromeContainerView.ChromeContainerAttribute;

import app.navui.binding.ChromeBackButtonBinder;
import app.navui.binding.ChromeMapButtonBinder;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.NextFocusUpdater;
import app.ui.nip.OneShotPreDrawListener;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.screen.NavUtils;
import app.text.FocusIds;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.Iterator;
import java.util.Set;

public class SigChromeContainerView extends ModelBackedComponent<ChromeContainerAttribute> implements NavChromeContainerView {

    /**
     * Looked up once in the constructor; updateButtonState compares against backButton by
     * reference.
     */
    public final NavButton backButton;
    public final NavButton mapButton;
    public final FocusIds topBounds = new FocusIds(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    public final FocusIds bottomBounds = new FocusIds(Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE);

    public SigChromeContainerView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        // Default style attribute 0 means no theme-supplied style.
        this(viewHost, context, attrs, 0);
    }

    public SigChromeContainerView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(viewHost, context, ChromeContainerAttribute.class);

        this.inflateView(SigFrameLayout.class, attrs, defStyleAttr, 0, R.layout.navui_stock_chrome_container);
        // Stops touch events from being split across children, so a single multi-touch gesture
        // cannot press both buttons at once.
        this.rootView.setMotionEventSplittingEnabled(false);

        this.backButton = (NavButton) this.findViewTyped(R.id.navui_chromeBackButton);
        this.mapButton = (NavButton) this.findViewTyped(R.id.navui_chromeMapButton);

        // set default state
        getModel().putInt(ChromeContainerAttribute.BACK_BUTTON_STATE, 2);
        // Both buttons start in state 2, which updateButtonState maps to GONE.
        this.model.putInt(ChromeContainerAttribute.MAP_BUTTON_STATE, 2);

        // The binders are added after the defaults are written, so writing the defaults does not
        // run through them.
        this.model.addModelChangedListener(ChromeContainerAttribute.BACK_BUTTON_STATE, new ChromeBackButtonBinder(this));
        this.model.addModelChangedListener(ChromeContainerAttribute.MAP_BUTTON_STATE, new ChromeMapButtonBinder(this));

        // Runs NextFocusUpdater once before the first draw, after the layout has been measured.
        OneShotPreDrawListener.attachOneShot(this.rootView, new NextFocusUpdater(this));
    }

    public final void setViewVisibilityAnimated(View view, int visibility) {
        // Only an actual change does anything, so repeated requests for the same visibility start
        // no animation.
        if (view.getVisibility() != visibility) {
            final int animId;
            if (visibility == View.VISIBLE) {
                // Showing uses the enter-animation theme attribute and any other visibility uses
                // the exit one; the attribute is resolved to a resource id below.
                animId = R.attr.navui_chromeEnterAnim;
            } else {
                animId = R.attr.navui_chromeExitAnim;
            }
            final Animation animation;
            final int resId = NavUtils.resolveAttrResourceId(rootView.getContext(), animId);
            // -1 means the theme has no such attribute; the view then changes visibility at once,
            // with no animation.
            if (-1 != resId) {
                animation = AnimationUtils.loadAnimation(rootView.getContext(), resId);
            } else {
                animation = null;
            }
            if (animation != null) {
                // The animation starts before the visibility is set, so an exit animation plays
                // even though the view goes GONE on the next line.
                view.startAnimation(animation);
            }
            view.setVisibility(visibility);
        }
    }

    public final void updateButtonState(final NavButton button, final int newState) {
        // A missing button is ignored.
        if (button == null) {
            boolean debugViews = DebugFlags.DEBUG_VIEWS;
            return;
        }

        // Only 1 (show) and 2 (hide) are handled; any other state leaves the button unchanged.
        switch (newState) {
        case 1:
            setViewVisibilityAnimated(button.getView(), View.VISIBLE);
            break;
        case 2:
            setViewVisibilityAnimated(button.getView(), View.GONE);
            // Only hiding the back button is recorded as a back-button event.
            if (ActionStats.loggingEnabled && button == backButton) {
                ActionStats.recordEvent(AnalyticsEvent.MAP_CHROME_BACK_BUTTON_HIDDEN);
            }
            break;
        }
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Both buttons are offered as focus targets, back first.
        FocusableViewSet rv = new FocusableViewSet();

        rv.addViewFromHolder(backButton);
        rv.addViewFromHolder(mapButton);

        return rv;
    }

    @Override
    public void onFocusChanged2(CompletionCallback onComplete) {
        ViewStateHelper.apply(this, onComplete);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusLost(CompletionCallback onComplete) {
        ViewStateHelper.reset(this, onComplete);
    }

    @Override
    public void setModel(Model<ChromeContainerAttribute> m) {
        this.model = m;
        if (m != null) {
            // Each button gets a reader over the container model in which its FOCUS_MODE follows
            // the container's FOCUS_MODE.
            backButton.setModel(ModelReaders.createReader(model, ButtonProperty.class).addFilter(ButtonProperty.FOCUS_MODE, ChromeContainerAttribute.FOCUS_MODE));
            backButton.getModel().addModelCallback(ButtonProperty.CLICK_LISTENER, new app.text.ClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback list is read at click time, so callbacks added after setModel
                    // still fire; with none registered, a click does nothing.
                    for (Iterator iterator = SigChromeContainerView.this.model.getModelCallbacks(ChromeContainerAttribute.BACK_BUTTON_CLICK_LISTENER)
                            .iterator(); iterator.hasNext();) {
                        app.navview.ClickListener clickListener = (app.navview.ClickListener) iterator.next();
                        clickListener.onBackButtonClick();
                    }
                }
            });

            // Same wiring as the back button, except that clicks go to onMapButtonClick of the
            // MAP_BUTTON_CLICK_LISTENER callbacks.
            mapButton.setModel(ModelReaders.createReader(model, ButtonProperty.class).addFilter(ButtonProperty.FOCUS_MODE, ChromeContainerAttribute.FOCUS_MODE));
            mapButton.getModel().addModelCallback(ButtonProperty.CLICK_LISTENER, new app.text.ClickListener() {
                @Override
                public void onClick(View view) {
                    for (Iterator iterator = SigChromeContainerView.this.model.getModelCallbacks(ChromeContainerAttribute.MAP_BUTTON_CLICK_LISTENER)
                            .iterator(); iterator.hasNext();) {
                        app.navview.ClickListener clickListener = (app.navview.ClickListener) iterator.next();
                        clickListener.onMapButtonClick();
                    }
                }
            });
        }
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // Only the back button is offered as the default focus target; the map button can gain
        // focus only through getFocusableViews.
        FocusableViewList views = new FocusableViewList();
        views.addViewFromHolder(backButton);
        return views;
    }
}
