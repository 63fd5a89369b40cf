/*
 * Builds a composite progress control by inflating a layout that holds an Android ProgressBar,
 * three quantity displays, a separator label, a message label and a cancel button, then styles
 * them from theme attributes in the constructor. setModel binds four listeners that react to the
 * progress value, the percentage and size visibility flags and the cancelable flag, and it hands
 * each child control a filtered view of the same model. The cancelable listener switches between
 * two arrangements by rewriting RelativeLayout rules. After each measure pass, onMeasure shifts
 * the cancel button or the quantity container so that its text baseline sits a fixed distance
 * above the bottom. getModel creates a default model on first use, so onMeasure has a model to
 * read even before one is set.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavProgressBar;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.core.Model;

import app.focus.Focusable;
import app.focus.FocusableViewCollection;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.navview.CompletionCallback;
import app.navview.ViewStateHelper;
import app.navui.binding.StyleAttrIds;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.ui.binding.ProgressBarCancelFilterMapper;
import app.ui.binding.ProgressBarFilterMapper;
import app.ui.binding.ProgressBarMessageFilter;
import app.ui.binding.ProgressBarSeparatorFilter;
import app.ui.binding.ProgressBarSizeFilter;
import app.ui.binding.ProgressBarSizeValueFilter;

import java.util.List;
import java.util.Set;

/**
 * Implementation of the {@link com.obsatro.navui.controlport.NavProgressBar} interface, that uses a
 * regular Android progress bar to display the status of a task.
 */
public class StockProgressBar extends RelativeLayout implements NavProgressBar {

    /**
     * Control Context
     */
    public ControlTag controlContext;

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Collects the listener and child-control bindings that setModel creates for the current
     * model, and setModel calls execute() on it before it binds a new one.
     */
    public final ModelBindings<NavProgressBar.Attribute> modelBinder = new ModelBindings<>();

    public ProgressBar progressBar;
    public NavQuantity percentageQuantity;
    public NavQuantity sizeQuantity;
    public NavQuantity sizeTotalQuantity;
    public NavLabel sizeSeparatorLabel;
    public NavLabel messageLabel;
    public NavButton cancelButton;
    public ModelReader<NavProgressBar.Attribute> model;
    public View quantityContainer;
    /**
     * Bottom margin of the percentage quantity as inflated, captured at the end of the
     * constructor, and used by onMeasure as the target distance between a text baseline and the
     * bottom edge.
     */
    public int quantityBottomMargin;

    public StockProgressBar(ControlTag controlContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.controlContext = controlContext;

        // Inflates the children directly into this layout, and the findViewById calls below depend
        // on it.
        RelativeLayout.inflate(context, R.layout.stockprogressbar, this);
        cancelButton = (NavButton) findViewById(R.id.navui_cancelButton);
        percentageQuantity = (NavQuantity) findViewById(R.id.navui_percentagequantity);
        messageLabel = (NavLabel) findViewById(R.id.navui_messageLabel);
        sizeQuantity = (NavQuantity) findViewById(R.id.navui_sizequantity);
        sizeTotalQuantity = (NavQuantity) findViewById(R.id.navui_sizetotalquantity);
        sizeSeparatorLabel = (NavLabel) findViewById(R.id.navui_sizeseparatorlabel);
        quantityContainer = findViewById(R.id.navui_quantityContainer);
        progressBar = (ProgressBar) findViewById(R.id.navui_progressBar);
        // Indices into StockProgressBar's style array, as used below, are 0 for the progress
        // drawable, 1 for the primary colour, 2 for the text colour, 3 for the text size and 4 for
        // the unit size, and defStyle serves as both the default attribute and the default
        // resource.
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.STOCK_PROGRESS_BAR, defStyle, defStyle);
        // The style must supply a layer-list drawable here or the cast throws, and a missing
        // attribute gives null, so the bar keeps the drawable from the layout.
        final LayerDrawable progressDrawable = (LayerDrawable) a.getDrawable(0);
        if (progressDrawable != null) {
            final int primaryColor = a.getColor(1, -1);
            if (primaryColor != -1) {
                final Drawable primaryDrawable = progressDrawable.findDrawableByLayerId(android.R.id.progress);
                if (primaryDrawable != null) {
                    // MULTIPLY tints only the progress layer, so the background and secondary
                    // layers keep their own colours.
                    primaryDrawable.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
                }
            }
            progressBar.setProgressDrawable(progressDrawable);
        }

        // getDimension returns pixels, which is why every size below is applied with
        // COMPLEX_UNIT_PX, and -1 marks the size as not set.
        float textSize = a.getDimension(3, -1);
        if (textSize != -1) {
            sizeQuantity.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            sizeTotalQuantity.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            percentageQuantity.setValueTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            sizeSeparatorLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            messageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        float unitPercentageSize = a.getFloat(4, -1);
        // -1 is the "not set" marker. Without it, every quantity keeps the unit size given in the
        // inflated layout.
        if (unitPercentageSize != -1) {
            sizeQuantity.setUnitPercentageSize(unitPercentageSize);
            sizeTotalQuantity.setUnitPercentageSize(unitPercentageSize);
            percentageQuantity.setUnitPercentageSize(unitPercentageSize);
        }

        // There is no unset check here, so with no attribute the -1 fallback is applied as is, and
        // as an ARGB int -1 is opaque white.
        int color = a.getColor(2, -1);
        sizeQuantity.setValueTextColor(color);
        sizeQuantity.setUnitTextColor(color);
        sizeTotalQuantity.setValueTextColor(color);
        sizeTotalQuantity.setUnitTextColor(color);
        percentageQuantity.setValueTextColor(color);
        percentageQuantity.setUnitTextColor(color);
        sizeSeparatorLabel.setTextColor(a.getColor(2, -1));

        // Recycled only after every index has been read, because the array must not be touched
        // afterwards.
        a.recycle();
        // Requires the percentage quantity to have margin-capable layout params, which holds for
        // children of this RelativeLayout.
        this.quantityBottomMargin = ((MarginLayoutParams) percentageQuantity.getView().getLayoutParams()).bottomMargin;
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    @Override
    public Model<NavProgressBar.Attribute> getModel() {
        // Creates the default model through setModel so that the listeners and child bindings are
        // installed as well, not just the field.
        if (model == null) {
            setModel(Model.getModel(NavProgressBar.Attribute.class));
        }
        return model.getModel();
    }

    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        // Only the cancel button is offered as a focus target, even when it is hidden.
        FocusableViewList defaultViews = new FocusableViewList();
        defaultViews.addViewFromHolder(cancelButton);
        return (List) defaultViews;
    }

    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        FocusableViewSet allViews = new FocusableViewSet();
        allViews.addViewFromHolder(cancelButton);
        return (Set) allViews;
    }

    @SuppressWarnings("unchecked")
    public final Model.Listener progressValueCallback = new Model.Listener() {

        @Override
        public void onChanged() {
            // The progress is stored as a string and parsed, so "42" becomes setProgress(42), text
            // that is not a number throws NumberFormatException, and null leaves the bar as it is.
            String progressValue = model.getString(NavProgressBar.Attribute.PROGRESS_VALUE);
            if (progressValue != null) {
                progressBar.setProgress(Integer.parseInt(progressValue));
            }
        }
    };

    public final Model.Listener showQuantityCallback = new Model.Listener() {

        @Override
        public void onChanged() {
            boolean shownAsPercentage = model.getBoolean(NavProgressBar.Attribute.SHOW_PROGRESS_QUANTITY);
            NavUtils.setVisibilityIfChanged(percentageQuantity.getView(), (shownAsPercentage) ? View.VISIBLE : View.GONE);
        }
    };

    public final Model.Listener sizeQuantityCallback = new Model.Listener() {

        @Override
        public void onChanged() {
            boolean sizeQuantityShown = model.getBoolean(NavProgressBar.Attribute.SHOW_SIZE_QUANTITY);
            if (sizeQuantityShown) {
                NavUtils.setVisibilityIfChanged(sizeQuantity.getView(), View.VISIBLE);
                NavUtils.setVisibilityIfChanged(sizeSeparatorLabel.getView(), View.VISIBLE);
                NavUtils.setVisibilityIfChanged(sizeTotalQuantity.getView(), View.VISIBLE);
            } else {
                NavUtils.setVisibilityIfChanged(sizeQuantity.getView(), View.GONE);
                NavUtils.setVisibilityIfChanged(sizeSeparatorLabel.getView(), View.GONE);
                NavUtils.setVisibilityIfChanged(sizeTotalQuantity.getView(), View.GONE);
            }
        }
    };

    /**
     * Chooses between two arrangements. When cancelable, the message and cancel button show, and
     * the percentage follows the message label on the button's baseline. Otherwise the percentage
     * is pinned to the parent's end and the size quantity to its start. This listener also changes
     * the size quantity's visibility, so it and sizeQuantityCallback overwrite each other, and
     * whichever runs last wins.
     */
    public final Model.Listener cancelableCallback = new Model.Listener() {

        @Override
        public void onChanged() {
            boolean cancelable = model.getBoolean(NavProgressBar.Attribute.CANCELABLE);
            if (cancelable) {
                NavUtils.setVisibilityIfChanged(cancelButton.getView(), View.VISIBLE);
                NavUtils.setVisibilityIfChanged(sizeQuantity.getView(), View.GONE);
                NavUtils.setVisibilityIfChanged(messageLabel.getView(), View.VISIBLE);

                RelativeLayout.LayoutParams paramsPercentage = (RelativeLayout.LayoutParams) percentageQuantity.getView().getLayoutParams();
                // The parent-end rule has to be removed as well, or RelativeLayout would still
                // pull the view to the end edge alongside END_OF.
                paramsPercentage.addRule(RelativeLayout.END_OF, R.id.navui_messageLabel);
                paramsPercentage.removeRule(RelativeLayout.ALIGN_PARENT_END);
                paramsPercentage.addRule(RelativeLayout.ALIGN_BASELINE, R.id.navui_cancelButton);

                RelativeLayout.LayoutParams paramsSize = (RelativeLayout.LayoutParams) sizeQuantity.getView().getLayoutParams();
                paramsSize.addRule(RelativeLayout.END_OF, R.id.navui_percentagequantity);
                paramsSize.removeRule(RelativeLayout.ALIGN_PARENT_START);
            } else {
                NavUtils.setVisibilityIfChanged(cancelButton.getView(), View.GONE);
                NavUtils.setVisibilityIfChanged(sizeQuantity.getView(), View.VISIBLE);
                NavUtils.setVisibilityIfChanged(messageLabel.getView(), View.GONE);

                RelativeLayout.LayoutParams paramsPercentage = (RelativeLayout.LayoutParams) percentageQuantity.getView().getLayoutParams();
                paramsPercentage.removeRule(RelativeLayout.END_OF);
                paramsPercentage.addRule(RelativeLayout.ALIGN_PARENT_END, 1);
                paramsPercentage.removeRule(RelativeLayout.ALIGN_BASELINE);

                RelativeLayout.LayoutParams paramsSize = (RelativeLayout.LayoutParams) sizeQuantity.getView().getLayoutParams();
                paramsSize.removeRule(RelativeLayout.END_OF);
                paramsSize.addRule(RelativeLayout.ALIGN_PARENT_START, 1);
            }
        }
    };

    /**
     * Align the text in the quantities in the bottom.
     * @param view     quantity component which needs to be grounded.
     * @param padding distance of the text baseline from the bottom of the view's area.
     */
    public final void alignBaseline(View view, int padding) {
        // A baseline of -1 means the view reports none, and nothing is changed. For example, with
        // padding 12, measured height 40 and baseline 30, the text sits 10 px above the view's
        // bottom, so bottomMargin becomes 12 - 10 = 2.
        int baseline = view.getBaseline();
        if (baseline != -1) {
            MarginLayoutParams param = (MarginLayoutParams) view.getLayoutParams();
            int bottomMagrin = padding - (view.getMeasuredHeight() - baseline);
            // Setting the params only when the margin differs keeps each measure pass from
            // requesting another layout for the same value.
            if (param.bottomMargin != bottomMagrin) {
                param.bottomMargin = bottomMagrin;
                view.setLayoutParams(param);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first, so the measured heights and baselines read by alignBaseline are current. The
        // changed margins are applied by the layout request that setLayoutParams makes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The model field is overwritten with whatever getModel returns, which on the first
        // measure may be a newly created default model.
        Boolean cancelable = (model = getModel()).getBoolean(NavProgressBar.Attribute.CANCELABLE);
        if (cancelable == null) {
            // Model is not defined.
            alignBaseline(quantityContainer, quantityBottomMargin);
        } else {
            if (cancelable) {
                alignBaseline(cancelButton.getView(), quantityBottomMargin);
            } else {
                alignBaseline(quantityContainer, quantityBottomMargin);
            }

        }
    }

    @Override
    public void setModel(final ModelReader<NavProgressBar.Attribute> model) {
        // Runs before the field is replaced, so the old model's bindings are handled before any
        // new ones are made.
        this.modelBinder.execute();
        this.model = model;
        // Passing null detaches the child controls as well.
        if (model == null) {
            percentageQuantity.setModel(null);
            sizeQuantity.setModel(null);
            sizeTotalQuantity.setModel(null);
            sizeSeparatorLabel.setModel(null);
            messageLabel.setModel(null);
            cancelButton.setModel(null);
            return;
        }
        // Listeners react to single attributes, while each child control gets its own attribute
        // type through a mapper that translates this control's model into that child's view of it.
        ModelBindings<NavProgressBar.Attribute>.FilterScope bindings = modelBinder.createFilterScope(model);
        bindings.bindListener(NavProgressBar.Attribute.PROGRESS_VALUE, this.progressValueCallback);
        bindings.bindListener(NavProgressBar.Attribute.SHOW_PROGRESS_QUANTITY, this.showQuantityCallback);
        bindings.bindListener(NavProgressBar.Attribute.SHOW_SIZE_QUANTITY, this.sizeQuantityCallback);
        bindings.bindListener(NavProgressBar.Attribute.CANCELABLE, this.cancelableCallback);
        bindings.bindFilteredControl(percentageQuantity, NavQuantity.Attribute.class, ProgressBarFilterMapper.INSTANCE);
        bindings.bindFilteredControl(sizeQuantity, NavQuantity.Attribute.class, ProgressBarSizeFilter.INSTANCE);
        bindings.bindFilteredControl(sizeTotalQuantity, NavQuantity.Attribute.class, ProgressBarSizeValueFilter.INSTANCE);
        bindings.bindFilteredControl(sizeSeparatorLabel, NavLabel.Attribute.class, ProgressBarSeparatorFilter.INSTANCE);
        bindings.bindFilteredControl(messageLabel, NavLabel.Attribute.class, ProgressBarMessageFilter.INSTANCE);
        bindings.bindFilteredControl(cancelButton, NavButton.ButtonProperty.class, ProgressBarCancelFilterMapper.INSTANCE);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

    /**
     * Focus changes go to ViewStateHelper, which applies on onFocusChanged2 and resets on
     * onFocusLost, each time with the caller's completion callback.
     */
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
