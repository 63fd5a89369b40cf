/*
 * Shows a quantity as two NavLabels, a value and a unit, which are inflated from a layout into
 * this LinearLayout and styled in the constructor from the STOCK_QUANTITY attributes. setModel
 * connects a model to both labels through FilterModels that map the model's VALUE and UNIT
 * attributes onto each label's TEXT, and it binds a QuantityBinder to the QUANTITY attribute.
 * Whenever VALUE or UNIT changes, modelCallback rescales the unit text from the value text size
 * and a percentage. It also sets the gap before the unit only when the unit has text. The
 * percentage comes either from one clamped value or from a per-script table chosen by the script
 * of the unit text. In a right-to-left layout, onMeasure can move the value label behind the unit.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;

import app.text.quantity.QuantityDescriptor;
import app.ui.binding.QuantityBinder;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.TextWeight;
import app.text.ScriptLocale;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.navui.binding.StyleAttrIds;

import java.text.Bidi;
import java.util.EnumMap;

/**
 * The Stock_Quantity is a composite control that is used to display quantities. A quantity is
 * typically displayed as a number followed by a unit (e.g. 20km or 10 min). The Stock_Quantity can
 * have a horizontal or vertical orientation depending on how you want to layout the value and unit.
 * The unit size can be set as a percentage of the value size. By default it is 100% or same size.
 * Localisation of the number format can be set within the number value.
 */

public class StockQuantity extends LinearLayout implements NavQuantity {

    /**
     * Holds the bindings made by setModel; setModel calls execute() on it first, before building
     * bindings for a new model.
     */
    public final ModelBindings<NavQuantity.Attribute> modelBinder = new ModelBindings<>();

    public NavLabel valueLabel;
    public NavLabel unitLabel;
    public ControlTag controlContext;
    /**
     * Gap in pixels before the unit label: its left margin in horizontal orientation, its top
     * margin in vertical orientation; modelCallback applies it only while the unit has text and
     * applies 0 otherwise.
     */
    public int valueUnitMargin = 0;
    /**
     * The unit label's right margin taken from the inflated layout, so reorderForBidi can set it
     * again when it rewrites the unit margins.
     */
    public int unitRightMargin = 0;
    /**
     * Unit text size as a percentage of the value text size, kept within 0..100 by its setters;
     * for example, a 40px value at 50 gives a 20px unit.
     */
    public float unitPercentage;
    public int valueMaxWidth = 0;
    public int unitMaxWidth = 0;
    /**
     * Read from styled attribute 3 and passed only to the value label's filter as
     * SHOULD_LOCALISE_NUMBERS_IN_STRINGS.
     */
    public boolean localiseNumbers;

    /**
     * Per-script unit percentages from an int array resource, where array index i maps to
     * ScriptLocale.values()[i]; when non-empty and a model is bound, updateUnitTextSize takes
     * unitPercentage from here.
     */
    public final EnumMap<ScriptLocale, Float> unitPercentages =
            new EnumMap<ScriptLocale, Float>(ScriptLocale.class);

    public ModelReader<NavQuantity.Attribute> boundModel;

    /**
     * Runs on every VALUE or UNIT change and once at the end of setModel; when getUnit returns
     * null it changes nothing, so the previous size and margin stay.
     */
    public final Model.Listener modelCallback = () -> {
        if (getUnit() != null) {
            updateUnitTextSize();
            setUnitMargin(NavUtils.hasText(getUnit()) ? valueUnitMargin : 0);
        }

    };

    public StockQuantity(final ControlTag controlContext, final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs);

        this.controlContext = controlContext;

        // Inflation has to come before the findViewById calls below, because both labels are
        // created by the layout.
        LinearLayout.inflate(context, R.layout.stockquantity, this);

        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                StyleAttrIds.STOCK_QUANTITY, defStyle, defStyle);

        localiseNumbers = styledAttributes.getBoolean(3, false);

        int color;
        int id;
        int orientation;
        int value;
        float textSize;

        // The value NavLabel
        valueLabel = (NavLabel) findViewById(R.id.quantity_value);

        // The unit NavLabel
        unitLabel = (NavLabel) findViewById(R.id.quantity_unit);
        // Read here, before any code in this class changes the unit margins, so it holds the
        // layout's own right margin.
        unitRightMargin = ((LayoutParams) unitLabel.getView().getLayoutParams()).rightMargin;

        // value text color
        color = styledAttributes.getColor(12, Color.WHITE);
        setValueTextColor(color);

        // value size
        textSize = styledAttributes.getDimension(15, -1f);
        // -1 is the "not styled" default, so the label keeps the size from its layout unless the
        // style sets one.
        if (textSize != -1f) {
            valueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // value custom navtype face
        value = styledAttributes.getInteger(16, 0);
        // The styled integer is used as a TextWeight ordinal, so 0 selects the first constant.
        setValueNavTypeface(TextWeight.values()[value]);

        // set left drawable
        id = styledAttributes.getResourceId(13, 0);
        if (id != 0) {
            valueLabel.setLeftDrawable(context, id);
        }

        // set right drawable
        id = styledAttributes.getResourceId(14, 0);
        if (id != 0) {
            valueLabel.setRightDrawable(context, id);
        }

        // unit text color
        color = styledAttributes.getColor(7, Color.WHITE);
        unitLabel.setTextColor(color);

        // unit custom percentages
        id = styledAttributes.getResourceId(2, 0);
        if (id != 0) {
            // Each index selects a ScriptLocale by ordinal, so the array must not have more
            // entries than ScriptLocale has constants.
            int[] percents = getResources().getIntArray(id);
            for (int index = 0; index < percents.length; index++) {
                ScriptLocale locale = ScriptLocale.values()[index];
                float percent = (float) percents[index];
                // Clamped like setUnitPercentageSize: 120 is stored as 100 and -5 as 0.
                if (percent < 0f) {
                    percent = 0f;
                }
                if (percent > 100f) {
                    percent = 100f;
                }
                unitPercentages.put(locale, percent);
            }

            // No model is bound yet, so updateUnitTextSize skips the table here; the table is used
            // once setModel runs modelCallback.
            updateUnitTextSize();
        } else {

            // unit text size
            unitPercentage = styledAttributes.getFloat(6, 100f);
            // Goes through the setter so that the 0..100 clamp and the unit rescale are both
            // applied.
            setUnitPercentageSize(unitPercentage);
        }

        // unit custom navtype face
        value = styledAttributes.getInteger(10, 0);
        setUnitNavTypeface(TextWeight.values()[value]);

        // set left drawable
        id = styledAttributes.getResourceId(8, 0);
        if (id != 0) {
            unitLabel.setLeftDrawable(context, id);
        }

        // set right drawable
        id = styledAttributes.getResourceId(9, 0);
        if (id != 0) {
            unitLabel.setRightDrawable(context, id);
        }

        // value/unit margin
        valueUnitMargin = (int) styledAttributes.getDimension(0, 0);

        // set orientation
        orientation = styledAttributes.getInteger(1, LinearLayout.HORIZONTAL);

        setOrientation(orientation);

        // In vertical orientation both labels are centred horizontally, so the unit sits under the
        // middle of the value.
        if (orientation == LinearLayout.VERTICAL) {
            ((LinearLayout.LayoutParams) valueLabel.getView().getLayoutParams()).gravity =
                    Gravity.CENTER_HORIZONTAL;

            ((LinearLayout.LayoutParams) unitLabel.getView().getLayoutParams()).gravity =
                    Gravity.CENTER_HORIZONTAL;
        }

        // set unit width
        int unitWidth = styledAttributes.getLayoutDimension(4, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) unitLabel.getView().getLayoutParams();
        // The width is written only when it differs from the inflated value; WRAP_CONTENT is the
        // default when the style does not set a width.
        if (layoutParams.width != unitWidth) {
            layoutParams.width = unitWidth;
        }

        // Value max width
        int maxWidth = (int) styledAttributes.getDimension(11, Integer.MAX_VALUE);
        // Integer.MAX_VALUE is the "not styled" default, so the setter is called only when the
        // style gives a limit.
        if (maxWidth != Integer.MAX_VALUE) {
            setValueMaxWidth(maxWidth);
        }

        // Unit max width
        maxWidth = (int) styledAttributes.getDimension(5, Integer.MAX_VALUE);
        if (maxWidth != Integer.MAX_VALUE) {
            setUnitMaxWidth(maxWidth);
        }

        // Recycled after the last read; the TypedArray must not be used after this.
        styledAttributes.recycle();
    }

    /**
     * @param modelBinding the modelBinding to set
     */
    @Override
    public void setModel(final ModelReader<NavQuantity.Attribute> modelBinding) {
        // Clears the bindings for any previous model first. A null argument leaves boundModel
        // null, so getUnit and getValue then return null.
        modelBinder.execute();

        boundModel = modelBinding;

        if (modelBinding == null) {
            return;
        }

        // Value filter: the label reads its TEXT from the model's VALUE attribute.
        FilterModel<NavLabel.Attribute, NavQuantity.Attribute> quantityValueFilter = new FilterModel<NavLabel
                .Attribute, NavQuantity.Attribute>
                (boundModel, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT,
                NavQuantity.Attribute.VALUE);

        quantityValueFilter.putBoolean(NavLabel.Attribute.SHOULD_LOCALISE_NUMBERS_IN_STRINGS,
                localiseNumbers);

        // Unit filter: the label reads its TEXT from the model's UNIT attribute; unlike the value
        // filter, it gets no localise flag.
        FilterModel<NavLabel.Attribute, NavQuantity.Attribute> quantityUnitFilter = new FilterModel<NavLabel.Attribute, NavQuantity.Attribute>
                (boundModel, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT,
                NavQuantity.Attribute.UNIT);

        modelBinder.bindModelControl(valueLabel, quantityValueFilter);
        modelBinder.bindModelControl(unitLabel, quantityUnitFilter);

        ModelBindings<NavQuantity.Attribute>.FilterScope filterScope =
                modelBinder.createFilterScope(boundModel);

        filterScope.addListener(NavQuantity.Attribute.UNIT, modelCallback, false);
        filterScope.addListener(NavQuantity.Attribute.VALUE, modelCallback, false);

        // The QuantityBinder gets both filters, so a QUANTITY descriptor can drive the value and
        // unit labels together.
        filterScope.bindListener(NavQuantity.Attribute.QUANTITY, new QuantityBinder(this,
                quantityValueFilter, quantityUnitFilter));

        // Run once now so that the unit size and margin match the model's current state without
        // waiting for a change.
        modelCallback.onChanged();
    }

    /**
     * @return the valid unit or null.
     */
    private String getUnit() {
        // A QUANTITY descriptor in the model takes precedence over the plain UNIT string; its unit
        // is resolved against this view's context.
        if (boundModel == null) {
            return null;
        }

        QuantityDescriptor q = (QuantityDescriptor) boundModel.getObject(NavQuantity.Attribute.QUANTITY);

        if (q != null) {
            return q.unit.resolve(getContext());
        }

        return boundModel.getString(NavQuantity.Attribute.UNIT);
    }

    /**
     * @return the valid value or null.
     */
    private String getValue() {
        // Same precedence as getUnit: the descriptor's value is used first, and the VALUE string
        // only when there is no descriptor.
        if (boundModel == null) {
            return null;
        }

        QuantityDescriptor q = (QuantityDescriptor) boundModel.getObject(NavQuantity.Attribute.QUANTITY);

        if (q != null) {
            return q.value.resolve(getContext());
        }

        return boundModel.getString(NavQuantity.Attribute.VALUE);
    }

    /**
     * @return true when neither the value nor the unit label is selectable
     */
    @Override
    public boolean isValueVisible() {
        return !valueLabel.isSelectable() && !unitLabel.isSelectable();
    }

    /**
     * @return whether the unit and value have text
     */
    @Override
    public boolean isUnitVisible() {
        // True only when both texts are non-empty; for example, value "20" with unit "" gives
        // false.
        return !(TextUtils.isEmpty(getValue()) || TextUtils.isEmpty(getUnit()));
    }

    @Override
    public void setValueTextSize(final int unit, final float size) {
        valueLabel.setTextSize(unit, size);
        // The unit size is derived from the value size, so it is recomputed after every change to
        // the value size.
        updateUnitTextSize();
    }

    @Override
    public void setValueTextAppearance(final Context context, final int appearanceId) {
        valueLabel.setRightDrawable(context, appearanceId);
    }

    /**
     * Puts the margin on the unit label's left side in horizontal orientation and on its top side
     * in vertical orientation.
     */
    public final void setUnitMargin(final int margin) {
        if (getOrientation() == HORIZONTAL) {
            NavUtils.setMargins(unitLabel.getView(), margin,
                    Integer.MIN_VALUE + 1, Integer.MIN_VALUE + 1, Integer.MIN_VALUE + 1);
        } else {
            NavUtils.setMargins(unitLabel.getView(), Integer.MIN_VALUE + 1,
                    margin, Integer.MIN_VALUE + 1, Integer.MIN_VALUE + 1);
        }
    }

    @Override
    public int getBaseline() {
        // Uses the value label's baseline, so parents that align children by baseline line up with
        // the number.
        return valueLabel.getView().getBaseline();
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    /**
     * @return the model
     */
    @Override
    public Model<NavQuantity.Attribute> getModel() {
        // With no model bound, a new one is created and bound through setModel, so the returned
        // model already has the label bindings.
        if (boundModel == null) {
            setModel(Model.getModel(NavQuantity.Attribute.class));
        }
        return boundModel.getModel();
    }

    public TextWeight getUnitNavTypeface() {
        return unitLabel.getNavTypeface();
    }

    public float getUnitPercentageSize() {
        return unitPercentage;
    }

    public CharSequence getUnitText() {
        return unitLabel.getText();
    }

    @Override
    public int getUnitTextColor() {
        return unitLabel.getTextColor();
    }

    public Rect getUnitTextEffectPadding() {
        return unitLabel.getTextEffectPadding();
    }

    public int getValueMaxWidth() {
        return valueMaxWidth;
    }

    public TextWeight getValueNavTypeface() {
        return valueLabel.getNavTypeface();
    }

    @Override
    public CharSequence getValueText() {
        return valueLabel.getText();
    }

    @Override
    public int getValueTextColor() {
        return valueLabel.getTextColor();
    }

    /**
     * @return the text effect padding of the value label
     */
    public Rect getValueTextEffectPadding() {
        return valueLabel.getTextEffectPadding();
    }

    public float getValueTextSize() {
        return valueLabel.getTextSize();
    }

    public int getValueUnitMargin() {
        return valueUnitMargin;
    }

    // In a right-to-left layout, moves the value label behind the unit when the unit reads
    // left-to-right and resets the unit margins.
    public final void reorderForBidi(final String unit) {
        // With DIRECTION_DEFAULT_RIGHT_TO_LEFT, text with no strong direction gets a right-to-left
        // base. So "km" returns true and moves the value to the end, while a unit made only of
        // digits returns false.
        if (isEnabled2() && new Bidi(unit, Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT).isLeftToRight()) {
            // Removing and adding the value label makes it the last child, after the unit.
            removeView(valueLabel.getView());
            addView(valueLabel.getView());
            if (getOrientation() == HORIZONTAL) {
                // Horizontal case: sets the unit's left gap to valueUnitMargin and its right
                // margin to the value read from the layout.
                NavUtils.setMargins(unitLabel.getView(), valueUnitMargin,
                        Integer.MIN_VALUE + 1, unitRightMargin, Integer.MIN_VALUE + 1);
            } else {
                NavUtils.setMargins(unitLabel.getView(), Integer.MIN_VALUE + 1, valueUnitMargin,
                        Integer.MIN_VALUE + 1, Integer.MIN_VALUE + 1);
            }
        }
    }

    public void updateUnitTextSize() {
        // The table is used only when it is non-empty and a model is bound. A null unit maps to
        // DEFAULT, a script with no entry falls back to the DEFAULT entry, and with neither entry
        // unitPercentage is kept.
        if (!unitPercentages.isEmpty() && boundModel != null) {
            final String unit = getUnit();
            final ScriptLocale locale = (unit == null) ? ScriptLocale.DEFAULT : ScriptLocale.detectScript(unit);
            Float unitPercentageSize = unitPercentages.get(locale);
            if (unitPercentageSize == null) {
                unitPercentageSize = unitPercentages.get(ScriptLocale.DEFAULT);
            }
            if (unitPercentageSize != null) {
                unitPercentage = unitPercentageSize;
            }
        }
        // Pixel size for the unit; for example, a value size of 36px at 75 percent gives 27px.
        final float valueTextSize = (valueLabel.getTextSize() * unitPercentage / 100f);
        // A negative result is never applied to the unit label.
        if (valueTextSize >= 0f) {
            unitLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Only right-to-left layouts reorder, and only when the model has a plain UNIT string; a
        // unit that comes from a QUANTITY descriptor is not read here.
        if (isEnabled2()) {
            String unit = null;
            if (boundModel != null) {
                unit = boundModel.getString(NavQuantity.Attribute.UNIT);
            }
            if (unit != null) {
                reorderForBidi(unit);
            }
        }
        // Measuring runs after any reordering, so it uses the new child order.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setMaxLines(int maxlines) {
        // Both labels get the same line limit.
        valueLabel.setMaxLines(maxlines);
        unitLabel.setMaxLines(maxlines);

    }

    public void setUnitMaxWidth(int maxWidth) {
        // The label is updated only when the limit changes; repeating the same value does nothing.
        if (unitMaxWidth != maxWidth) {
            unitMaxWidth = maxWidth;
            unitLabel.setMaxWidth(maxWidth);
        }
    }

    public void setUnitNavTypeface(final TextWeight fontKey) {
        unitLabel.setNavTypeface(fontKey);
    }

    @Override
    public void setUnitPercentageSize(final float percentage) {
        float validPercentage = percentage;

        if (validPercentage < 0f) {
            validPercentage = 0f;
        }
        if (validPercentage > 100f) {
            validPercentage = 100f;
        }
        unitPercentage = validPercentage;
        updateUnitTextSize();
    }

    @Override
    public void setUnitTextAppearance(final Context context, final int appearanceId) {
        unitLabel.setRightDrawable(context, appearanceId);
    }

    @Override
    public void setUnitTextColor(final int color) {
        unitLabel.setTextColor(color);
    }

    public void setValueMaxWidth(final int maxWidth) {
        if (valueMaxWidth != maxWidth) {
            valueMaxWidth = maxWidth;
            valueLabel.setMaxWidth(maxWidth);
        }
    }

    public void setValueNavTypeface(final TextWeight fontKey) {
        valueLabel.setNavTypeface(fontKey);
    }

    @Override
    public void setValueTextColor(final int color) {
        valueLabel.setTextColor(color);
    }

    public void setValueUnitMargin(final int margin) {
        // Stores the margin and applies it at once, even when the unit is empty; the next
        // modelCallback run sets 0 if the unit has no text.
        this.valueUnitMargin = margin;
        setUnitMargin(margin);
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
