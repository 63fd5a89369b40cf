/*
 * Radio button that draws an optional state-aware check drawable itself and carries a secondary
 * NavLabel that it measures, lays out and draws below its own text. The compound padding on the
 * icon side is widened by the icon's inset, width and spacing. onMeasure, onLayout and onDraw use
 * that padding to place the secondary label in line with the text. isEnabled2 (a right-to-left
 * layout) moves the icon and the label to the right edge. setModel binds the CHECKED,
 * TEXT_DESCRIPTOR and DESCRIPTION attributes to binders that act on this button. The control
 * context must be non-null and must also be a StockViewFactory, because the label and the
 * typefaces are created through it.
 */
package com.obsatro.navui.stockcontrolport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavRadioButton;
import com.obsatro.navui.core.Model;

import app.ui.binding.RadioButtonCheckedBinding;
import app.ui.binding.RadioCheckedListener;
import app.ui.binding.RadioDescriptionBinder;
import app.ui.binding.RadioTextBinder;
import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.TextWeight;
import app.text.ScriptLocale;
import app.text.Gravity;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.navui.binding.StyleAttrIds;
import app.util.StateDrawables;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

import android.util.TypedValue;
/**
 * The StockRadioButton is an extension of {@link AppCompatRadioButton} and it is a part of
 * the {@link StockRadioGroup}. The StockRadioButton allows to show check icon to indicate radio
 * button's state change.
 */
@SuppressLint({"ViewConstructor"})
public class StockRadioButton extends AppCompatRadioButton implements NavRadioButton {

    // Holds the bindings made by setModel; setModel calls execute() on it before binding a new
    // model.
    public final ModelBindings<NavRadioButton.Attribute> modelBinder = new ModelBindings<>();

    public NavLabel secondaryLabel;

    // Pixel gap between the check icon and the text, included in the icon-side compound padding.
    public int iconSpacing;
    // Pixel distance of the check icon from the start edge: from the left edge, or from the right
    // edge in right-to-left layouts.
    public int iconLeftInset;
    // Vertical offset added to the icon's top after its position from the gravity has been chosen.
    public int iconTopInset;
    // Null when the style names no drawable; then no icon space is added and nothing is drawn for
    // it.
    public Drawable checkDrawable;
    public Drawable backgroundDrawable;
    public TextWeight navTypeface;
    public ControlTag controlContext;
    public ModelReader<NavRadioButton.Attribute> boundModel;

    public StockRadioButton(final ControlTag controlContext, final Context context,
            final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.controlContext = controlContext;
        // support non-aligned positioning of text.
        final TextPaint paint = getPaint();
        // Throws NullPointerException at construction when no control context is given.
        Objects.requireNonNull(this.controlContext);
        // Subpixel text lets glyphs sit at fractional positions instead of being snapped to whole
        // pixels.
        paint.setSubpixelText(true);

        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                StyleAttrIds.STOCK_RADIO_BUTTON, defStyle, 0);

        // The styled integer is turned into a set of state flags that controls which states the
        // check drawable is built for.
        final Set<Integer> stateFlags = StateDrawables.stateFlagsToSet(
                styledAttributes.getInteger(6, 0));

        iconSpacing = (int) styledAttributes.getDimension(5, 0);

        int id = styledAttributes.getResourceId(7, 0);
        if (id != 0) {
            checkDrawable = StateDrawables.createStateDrawable(context, getResources(), id,
                    stateFlags);
        }

        // Gravity is applied only when some flag is set, so the default 0 keeps the superclass
        // gravity.
        EnumSet<Gravity> gravity = Gravity.fromFlags(styledAttributes.getInt(4, 0));
        if (!gravity.isEmpty()) {
            setGravity(Gravity.toFlags(gravity));
        }

        setTextColor(styledAttributes.getColor(8, Color.WHITE));

        float textSize = styledAttributes.getDimension(9, -1f);
        if (textSize != -1f) {
            // TextSize is in pixels
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // The styled integer is a TextWeight ordinal; the same weight is given to the secondary
        // label below.
        navTypeface = TextWeight.values()[styledAttributes.getInteger(10, 0)];
        setNavTypeface(navTypeface);

        // The secondary label is built by the factory from the same attributes and style, and it
        // starts GONE, so onMeasure and onDraw skip it until its visibility changes.
        secondaryLabel = ((StockViewFactory) controlContext).createViewWithStyle(NavLabel.class,
                context, attrs, defStyle);
        secondaryLabel.getView().setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        secondaryLabel.getView().setVisibility(GONE);
        secondaryLabel.setNavTypeface(navTypeface);
        final int textColor = styledAttributes.getColor(2, Color.WHITE);
        secondaryLabel.setTextColor(textColor);

        textSize = styledAttributes.getDimension(3, -1f);
        if (textSize != -1f) {
            // TextSize is in pixels
            secondaryLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // Create background drawable
        backgroundDrawable = StateDrawables.createListItemDrawableFromAttrs(context,
                    R.attr.navui_colorAccentSecondary, R.attr.navui_colorAccent);
        setBackgroundDrawable(backgroundDrawable);

        // Insets are read here, after the drawable and label setup, and before the TypedArray is
        // recycled.
        iconLeftInset = (int) styledAttributes.getDimension(0, 0);
        iconTopInset = (int) styledAttributes.getDimension(1, 0);

        styledAttributes.recycle();

        setOnCheckedChangeListener(new RadioCheckedListener(this));
    }

    public final int computeCompoundPadding(final boolean left) {
        // Worked example with an icon on the padded side: super padding 8, inset 4, icon width 24
        // and spacing 6 give 42.
        int padding = left ? super.getCompoundPaddingLeft() : super.getCompoundPaddingRight();
        // Space should only be added when then icon is placed at the far end of the line
        if (left != isEnabled2() && NavUtils.hasText(getText())) {
            if (checkDrawable != null) {
                padding += iconLeftInset;
                padding += checkDrawable.getIntrinsicWidth();
                padding += iconSpacing;
            }
        }
        return padding;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        boolean isClickable = false;

        // Only when the button is clickable should a click sound be played.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A click sound plays on ACTION_UP only for a clickable or long-clickable button; the
            // event is always passed on to the superclass.
            isClickable = isClickable() || isLongClickable();
            if (isClickable) {
                NavUtils.playClickSound(getView());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // The check drawable is not a compound drawable of the view, so its state has to be pushed
        // by hand and the view redrawn.
        if (checkDrawable != null) {
            final int[] drawableState = getDrawableState();
            checkDrawable.setState(drawableState);
            invalidate();
        }
    }

    @Override
    public int getCompoundPaddingLeft() {
        return computeCompoundPadding(true);
    }

    @Override
    public int getCompoundPaddingRight() {
        return computeCompoundPadding(false);
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    @Override
    public Model<NavRadioButton.Attribute> getModel() {
        if (boundModel == null) {
            setModel(Model.getModel(NavRadioButton.Attribute.class));
        }
        return boundModel.getModel();
    }

    /**
     * @return the TextWeight of the current typeface
     */
    public TextWeight getNavTypeface() {
        final Typeface customTypeface = super.getTypeface();
        final StockViewFactory factory = (StockViewFactory) controlContext;
        return factory.findFontKey(customTypeface);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (checkDrawable != null) {
            checkDrawable.setState(getDrawableState());
            // Vertical placement: CENTER_VERTICAL gives (height - iconHeight) / 2, for example (60
            // - 24) / 2 = 18; BOTTOM gives height - iconHeight; any other gravity keeps 0.
            final int verticalGravity = getGravity() & android.view.Gravity.VERTICAL_GRAVITY_MASK;
            final int drawableHeight = checkDrawable.getIntrinsicHeight();
            final int drawableWidth = checkDrawable.getIntrinsicWidth();
            int drawableTop = 0;
            switch (verticalGravity) {
                case android.view.Gravity.CENTER_VERTICAL:
                    drawableTop = (getHeight() - drawableHeight) / 2;
                    break;
                case android.view.Gravity.BOTTOM:
                    drawableTop = getHeight() - drawableHeight;
                    break;
                default:
            }
            drawableTop += iconTopInset;
            final int drawableBottom = drawableTop + drawableHeight;
            int drawableLeft;
            int drawableRight;
            // In right-to-left layouts the icon's right edge is iconLeftInset away from the view's
            // right edge.
            if (isEnabled2()) {
                drawableLeft = getWidth() - drawableWidth - iconLeftInset;
                drawableRight = getWidth() - iconLeftInset;
            } else {
                drawableLeft = iconLeftInset;
                drawableRight = drawableLeft + drawableWidth;
            }
            checkDrawable.setBounds(drawableLeft, drawableTop,
                    drawableRight, drawableBottom);
            checkDrawable.draw(canvas);
        }

        // The secondary label is not a child view, so it is drawn here, moved to the text column's
        // edge and to the bottom of the button.
        if (secondaryLabel.getView().getVisibility() == VISIBLE) {
            int left;
            if (isEnabled2()) {
                // Right-to-left: the label's right edge lines up with the end of the text area;
                // for example, width 300, padding 42 and label 100 give a left of 158.
                left = getWidth() - getCompoundPaddingRight() - secondaryLabel.getView().getWidth();
            } else {
                left = getCompoundPaddingLeft();
            }
            canvas.save();
            canvas.translate(left, getMeasuredHeight() - secondaryLabel.getView().getMeasuredHeight());
            secondaryLabel.getView().draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int resolvedLeft;
        int resolvedRight;

        // Positions the label at the bottom of the given bounds on the same side as in onDraw,
        // using the label's measured width and height.
        if(isEnabled2()){
            resolvedRight = right - getCompoundPaddingRight();
            resolvedLeft = resolvedRight - secondaryLabel.getView().getMeasuredWidth();
        } else{
            resolvedLeft = left + getCompoundPaddingLeft();
            resolvedRight = resolvedLeft + secondaryLabel.getView().getMeasuredWidth() ;
        }
        secondaryLabel.getView().layout(resolvedLeft,
                bottom - secondaryLabel.getView().getMeasuredHeight(),
                resolvedRight,
                bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only a label that is not GONE adds size; otherwise the superclass measurement stands.
        if (secondaryLabel.getView().getVisibility() != GONE) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
                // For a bounded width, the icon-side padding is taken from the space offered to
                // the label.
                widthSize -= computeCompoundPadding(!isEnabled2());
            }

            int vHeightMode = heightMode;
            // An exact height is relaxed to AT_MOST so the label can be shorter than the whole
            // button.
            if (vHeightMode == MeasureSpec.EXACTLY) {
                vHeightMode = MeasureSpec.AT_MOST;
            }

            final int secondaryLabelWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
            final int secondaryLabelHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, vHeightMode);

            secondaryLabel.getView().measure(secondaryLabelWidthSpec, secondaryLabelHeightSpec);

            final int labelExtent = secondaryLabel.getView().getMeasuredWidth()
                    + computeCompoundPadding(!isEnabled2());
            // The width becomes the larger of the label plus the icon-side padding and the
            // button's own measured width.
            int resolvedWidth = (labelExtent > getMeasuredWidth()) ?
                    labelExtent : getMeasuredWidth();
            int resolvedHeight = getMeasuredHeight() + secondaryLabel.getView().getMeasuredHeight();

            // The height is the button height plus the label height, capped by the spec; for
            // example, AT_MOST 100 with a 60 button and a 50 label gives 100 instead of 110.
            if (heightMode == MeasureSpec.EXACTLY ||
                    (heightMode == MeasureSpec.AT_MOST && resolvedHeight > heightSize)) {
                resolvedHeight = heightSize;
            }

            setMeasuredDimension(resolvedWidth, resolvedHeight);
        }
    }

    /**
     * @param modelBinding the modelBinding to set
     */
    @Override
    public void setModel(final ModelReader<NavRadioButton.Attribute> modelBinding) {
        // Clears the previous bindings; a null argument leaves the button unbound with a null
        // boundModel.
        modelBinder.execute();

        boundModel = modelBinding;
        if (modelBinding == null) {
            return;
        }

        ModelBindings<NavRadioButton.Attribute>.FilterScope filterScope =
                modelBinder.createFilterScope(modelBinding);

        filterScope.bindListener(NavRadioButton.Attribute.CHECKED, new RadioButtonCheckedBinding(this));
        filterScope.bindListener(NavRadioButton.Attribute.TEXT_DESCRIPTOR, new RadioTextBinder(this));
        filterScope.bindListener(NavRadioButton.Attribute.DESCRIPTION, new RadioDescriptionBinder(this));
    }

    public void setNavTypeface(final TextWeight fontKey) {
        // The typeface is chosen for the script of the text at call time; a later change of text
        // does not choose it again unless this is called again.
        ScriptLocale locale = ScriptLocale.detectScript(getText());
        final Typeface curTypeface =
                ((StockViewFactory) controlContext).createTypeface(getContext(), fontKey, locale);
        this.navTypeface = fontKey;
        super.setTypeface(curTypeface);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

}
