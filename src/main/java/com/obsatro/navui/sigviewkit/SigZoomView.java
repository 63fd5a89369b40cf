/*
 * Builds a zoom control with a zoom-in and a zoom-out button, inflating a vertical or horizontal
 * layout depending on the orientation held in its zoom model. The constructor reads two heights
 * and a press interval from theme attributes. It then calls inflateLayout, which clears the
 * children, inflates the chosen layout and calls setupViews to find the buttons, size the
 * container and attach the four click and long-click listeners to the button models. setModel
 * subscribes two listeners: a key code written to the model clicks a button, and a changed
 * orientation re-inflates the layout. D-pad up and down press the buttons with a timed pressed
 * state, and notifyZoomStart and notifyZoomStop reach the model's zoom listeners as cancel and
 * confirm.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavZoomView;

import app.ui.binding.StockViewFactory;
import app.text.ClickListener;
import app.text.LongClickListener;
import app.util.OutlineProvider;
import app.util.TouchDrawableHelper;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.navview.ActionConfirmListener;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.ui.search.AppUtilsKt;
import app.navui.binding.PressedStateTask;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ZoomButtonUnpresser;
import app.navui.binding.ZoomClickListener;
import app.navui.binding.ZoomLongClickListener;
import app.navui.binding.ZoomClickListener2;
import app.navui.binding.ZoomStopLongClickListener;
import app.screen.NavUtils;

import java.util.Set;

/**
 * This class implements a SigUi view component that holds buttons for zooming in and out.
 */
public class SigZoomView extends FrameLayout implements NavZoomView {

    /** Duration in milliseconds of the simulated pressed state of a button. */
    public final int buttonPressIntervalMillis;

    /**
     * Kept so that inflateLayout, when run again from orientationListener through getViewContext,
     * hands setupViews the same host as the constructor did.
     */
    public final ViewHost viewContext;
    /**
     * Kept because setupViews reads the zoom view style attributes again after every re-inflation,
     * not only at construction.
     */
    public final AttributeSet attributeSet;

    /**
     * Height that setupViews gives the container for each orientation, read in the constructor
     * with 0 passed as the fallback.
     */
    public final int verticalHeight;
    public final int horizontalHeight;

    /**
     * Replaced by setupViews on every inflation, together with both buttons and the focus
     * highlighter, so references held elsewhere can go stale after an orientation change.
     */
    public View normalContainer;
    public NavButton zoomInButton;
    public NavButton zoomOutButton;

    /**
     * Null until setModel or getModel runs; keyCodeListener, orientationListener and both notify
     * methods read it, so a model must be set before they are used.
     */
    public Model<ZoomProperty> zoomModel;

    /** The drawable helper responsible for showing focus feedback. */
    public TouchDrawableHelper focusHighlighter;

    /**
     * Starts as VERTICAL, so the constructor inflates the vertical layout; setupViews reads this
     * field, not its argument, to choose the container height.
     */
    public int layoutOrientation = LinearLayout.VERTICAL;

    public static final int DEFAULT_STATE = 0;

    public SigZoomView(ViewHost viewContext, Context context, AttributeSet attributeSet) {
        this(viewContext, context, attributeSet, 0);
    }

    /**
     * Creates a new instance with the given parameters.
     *
     * @param viewContext the view host for this view.
     * @param context the context for this view.
     * @param attributeSet the set of view attributes to be used.
     * @param defStyleAttr default style attribute. Lowest order attributes fetched from here
     */
    public SigZoomView(ViewHost viewContext, final Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.viewContext = viewContext;
        this.attributeSet = attributeSet;

        // Obtain view heights from the theme attributes
        verticalHeight = NavUtils.getDimensionAttr(context, R.attr.navui_zoomViewVerticalHeight, 0);
        horizontalHeight = NavUtils.getDimensionAttr(context, R.attr.navui_zoomViewHorizontalHeight, 0);
        buttonPressIntervalMillis =
                NavUtils.getAttrDataOrDefault(context, R.attr.navui_zoom_buttons_pressed_state_interval_millis, 0);
        // Runs last because setupViews needs the heights and attributeSet assigned above.
        inflateLayout(this, layoutOrientation, this.viewContext);
    }

    /**
     * Retrieves the view location on screen.
     *
     * @return the view location on screen.
     */
    private int[] getViewLocationOnScreen() {
        // Filled with the container's x and y screen coordinates, which the focus highlighter uses
        // to place its feedback.
        int[] location = new int[2];
        normalContainer.getLocationOnScreen(location);
        return location;
    }

    /**
     * Inflate layout
     *
     * @param needle Target view
     * @param orientation Layout orientation
     * @param viewContext ViewHost for the view
     */
    public static void inflateLayout(SigZoomView needle, int orientation, ViewHost viewContext) {
        // Clears the previous layout's children so that re-inflating does not leave two button
        // bars inside this view.
        needle.removeAllViews();
        int res = R.layout.navui_sigzoomview;
        // Any value other than HORIZONTAL, including VERTICAL, selects the vertical layout.
        if (orientation == LinearLayout.HORIZONTAL) {
            res = R.layout.navui_sigzoomview_horizontal;
        }

        // View.inflate with a root attaches the inflated views as children of this view, so the
        // findViewById calls in setupViews can find them.
        inflate(needle.getContext(), res, needle);

        // Set view properties from attributes set.
        needle.setupViews(viewContext);
    }


    /**
     * Set up views for this view
     * @param viewContext
     */
    private void setupViews(ViewHost viewContext){
        // Look up the inflated child views.
        normalContainer = findViewById(R.id.navui_zoomBarNormalContainer);
        // The casts require both layouts to declare these ids as NavButton views.
        zoomInButton = (NavButton) findViewById(R.id.navui_zoomIn);
        zoomOutButton = (NavButton) findViewById(R.id.navui_zoomOut);
        // A new highlighter is built on each inflation, tied to the container id and the font
        // source of the host's control context, which must be a StockViewFactory.
        focusHighlighter = new TouchDrawableHelper(this.normalContainer.getId(), ((StockViewFactory) viewContext.getControlContext()).fontSource);

        // For example, with layoutOrientation HORIZONTAL the container gets horizontalHeight, and
        // in any other case verticalHeight.
        int wantedHeight = layoutOrientation == LinearLayout.HORIZONTAL ? horizontalHeight : verticalHeight;
        ViewGroup.LayoutParams params = this.normalContainer.getLayoutParams();
        params.height = wantedHeight;
        this.normalContainer.setLayoutParams(params);

        // Reset outline provider for layouts with background.
        LinearLayout buttonContainer = (LinearLayout) findViewById(R.id.zoom_buttons_container);
        // Only the platform BACKGROUND provider is replaced; any other provider the layout sets is
        // kept.
        if (buttonContainer.getOutlineProvider() == ViewOutlineProvider.BACKGROUND) {
            // Use custom outline provider, which works with shape drawable backgrounds too
            buttonContainer.setOutlineProvider(new OutlineProvider());
        }
        // Attaches the listener fields to each button's model so that taps and long presses reach
        // the zoom listener classes.
        if (this.normalContainer != null) {
            zoomInButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER,
                    zoomInClickListener);
            zoomInButton.getModel().addModelCallback(NavButton.ButtonProperty.LONG_CLICK_LISTENER,
                    zoomInLongClickListener);
            zoomOutButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER,
                    zoomOutClickListener);
            zoomOutButton.getModel().addModelCallback(NavButton.ButtonProperty.LONG_CLICK_LISTENER,
                    zoomOutLongClickListener);
        }


        // Get the zoom view style attributes.
        TypedArray a = getContext().obtainStyledAttributes(attributeSet,
                StyleAttrIds.zoomView, R.attr.navui_zoomInOutViewStyle,
                0);

        // Let the focus highlighter read its attributes.
        focusHighlighter.loadAttributes(a, AppUtilsKt.getPrefIconOrder());
        // Recycled only after the highlighter has read it, because the array must not be used
        // after recycling.
        a.recycle();
    }

    public final Model.Listener keyCodeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Only DPAD_UP and DPAD_DOWN trigger a click; any other stored key code is ignored.
            int key = zoomModel.getInt(ZoomProperty.KEYCODE_HANDLING);
            switch (key) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // performClick fires the button's click handling at once, without the timed
                    // pressed state that pressButton adds.
                    zoomInButton.getView().performClick();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    zoomOutButton.getView().performClick();
                    break;
            }

        }
    };

    public final Model.Listener orientationListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // A null value falls back to VERTICAL, and re-inflation happens only when the value
            // differs from the current orientation, so writing the same orientation again keeps
            // the existing views.
            Integer orientation = zoomModel.getInt(ZoomProperty.LAYOUT_ORIENTATION);
            int newOrientation = orientation == null ? LinearLayout.VERTICAL : orientation;
            if(layoutOrientation != newOrientation){
                // Assigned before inflateLayout because setupViews reads this field to pick the
                // container height.
                layoutOrientation = newOrientation;
                inflateLayout(SigZoomView.this, newOrientation, getViewContext());
            }
        }
    };


    /**
     * Simulates pressing of a button.
     *
     * @param button The button to press.
     */
    public final void pressButton(final NavButton button) {
        // Trigger the pressed state and on a delay trigger the stateless state
        button.getView().getHandler().post(new PressedStateTask(button));
        // The click runs immediately, while the pressed-state task posted just before it runs on a
        // later pass of the view's message loop.
        button.getView().performClick();
        // The unpresser runs buttonPressIntervalMillis later, for example 200 ms if the theme sets
        // 200; with 0 it runs on the next pass after the pressed-state task.
        button.getView().getHandler().postDelayed(new ZoomButtonUnpresser(button), buttonPressIntervalMillis);
    }

    public final void notifyZoomStart() {
        // The start of a zoom reaches every registered zoom listener as onCancel.
        for (ActionConfirmListener zoomListener : zoomModel.<ActionConfirmListener>getModelCallbacks(ZoomProperty.ZOOM_LISTENER)) {
            zoomListener.onCancel();
        }
    }

    public final void notifyZoomStop() {
        // The end of a zoom reaches every registered zoom listener as onConfirm.
        for (ActionConfirmListener zoomListener : zoomModel.<ActionConfirmListener>getModelCallbacks(ZoomProperty.ZOOM_LISTENER)) {
            zoomListener.onConfirm();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isZoomEnabled() {
        // True once setupViews has found the container in the inflated layout.
        return normalContainer != null;
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        // Only buttons that exist are added, so the set holds zero, one or two views.
        FocusableViewSet viewSet = new FocusableViewSet();
        if (this.zoomInButton != null) {
            viewSet.addView(this.zoomInButton.getView());
        }
        if (this.zoomOutButton != null) {
            viewSet.addView(this.zoomOutButton.getView());
        }

        return viewSet;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Let the focus highlighter update its visibility based on whether we have focus or not.
        this.focusHighlighter.updateVisibility(this.hasFocus(), this.normalContainer.getWidth(),
                this.zoomInButton.getView().getHeight() + this.zoomOutButton.getView().getHeight(), this.getViewLocationOnScreen());
        // The highlighter is updated first, using the container width and the two button heights
        // added together (for example 96 + 96 = 192 pixels), and the superclass handling runs
        // afterwards.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public Model<ZoomProperty> getModel() {
        // Creates a model on first access and installs it through setModel, so the model's
        // listeners are registered just as they are for a model set from outside.
        if(zoomModel == null){
            setModel(Model.getModel(ZoomProperty.class));
        }
        return this.zoomModel;
    }

    @Override
    public void setModel(Model<ZoomProperty> model) {
        // A null model leaves zoomModel null and registers nothing, after which the key,
        // orientation and notify paths cannot run.
        this.zoomModel = model;
        if (this.zoomModel != null) {
            this.zoomModel.addModelChangedListener(ZoomProperty.KEYCODE_HANDLING, keyCodeListener);
            zoomModel.addModelChangedListener(ZoomProperty.LAYOUT_ORIENTATION, orientationListener);
            if (this.normalContainer != null) {
                zoomInButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER,
                        zoomInClickListener);
                zoomInButton.getModel().addModelCallback(NavButton.ButtonProperty.LONG_CLICK_LISTENER,
                        zoomInLongClickListener);
                zoomOutButton.getModel().addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER,
                        zoomOutClickListener);
                zoomOutButton.getModel().addModelCallback(NavButton.ButtonProperty.LONG_CLICK_LISTENER,
                        zoomOutLongClickListener);
            }
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Left and right are consumed without any action, so they are not passed on; keys not
        // listed return false and go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                pressButton(zoomInButton);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                pressButton(zoomOutButton);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return true;
            default:
                return false;
        }
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    /**
     * Instance field initializers run right after the superclass constructor returns, so these
     * listeners already exist when the constructor's inflateLayout call reaches setupViews.
     */
    public final ClickListener zoomInClickListener = new ZoomClickListener(this);
    public final LongClickListener zoomInLongClickListener = new ZoomLongClickListener(this);
    public final ClickListener zoomOutClickListener = new ZoomClickListener2(this);
    public final LongClickListener zoomOutLongClickListener = new ZoomStopLongClickListener(this);
}
