/*
 * A two-button up/down control that inflates a portrait or landscape layout chosen by a styled
 * attribute, then ties each button to the shared attribute model through a filtered button model.
 * setModel builds one FilterModel per button that maps the button's enabled flag to UP_ENABLED or
 * DOWN_ENABLED and routes its click and long-click callbacks to this class's listeners. Those
 * listeners call the VisibilityListener callbacks registered under CLICK_LISTENER: up calls onShow
 * and down calls onHide. In portrait mode onMeasure hides the button row or swaps compact and
 * normal backgrounds according to the measured height. The constructor runs initAttributes first,
 * which fills upButton, downButton and the portrait-only fields that setModel and onMeasure read.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavUpDownButtons;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;

import app.ui.binding.UpDownLongClickBinding;
import app.ui.binding.UpDownTouchBinder;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.text.ClickListener;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.HitAreaProvider;
import app.text.LongClickListener;
import app.text.TouchListener;
import app.text.VisibilityListener;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.util.StateDrawables;
import app.navview.CompletionCallback;
import app.navview.ViewStateHelper;
import app.navui.binding.StyleAttrIds;

import java.util.List;
import java.util.Set;

public class StockUpDownButtons extends FrameLayout implements NavUpDownButtons
{
    /**
     * Holds the bindings made in setModel; execute is called on it at the start of every setModel,
     * before any new bindings are added.
     */
    public final ModelBindings<Attribute> bindings;
    public NavButton upButton, downButton;
    /**
     * Attribute model read by all the listeners below; null until setModel runs, either directly
     * or lazily from getModel.
     */
    public ModelReader<Attribute> model;

    /**
     * Tint applied to all four background drawables; it stays white unless the style sets one.
     */
    public int tintColor;
    /**
     * 0 selects the portrait layout with height-dependent backgrounds, and 1 the landscape layout
     * whose measuring is left entirely to FrameLayout.
     */
    public int layoutMode;
    public LinearLayout buttonContainer;
    /**
     * Read from the style in layout mode 0 only; onMeasure compares the measured height with twice
     * each value.
     */
    public float hideHeight, compactHeight;
    public Drawable upNormalBackground, upCompactBackground, downNormalBackground, downCompactBackground;

    /**
     * Registered as the up button's click callback in setModel; each callback registered under
     * CLICK_LISTENER gets onShow, and it must be a VisibilityListener or the cast throws
     * ClassCastException.
     */
    public final ClickListener upClickListener = new ClickListener()
        {
            @Override
            public void onClick(View view)
            {
                for (Object selection : model.getModelCallbacks(Attribute.CLICK_LISTENER))
                {
                    VisibilityListener listener = (VisibilityListener) selection;
                    listener.onShow();
                }
            }
        };

    /**
     * Down counterpart of upClickListener: it reaches the same CLICK_LISTENER callbacks but calls
     * onHide.
     */
    public final ClickListener downClickListener = new ClickListener()
    {
        @Override
        public void onClick(View view)
        {
            for (Object selection : model.getModelCallbacks(Attribute.CLICK_LISTENER))
            {
                VisibilityListener listener = (VisibilityListener) selection;
                listener.onHide();
            }
        }
    };

    /**
     * A long press on down has the same effect as a click: the CLICK_LISTENER callbacks, not the
     * LONG_CLICK_LISTENER ones, get onHide.
     */
    public final LongClickListener downLongClickListener = new LongClickListener()
    {
        @Override
        public void onLongClick(View view)
        {
            for (Object selection : model.getModelCallbacks(Attribute.CLICK_LISTENER))
            {
                VisibilityListener listener = (VisibilityListener) selection;
                listener.onHide();
            }
        }
    };

    /**
     * A long press on up likewise calls onShow on the CLICK_LISTENER callbacks.
     */
    public final LongClickListener upLongClickListener = new LongClickListener(){
        @Override
        public void onLongClick(View v) {
            for (Object selection : model.getModelCallbacks(Attribute.CLICK_LISTENER))
            {
                VisibilityListener listener = (VisibilityListener) selection;
                listener.onShow();
            }
        }
    };

    /**
     * Passes each event to every TouchListener registered under TOUCH_LISTENER and returns false,
     * so the event is not consumed and the view's normal touch handling still runs.
     */
    public final OnTouchListener touchListener = new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                for (Object selection : model.getModelCallbacks(Attribute.TOUCH_LISTENER))
                {
                    ((TouchListener) selection).onTouch(v, event);
                }
                return false;
            }
        };

    /**
     * The controlContext argument is not stored, and getControlContext returns null for this
     * control. The defaults are set before initAttributes runs, so a style without a tint keeps
     * white.
     */
    public StockUpDownButtons(ControlTag controlContext, Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.bindings = new ModelBindings<>();
        this.model = null;
        this.tintColor = Color.WHITE;
        this.layoutMode = 0;
        initAttributes(context, attrs, defStyle);
    }
    
    
    public void initAttributes(Context pContext, AttributeSet pAttrs, int pDefStyle)
    {
        // The integer indices used with this array are positions in StyleAttrIds.UP_DOWN_BUTTONS;
        // the array is recycled once, after both branches.
        TypedArray a = pContext.obtainStyledAttributes(pAttrs,
                StyleAttrIds.UP_DOWN_BUTTONS,
                pDefStyle,
                0);
        layoutMode = a.getInteger(11, 0);
        // Only layout mode 0 reads the heights, backgrounds and hit-area insets; any other mode
        // inflates the landscape layout and leaves those fields at null or zero.
        if(layoutMode == 0)
        {
            // Inflates into this view, so the findViewById calls that follow search the new
            // children.
            FrameLayout.inflate(pContext, R.layout.stockupdownbuttons, this);
            buttonContainer = (LinearLayout) findViewById(R.id.navui_upDownButtonsContainer);
            hideHeight = a.getDimension(7, (float) 0);
            compactHeight = a.getDimension(8, (float) 0);
            // Must come after inflation, because the hit-area step below needs the buttons.
            findButtons();
            
            // All four drawables share one state set and one tint; they differ only in the array
            // resource they are built from.
            Set <Integer> normalStates = StateDrawables.stateFlagsToSet(2);
            tintColor = a.getColor(0, Color.WHITE);
            
            // A missing attribute yields resource id 0, which is passed to StateDrawables
            // unchanged.
            int arrayId = a.getResourceId(10, 0);
            upNormalBackground = StateDrawables.createStateDrawableFromArray(pContext,
                                                                                getResources(),
                                                                                arrayId,
                                                                                normalStates,
                                                                                -1,
                                                                                tintColor);
            
            arrayId = a.getResourceId(6, 0);
            downNormalBackground = StateDrawables.createStateDrawableFromArray(pContext,
                                                                                  getResources(),
                                                                                  arrayId,
                                                                                  normalStates,
                                                                                  -1,
                                                                                  tintColor);

            arrayId = a.getResourceId(9, 0);
            upCompactBackground = StateDrawables.createStateDrawableFromArray(pContext,
                                                                                 getResources(),
                                                                                 arrayId,
                                                                                 normalStates,
                                                                                 -1,
                                                                                 tintColor);

            arrayId = a.getResourceId(5, 0);
            downCompactBackground = StateDrawables.createStateDrawableFromArray(pContext,
                                                                                   getResources(),
                                                                                   arrayId,
                                                                                   normalStates,
                                                                                   -1,
                                                                                   tintColor);
            
            //add tweakedHitArea to up/downbuttons
            int left = a.getDimensionPixelOffset(2, 0);
            int top = a.getDimensionPixelOffset(4, 0);
            int right = a.getDimensionPixelOffset(3, 0);
            int bottom = a.getDimensionPixelOffset(1, 0);
            
            // One Rect is reused for both buttons: up gets the left, top and right insets with
            // bottom 0, and down gets left, right and bottom with top 0.
            Rect tweakedHitArea = new Rect();
            
            // A button that does not implement HitAreaProvider keeps its default hit area.
            if (upButton instanceof HitAreaProvider) {
                tweakedHitArea.set(left, top, right, 0);
                ((HitAreaProvider) upButton).setExtendedHitArea(tweakedHitArea);
            }
            if (downButton instanceof HitAreaProvider){
                tweakedHitArea.set(left, 0, right, bottom);
                ((HitAreaProvider) downButton).setExtendedHitArea(tweakedHitArea);
            }
        } else {
            // Landscape viewmode
            FrameLayout.inflate(pContext, R.layout.stockupdownbuttons_landscape, this);
            findButtons();
        }
        // Placed after the if so the array is recycled in both layout modes.
        a.recycle();
    }

    /**
     * Offers only the down button as the default focus target; the list is empty if that button
     * was not found.
     */
    @Override
    public List<app.focus.Focusable> getDefaultViews()
    {
        FocusableViewList focusables = new FocusableViewList();
        if (downButton != null)
        {
            focusables.addView(downButton.getView());
        }
        return focusables;
    }

    /**
     * Includes both buttons, skipping any the inflated layout did not provide.
     */
    @Override
    public Set<app.focus.Focusable> getFocusableViews()
    {
        FocusableViewSet focusables = new FocusableViewSet();
        if (upButton != null)
        {
            focusables.addView(upButton.getView());
        }
        if (downButton != null)
        {
            focusables.addView(downButton.getView());
        }
        return focusables;
    }

    @Override
    public ControlTag getControlContext() {
        return null;
    }

    /**
     * Creates a model lazily on the first call; going through setModel also binds the buttons to
     * it.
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
    
    /**
     * Both layouts must contain these ids with views that are NavButtons, or the cast fails.
     */
    public final void findButtons(){
        upButton = (NavButton) findViewById(R.id.navui_upButton);
        downButton = (NavButton) findViewById(R.id.navui_downButton);
    }
    
    /**
     * Worked example for portrait sizing: hideHeight 40 and compactHeight 60 give thresholds of 80
     * and 120. A measured height of 70 hides the button row, 100 shows the compact backgrounds and
     * 150 the normal ones.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Landscape measures only once and never touches the portrait fields, which stay unset in
        // that mode.
        if (layoutMode == 1) { // LandscapeMode
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // PortraitMode
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        float allowedHideHeight = 2*hideHeight;
        float allowedMinHeight = 2*compactHeight;
        // The float thresholds are truncated to int before comparing, so 2 times 40.6, which is
        // 81.2, becomes 81.
        if(height < (int) allowedHideHeight) {
            // INVISIBLE keeps the container's space in the layout, unlike GONE.
            buttonContainer.setVisibility(View.INVISIBLE);
        } else {
            buttonContainer.setVisibility(View.VISIBLE);
            if (height < (int) allowedMinHeight) {
                upButton.getView().setBackgroundDrawable(upCompactBackground);
                downButton.getView().setBackgroundDrawable(downCompactBackground);
            } else {                                                  //We have enough space to display buttons in regular mode.
                upButton.getView().setBackgroundDrawable(upNormalBackground);
                downButton.getView().setBackgroundDrawable(downNormalBackground);
            }
        }
        // Measures again so the final size reflects the visibility and backgrounds just set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * When called again with another model or with null, the existing bindings are executed first;
     * a null model then stops after storing null, so no new bindings are made.
     */
    @Override
    public void setModel(ModelReader<Attribute> model)
    {
        bindings.execute();
        this.model = model;
        if (model == null)
        {
            return;
        }
        // Presents the attribute model as a NavButton model whose ENABLED reads UP_ENABLED, with
        // click and long click routed to the up listeners.
        FilterModel<NavButton.ButtonProperty, Attribute> upModel = new FilterModel<NavButton.ButtonProperty, Attribute>(
                this.model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.ENABLED, Attribute.UP_ENABLED);
        upModel.addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, upClickListener);
        upModel.addModelCallback(NavButton.ButtonProperty.LONG_CLICK_LISTENER, upLongClickListener);

        // The same for the down button, with ENABLED reading DOWN_ENABLED.
        FilterModel<NavButton.ButtonProperty, Attribute> downModel = new FilterModel<NavButton.ButtonProperty, Attribute>(
                this.model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.ENABLED, Attribute.DOWN_ENABLED);
        downModel.addModelCallback(NavButton.ButtonProperty.CLICK_LISTENER, downClickListener);
        downModel.addModelCallback(NavButton.ButtonProperty.LONG_CLICK_LISTENER, downLongClickListener);

        // Depends on findButtons having already set upButton and downButton.
        bindings.bindModelControl(upButton, upModel);
        bindings.bindModelControl(downButton, downModel);
        // A filter scope over the full attribute model: UpDownLongClickBinding, which receives
        // both filtered button models, is bound to LONG_CLICK_LISTENER, and UpDownTouchBinder to
        // TOUCH_LISTENER.
        ModelBindings<Attribute>.FilterScope scope = bindings.createFilterScope(this.model);
        scope.bindListener(Attribute.LONG_CLICK_LISTENER, new UpDownLongClickBinding(this, upModel, downModel));
        scope.bindListener(Attribute.TOUCH_LISTENER, new UpDownTouchBinder(this));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

    /**
     * Delegates to ViewStateHelper.isEnabled instead of reporting the view's own focus state.
     */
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

}
