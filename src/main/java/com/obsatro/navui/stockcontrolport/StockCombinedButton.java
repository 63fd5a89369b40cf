/*
 * A two-position toggle built on CheckBox, where checked means Position2.RIGHT and unchecked means
 * LEFT. It shows a left and a right compound icon, each shifted toward the centre by iconInset.
 * Changes to the model's SELECTED value reach onChanged, which sets the checked state and
 * refreshes the focus highlight. That highlight is shown at the view's current screen coordinates
 * while the view is focused. When the view is not focused, its entry is removed from the helper's
 * TouchLayout host. If no model is set, the first getModel call seeds one from the styled
 * selectedIndex.
 */
package com.obsatro.navui.stockcontrolport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.obsatro.navui.controlport.NavCombinedButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stocksystemport.TouchLayout;

import app.model.ModelBindings;
import app.model.ModelReader;
import app.navui.binding.StyleAttrIds;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.HitAreaProvider;
import app.ui.binding.CombinedButtonCheckedListener;
import app.ui.binding.StockViewFactory;
import app.util.StateDrawables;
import app.util.TouchDrawableHelper;
import app.util.TouchHost;

import java.util.Objects;
import java.util.Set;

@SuppressLint("ViewConstructor")
public class StockCombinedButton extends CheckBox implements NavCombinedButton, HitAreaProvider, Model.Listener, View.OnFocusChangeListener {
    public final ModelBindings<CombinedButtonProperty> m = new ModelBindings<>();
    public ModelReader<CombinedButtonProperty> model;
    public ControlTag controlContext;
    public final Rect extendedHitArea = new Rect();
    public TouchDrawableHelper focusHighlighter;
    /**
     * 0 selects LEFT and 1 selects RIGHT. Any other value makes the first getModel call throw
     * IllegalArgumentException.
     */
    public int selectedIndex;
    public int iconInset;
    /**
     * -1 as an ARGB int is opaque white. It is also the fallback when attribute 3 is absent.
     */
    public int backgroundColor = -1;


    public StockCombinedButton(ControlTag controlContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.controlContext = controlContext;
        TextPaint paint = this.getPaint();
        Objects.requireNonNull(this.controlContext);
        paint.setSubpixelText(true);

        TypedArray attrArray = context.obtainStyledAttributes(attrs, StyleAttrIds.STOCK_COMBINED_BUTTON, defStyle, 0);
        // Read before setIconDrawables, which positions both icons using iconInset.
        iconInset = attrArray.getDimensionPixelSize(8, 0);
        setIconDrawables(attrArray.getDrawable(9), attrArray.getDrawable(11));
        this.focusHighlighter = new TouchDrawableHelper(this.getId(), ((StockViewFactory) this.getControlContext()).fontSource);
        final int highlightResourceId = attrArray.getResourceId(10, 0);
        // Highlight attributes come from a separate style resource. loadAttributes is called only
        // when index 10 names one.
        if (highlightResourceId != 0) {
            final TypedArray highlightAttrs = context.getTheme().obtainStyledAttributes(highlightResourceId, StyleAttrIds.FOCUS_HIGHLIGHT);
            this.focusHighlighter.loadAttributes(highlightAttrs, new int[]{2, 6, 4, 3, 5, 1, 0});
            highlightAttrs.recycle();
        }
        selectedIndex = attrArray.getInteger(2, 0);

        // Indices 5, 7, 6 and 4 supply the left, top, right and bottom margins.
        extendedHitArea.set(attrArray.getDimensionPixelOffset(5, 0), attrArray.getDimensionPixelOffset(7, 0), attrArray.getDimensionPixelOffset(6, 0), attrArray.getDimensionPixelOffset(4, 0));

        Set<Integer> varyingState = StateDrawables.stateFlagsToSet(attrArray.getInteger(0, 0));
        int buttonIndicator = attrArray.getResourceId(1, 0);
        backgroundColor = attrArray.getColor(3, -1);
        // The background state drawable is built from the indicator resource, the state flags from
        // index 0 and backgroundColor.
        this.setBackgroundDrawable(StateDrawables.createStateDrawableFromArray(context, this.getResources(), buttonIndicator, varyingState, -1, backgroundColor));
        attrArray.recycle();

        setOnCheckedChangeListener(new CombinedButtonCheckedListener(this));
        this.setOnFocusChangeListener(this);
    }

    private int[] getOnScreenCoordinates() {
        // Not cached: every highlight refresh queries the screen position afresh.
        int[] coordinates = new int[2];
        this.getLocationOnScreen(coordinates);
        return coordinates;
    }

    @Override
    public void onChanged() {
        Position2 val = this.model.getEnum(CombinedButtonProperty.SELECTED);
        // Any SELECTED value other than RIGHT, including null, unchecks the box.
        this.setChecked(Position2.RIGHT.equals(val));
        this.refreshFocusHighlight();
    }

    @Override
    public void setDimensions(final int leftIconId, final int rightIconId) {
        final Drawable leftDrawable = loadDrawable(leftIconId);
        final Drawable rightDrawable = loadDrawable(rightIconId);
        setIconDrawables(leftDrawable, rightDrawable);
    }

    public final Drawable loadDrawable(final int iconResource) {
        // Resource id 0 means "no icon". mutate() gives this view its own drawable state, so
        // setting bounds does not affect other users of the same resource.
        final Drawable leftDrawable = iconResource == 0 ? null : getContext().getResources().getDrawable(iconResource);
        return leftDrawable == null ? null : leftDrawable.mutate();
    }

    public final void setIconDrawables(final Drawable leftIcon, final Drawable rightIcon) {
        if (leftIcon != null) {
            // The left icon is shifted right by iconInset. For example, inset 8 and width 24 give
            // horizontal bounds 8 to 32.
            leftIcon.setBounds(iconInset, 0, iconInset + leftIcon.getIntrinsicWidth(), leftIcon.getIntrinsicHeight());
        }
        if (rightIcon != null) {
            // The right icon is shifted left by iconInset. With inset 8 and width 24, it spans -8
            // to 16.
            rightIcon.setBounds(-iconInset, 0, -iconInset + rightIcon.getIntrinsicWidth(), rightIcon.getIntrinsicHeight());
        }
        setCompoundDrawables(leftIcon, null, rightIcon, null);
    }

    @Override
    public ControlTag getControlContext() {
        return this.controlContext;
    }

    @Override
    public Rect getExtendedHitArea() {
        return new Rect(this.extendedHitArea);
    }

    @Override
    public Model<CombinedButtonProperty> getModel() {
        if (this.model == null) {
            Model<CombinedButtonProperty> m = Model.getModel(CombinedButtonProperty.class);
            Position2 val;
            switch (this.selectedIndex) {
                case 0: val = Position2.LEFT; break;
                case 1: val = Position2.RIGHT; break;
                default: throw new IllegalArgumentException("Unknown value - there are only two states");
            }
            // SELECTED is seeded from the styled index before setModel binds this view as its
            // listener.
            m.putObject(CombinedButtonProperty.SELECTED, val);
            this.setModel(m);
        }
        return this.model.getModel();
    }

    @Override
    public void setModel(ModelReader<CombinedButtonProperty> model) {
        this.m.execute();
        this.model = model;
        if (model == null) {
            return;
        }
        // The view itself is the listener, so its onChanged runs for SELECTED changes.
        this.m.bindListener(model, CombinedButtonProperty.SELECTED, this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

    public final void refreshFocusHighlight() {
        if (this.isFocused()) {
            this.focusHighlighter.showAt(this.getWidth(), this.getHeight(), this.getOnScreenCoordinates());
        } else {
            TouchDrawableHelper tdh = this.focusHighlighter;
            // When unfocused, this removes the drawable keyed by the helper's targetId from the
            // host layout and redraws it. The cast requires the host to be a TouchLayout.
            TouchHost host = tdh.host;
            if (host != null) {
                int targetId = tdh.targetId;
                TouchLayout layout = (TouchLayout) host;
                layout.drawables.remove(Integer.valueOf(targetId));
                layout.invalidate();
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.refreshFocusHighlight();
    }

    @Override
    public void setEnabled(Position2 enabled) {
        // Null is rejected here, whereas onChanged treats a null SELECTED value as LEFT.
        if (enabled == null) {
            throw new NullPointerException("Enabled state is null");
        }
        this.setChecked(Position2.RIGHT.equals(enabled));
    }

    @Override
    public void setExtendedHitArea(Rect hitArea) {
        // Each negative side keeps its current margin; non-negative sides replace it.
        this.extendedHitArea.set(hitArea.left < 0 ? this.extendedHitArea.left : hitArea.left, hitArea.top < 0 ? this.extendedHitArea.top : hitArea.top, hitArea.right < 0 ? this.extendedHitArea.right : hitArea.right, hitArea.bottom < 0 ? this.extendedHitArea.bottom : hitArea.bottom);
    }

    public void setIconInset(int newInset) {
        iconInset = newInset;
        // Entries 0 and 2 are the left and right drawables. Re-applying them recomputes their
        // bounds with the new inset.
        Drawable[] compoundDrawables = getCompoundDrawables();
        setIconDrawables(compoundDrawables[0], compoundDrawables[2]);
    }
}
