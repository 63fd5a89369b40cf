/*
 * A CheckBox control that reads its hit-area margins, button indicator, text weight and
 * focus-highlight settings from styled attributes. It keeps its text and checked state tied to a
 * keyed model through listeners that setModel binds. If no model has been set, getModel creates a
 * default one on first call. A focus highlight is drawn by a helper at the view's screen position.
 * onLayout and onFocusChange share that position through the screenLocation and locationStale
 * fields: it is cached and fetched again only after a layout marks it stale.
 */
package com.obsatro.navui.stockcontrolport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.obsatro.navui.controlport.NavCheckBox;
import com.obsatro.navui.core.Model;

import app.navui.binding.StyleAttrIds;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.HitAreaProvider;
import app.text.ScriptLocale;
import app.text.TextWeight;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.ui.binding.CheckBoxCheckedBinding;
import app.ui.binding.CheckBoxCheckedListener;
import app.ui.binding.CheckBoxTextBinding;
import app.ui.binding.StockViewFactory;
import app.util.StateDrawables;
import app.util.TouchDrawableHelper;

import java.util.Objects;
import java.util.Set;

@SuppressLint("ViewConstructor")
public class StockCheckBox extends CheckBox implements NavCheckBox, HitAreaProvider, View.OnFocusChangeListener {
    /**
     * setModel calls execute() on this set before storing the new reader, and creates a fresh
     * filter scope for each non-null model.
     */
    public final ModelBindings<CheckBoxProperty> m = new ModelBindings<>();
    public ModelReader<CheckBoxProperty> model;
    public ControlTag controlContext;
    /**
     * Extra touch margins in pixels per side. setExtendedHitArea treats a negative side as "keep
     * the current value".
     */
    public final Rect extendedHitArea = new Rect();
    public TextWeight navTypeface;
    public TouchDrawableHelper focusHighlighter;
    public final int[] screenLocation = new int[2];
    /**
     * Starts false, so before the first layout getViewLocationOnScreen returns the initial {0, 0}
     * without querying the screen.
     */
    public boolean locationStale;

    public StockCheckBox(ControlTag controlContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnFocusChangeListener(this);
        this.controlContext = controlContext;
        TypedArray attrArray = context.obtainStyledAttributes(attrs, StyleAttrIds.STOCK_CHECK_BOX, defStyle, 0);

        // Rect.set takes left, top, right, bottom, so attribute indices 4, 6, 5 and 3 supply those
        // sides in that order.
        extendedHitArea.set(attrArray.getDimensionPixelOffset(4, 0), attrArray.getDimensionPixelOffset(6, 0), attrArray.getDimensionPixelOffset(5, 0), attrArray.getDimensionPixelOffset(3, 0));
        Set<Integer> varyingState = StateDrawables.stateFlagsToSet(attrArray.getInteger(1, 0));
        int buttonIndicator = attrArray.getResourceId(0, 0);
        // An explicit button drawable at index 0 takes priority. Otherwise a state drawable is
        // built from the resource at index 2, using the state flags read from index 1.
        if (buttonIndicator != 0) {
            setButtonDrawable(buttonIndicator);
        } else {
            buttonIndicator = attrArray.getResourceId(2, 0);
            setButtonDrawable(StateDrawables.createStateDrawable(context, getResources(), buttonIndicator, varyingState));
        }

        // Attribute 14 is an ordinal into TextWeight: 0 picks the first constant, and a value past
        // the end throws ArrayIndexOutOfBoundsException.
        this.navTypeface = TextWeight.values()[attrArray.getInteger(14, 0)];
        setNavTypeface(this.navTypeface);

        this.focusHighlighter = new TouchDrawableHelper(getId(), ((StockViewFactory) getControlContext()).fontSource);
        // The seven attribute indices are passed in the order the helper's loadAttributes expects.
        this.focusHighlighter.loadAttributes(attrArray, new int[]{9, 13, 11, 10, 12, 8, 7});
        // Recycled only after the last attribute read, because the helper above still reads from
        // attrArray.
        attrArray.recycle();
        setOnCheckedChangeListener(new CheckBoxCheckedListener(this));
        TextPaint paint = this.getPaint();
        Objects.requireNonNull(this.controlContext);
        paint.setSubpixelText(true);
    }

    private int[] getViewLocationOnScreen() {
        if (this.locationStale) {
            // Cached until the next layout pass
            this.getLocationOnScreen(screenLocation);
            this.locationStale = false;
        }
        return this.screenLocation;
    }

    @Override
    public ControlTag getControlContext() {
        return this.controlContext;
    }

    @Override
    public Rect getExtendedHitArea() {
        // Returns a copy, so callers cannot change the stored margins except through
        // setExtendedHitArea.
        return new Rect(this.extendedHitArea);
    }

    @Override
    public Model<CheckBoxProperty> getModel() {
        if (this.model == null) {
            this.setModel(Model.getModel(CheckBoxProperty.class));
        }
        return this.model.getModel();
    }

    @Override
    public void setModel(ModelReader<CheckBoxProperty> model) {
        this.m.execute();
        this.model = model;
        if (model == null) {
            return;
        }
        ModelBindings<CheckBoxProperty>.FilterScope binder = this.m.createFilterScope(model);
        binder.bindListener(CheckBoxProperty.TEXT, new CheckBoxTextBinding(this));
        binder.bindListener(CheckBoxProperty.CHECKED, new CheckBoxCheckedBinding(this));
    }

    @Override
    public View getView() {
        return this;
    }

    public void setNavTypeface(TextWeight tc) {
        // The script is detected from the text present at this moment. Changing the text later
        // does not reselect the typeface unless this method is called again.
        ScriptLocale script = ScriptLocale.detectScript(this.getText());
        Typeface typeface = ((StockViewFactory) this.controlContext).createTypeface(this.getContext(), tc, script);
        this.navTypeface = tc;
        super.setTypeface(typeface);
    }

    @Override
    public TextWeight getNavTypeface() {
        return this.navTypeface;
    }

    @Override
    public int getTextColor() {
        return getCurrentTextColor();
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focusHighlighter.updateVisibility(hasFocus, this.getWidth(), this.getHeight(), this.getViewLocationOnScreen());
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Marked stale before the read below, so showAt receives the position after this layout
        // rather than the cached one.
        this.locationStale = true;       // Screen location may have changed
        if (this.isFocused()) {
            this.focusHighlighter.showAt(this.getWidth(), this.getHeight(), this.getViewLocationOnScreen());
        }
    }

    @Override
    public void setExtendedHitArea(Rect hitArea) {
        // Each negative side keeps its current value. For example, current (4,4,4,4) with hitArea
        // (-1,8,-1,8) becomes (4,8,4,8).
        this.extendedHitArea.set(
            hitArea.left < 0 ? this.extendedHitArea.left : hitArea.left,
            hitArea.top < 0 ? this.extendedHitArea.top : hitArea.top,
            hitArea.right < 0 ? this.extendedHitArea.right : hitArea.right,
            hitArea.bottom < 0 ? this.extendedHitArea.bottom : hitArea.bottom);
    }
}
