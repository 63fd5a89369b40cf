/*
 * Draws progress on a button whose background is a layer list of clip drawables, with a label on
 * top. The progress layer's clip level shows completion, and a custom layer covers the whole
 * button while it is disabled. The constructor reads styled attributes in two passes, first
 * colours, text size and typeface, then the tint flag and background, and it keeps the padding
 * across the background change. Progress arrives through setProgressLevel or the model's
 * PROGRESS_VALUE, and applyProgress maps 0–100 onto drawable levels 0–10000. setEnabled reapplies
 * the progress and swaps the label colour, while touch-up on a disabled button and visibility
 * changes are passed to callbacks stored in the model.
 */
package com.obsatro.navui.stockcontrolport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavProgressButton;
import com.obsatro.navui.core.Model;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.navview.CompletionCallback;
import app.navview.ListSelectionListener;
import app.navview.ViewStateHelper;
import app.ui.search.AppUtilsKt;
import app.navui.binding.StyleAttrIds;
import app.text.ClickListener;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.TextWeight;
import app.ui.binding.ProgressButtonClickListener;
import app.ui.binding.ProgressButtonLabelFilter;
import app.ui.binding.StockViewFactory;
import app.util.DrawPositionTracker;
import app.util.StateDrawables;
import app.util.TouchDrawableHelper;

import java.util.Set;

/**
 * Implementation of the {@link com.obsatro.navui.controlport.NavProgressButton} interface, that
 * uses a regular Android view to display progress.
 */
public class StockProgressButton extends FrameLayout implements NavProgressButton {
    public final AttributeSet attributes;
    public final ModelBindings<NavProgressButton.Attribute> modelBinder = new ModelBindings<>();
    public ControlTag controlContext;
    public NavLabel progressLabel;
    public ClipDrawable progressDrawable;
    public ClipDrawable customDrawable;
    public ClipDrawable secondaryDrawable;
    /**
     * Last value given to setProgressLevel, and setEnabled falls back to it only when the model
     * holds no PROGRESS_VALUE.
     */
    public int progressLevel;
    public int progressTextColor;
    public int disabledTextColor;
    /**
     * While true, applyProgress changes nothing and getProgressLevel reports 100.
     */
    public boolean isProgressDisabled;
    public ModelReader<NavProgressButton.Attribute> model;
    public DrawPositionTracker viewBinder;
    public TouchDrawableHelper touchDrawableHelper;

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @SuppressWarnings("deprecation")
    public StockProgressButton(final ControlTag controlContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.attributes = attrs;
        this.controlContext = controlContext;

        FrameLayout.inflate(context, R.layout.stockprogressbutton, this);

        progressLabel = (NavLabel) findViewById(R.id.real_progress_button);

        // This first pass uses 0 as the default style resource. As read below, index 3 is the text
        // colour (default white), 1 the disabled text colour (default black), 4 the text size and
        // 5 the typeface.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.STOCK_PROGRESS_BUTTON, defStyle, 0);
        progressTextColor = typedArray.getColor(3, Color.WHITE);
        disabledTextColor = typedArray.getColor(1, Color.BLACK);

        progressLabel.setTextColor(progressTextColor);
        // With no size set, the label gets 0 px text.
        final float textSize = typedArray.getDimension(4, 0);
        progressLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Preserve padding if we set the background.
        int paddingRight = this.getPaddingRight();
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();

        final TextWeight[] typefaces = TextWeight.values();
        // Used directly as an index into TextWeight.values(), so 0 picks the first constant and a
        // value past the end throws.
        int typefaceEnumVal = typedArray.getInteger(5, 0);
        setNavTypeface(typefaces[typefaceEnumVal]);

        // getControlContext must be a StockViewFactory here or the cast throws, and its fontSource
        // is handed to the touch helper.
        this.touchDrawableHelper = new TouchDrawableHelper(getId(), ((StockViewFactory) getControlContext()).fontSource);

        typedArray.recycle();

        // This second pass passes defStyle as the default resource as well. Index 0 is the
        // monochromatic flag (default true) and 2 the background list.
        typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.STOCK_PROGRESS_BUTTON, defStyle, defStyle);
        final boolean monochromatic = typedArray.getBoolean(0, true);
        final LayerDrawable progressButtonBackground = (LayerDrawable) typedArray.getDrawable(2);
        typedArray.recycle();
        if (progressButtonBackground != null) {
            // This strange cast will work since the background drawable must be defined as 'list'
            // type, which will be a LayerDrawable instance. The unusual part is that the drawables
            // inside this list should actually be of type ClipDrawable and that's OK.
            progressDrawable = (ClipDrawable) progressButtonBackground.findDrawableByLayerId(android.R.id.progress);
            // Only tint if desired.
            if (monochromatic) {
                StateDrawables.tintDrawable(context, progressDrawable, Color.WHITE);
            }

            // The list must also hold layers with the ids custom and secondaryProgress, both
            // ClipDrawables, because they are dereferenced at once. Level 0 leaves them fully
            // clipped, so neither shows at first.
            customDrawable = (ClipDrawable) progressButtonBackground.findDrawableByLayerId(android.R.id.custom);
            customDrawable.setLevel(0);

            secondaryDrawable = (ClipDrawable) progressButtonBackground.findDrawableByLayerId(android.R.id.secondaryProgress);
            secondaryDrawable.setLevel(0);

            // This deprecated call is why the constructor suppresses deprecation warnings.
            setBackgroundDrawable(progressButtonBackground);

            // Only tint if desired.
            if (monochromatic) {
                StateDrawables.tintDrawable(context, secondaryDrawable, Color.WHITE);
            }
        }

        /*
         * The padding should be reset here, because if we set a background the padding will probably be reset to the default padding for that
         * drawable. Now everyone will still have its padding in the dp set in the styleable attributes, and all drawables will be visible
         * completely.
         */
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // Touch attributes use the route-list drive button style as their default attribute, not
        // defStyle.
        TypedArray touchAttributes = getContext().obtainStyledAttributes(attrs, StyleAttrIds.TOUCH_DRAWABLE,
                R.attr.navui_routeListItemDriveButtonStyle, 0);
        touchDrawableHelper.loadAttributes(touchAttributes, AppUtilsKt.getPrefIconOrder());
        touchAttributes.recycle();

        // The guard is needed because setDefaultFocusHighlightEnabled exists only from API 26 (O).
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            setDefaultFocusHighlightEnabled(false);
        }
        setOnClickListener(new ProgressButtonClickListener(this));
    }

    /**
     * Read the screen location of this component.
     *
     * @return the screen location of this component.
     */
    private int[] getViewLocationOnScreen() {
        // getLocationOnScreen fills index 0 with x and index 1 with y.
        int[] viewLocation = new int[2];
        getLocationOnScreen(viewLocation);
        return viewLocation;
    }

    @Override
    public ControlTag getControlContext() {
        return this.controlContext;
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        FocusableViewSet nodes = new FocusableViewSet();
        if (this.progressLabel != null) {
            nodes.addViewFromHolder(progressLabel);
        }
        return nodes;
    }

    @Override
    public Model<NavProgressButton.Attribute> getModel() {
        if (model == null) {
            // Goes through setModel so that the progress, enabled and label bindings are installed
            // with the default model.
            setModel(Model.getModel(NavProgressButton.Attribute.class));
        }
        return model.getModel();
    }

    public TextWeight getNavTypeface() {
        return this.progressLabel.getNavTypeface();
    }

    public int getProgressLevel() {
        // Converts the drawable level back to a percentage, so 4200 gives 42. While the button is
        // disabled, applyProgress sets the level to 0, so this reports 0 rather than the model
        // value.
        if (isProgressDisabled) {
            return 100;
        } else {
            return progressDrawable.getLevel() / 100;
        }
    }

    public final void applyProgress(int value, boolean enabled) {
        // Skip when progress is disabled
        if (!isProgressDisabled && value >= 0 && value <= 100) {
            if (enabled) {
                progressDrawable.setLevel(value * 100);
                customDrawable.setLevel(0);
            } else {
                progressDrawable.setLevel(0);
                customDrawable.setLevel(10000);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new tracker is created on each attach, and onDetachedFromWindow detaches the one made
        // by the latest attach.
        this.viewBinder = new DrawPositionTracker(this, touchDrawableHelper);
        this.viewBinder.attach();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.viewBinder.detach();
    }

    @Override
    public void onFocusChanged(final boolean gainFocus, final int direction, final Rect previouslyFocusedRect) {
        // The helper is updated before super, using the size and screen position at the moment
        // focus changes.
        touchDrawableHelper.updateVisibility(gainFocus, getWidth(), getHeight(), getViewLocationOnScreen());
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent event) {
        // Disabled views still receive touches here, so on ACTION_UP each
        // DISABLED_CLICKABLE_CLICK_LISTENER callback gets a click, and the event still goes to
        // super afterwards.
        if (model != null && event.getAction() == MotionEvent.ACTION_UP && !isEnabled()) {
            for (final Object listener : model.getModelCallbacks(NavProgressButton.Attribute.DISABLED_CLICKABLE_CLICK_LISTENER)) {
                ((ClickListener) listener).onClick(getView());
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // The visibility constant (VISIBLE, INVISIBLE or GONE) is passed as the argument of
        // onItemSelected to each registered listener.
        if (model != null) {
            // Dispatch the visibility change to the listeners.
            for (Object listener :
                    model.getModelCallbacks(Attribute.VISIBILITY_CHANGED_LISTENER)) {
                ((ListSelectionListener) listener).onItemSelected(visibility);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final Model.Listener progressValueCallback = new Model.Listener() {

        @Override
        public void onChanged() {
            // A null value means the attribute is unset and nothing is applied, otherwise the
            // value is applied against the current enabled state.
            Integer progressValue = model.getInt(NavProgressButton.Attribute.PROGRESS_VALUE);
            if (progressValue != null) {
                applyProgress(progressValue, isEnabled());
            }
        }
    };

    @SuppressWarnings("unchecked")
    public final Model.Listener enabledCallback = new Model.Listener() {

        @Override
        public void onChanged() {
            // An unset ENABLED counts as true, and the call goes through the overridden
            // setEnabled, so the progress layers and label colour update too.
            boolean enabled = model.getBoolean(NavProgressButton.Attribute.ENABLED, true);
            StockProgressButton.this.setEnabled(enabled);
        }
    };

    @Override
    public void setEnabled(boolean enabled) {
        // setEnabled may be called before a model is set (for example from a superclass or from
        // inflation), in which case no progress value is read from the model.
        final Integer progressValue = this.model == null ? null : this.model.getInt(NavProgressButton.Attribute.PROGRESS_VALUE);
        // The model value wins over progressLevel. For example, if the model holds 60 and enabled
        // is false, applyProgress(60, false) shows the full custom layer.
        final int currentProgress = progressValue == null ? this.progressLevel : progressValue;
        applyProgress(currentProgress, enabled);
        progressLabel.setTextColor(enabled ? progressTextColor : disabledTextColor);
        // The view's enabled flag changes only after the drawables and label have been updated.
        super.setEnabled(enabled);
    }

    @Override
    public void setModel(ModelReader<NavProgressButton.Attribute> model) {
        this.modelBinder.execute();
        this.model = model;
        if (model == null) {
            return;
        }
        ModelBindings<NavProgressButton.Attribute>.FilterScope bindings = modelBinder.createFilterScope(model);
        bindings.bindListener(NavProgressButton.Attribute.PROGRESS_VALUE, this.progressValueCallback);
        bindings.bindListener(NavProgressButton.Attribute.ENABLED, this.enabledCallback);
        bindings.bindFilteredControl(progressLabel, NavLabel.Attribute.class, ProgressButtonLabelFilter.INSTANCE);
    }

    public void setNavTypeface(TextWeight typeface) {
        this.progressLabel.setNavTypeface(typeface);
    }

    @Override
    public void setProgressLevel(final int progressLevel) {
        // Stored first so that a later setEnabled without a model value reapplies this level.
        this.progressLevel = progressLevel;
        applyProgress(progressLevel, isEnabled());
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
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
    public View getView() {
        return this;
    }
}
