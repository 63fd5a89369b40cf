/*
 * Radio group container that reports check changes to the model's CHECKED_CHANGE_LISTENER
 * callbacks as a child position instead of a view id. The constructor reads item spacing and an
 * optional divider size from the STOCK_RADIO_GROUP style. setModel binds the ITEMS, CURRENT_ITEM
 * and ITEM_DESCRIPTIONS attributes to a builder and binders that receive this group. The group's
 * own check listener is always set to itself, and saving instance state is turned off for it and
 * its children.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;

import com.obsatro.navui.controlport.NavRadioButton;
import com.obsatro.navui.controlport.NavRadioGroup;
import com.obsatro.navui.core.Model;

import app.ui.binding.RadioGroupCheckBinder;
import app.ui.binding.RadioGroupDescriptionBinding;
import app.ui.binding.RadioGroupItemBuilder;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.CheckedChangeListener;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.navui.binding.StyleAttrIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The StockRadioGroup is an extension of {@link RadioGroup} and it is a container for the
 * {@link StockRadioButton}s. The StockRadioButton allows to show check icon to indicate radio
 * button's state change.
 */
public class StockRadioGroup extends RadioGroup implements NavRadioGroup,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Item spacings in pixels read from style attributes 1, 2 and 3; each is 0 when not styled.
     */
    public final int itemSpacingTop;
    public final int itemSpacingStart;
    public final int itemSpacingEnd;
    /**
     * Set only when style attribute 0 is present; hasItemDivider then becomes true.
     */
    public int itemDividerSize;

    public final ModelBindings<NavRadioGroup.Attribute> modelBinder = new ModelBindings<>();
    /**
     * Starts empty in the constructor.
     */
    public final List<NavRadioButton> radioButtons;
    public ModelReader<NavRadioGroup.Attribute> boundModel;
    public final ControlTag controlContext;
    public boolean hasItemDivider;

    public StockRadioGroup(final ControlTag controlContext, final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs);
        this.controlContext = controlContext;
        // A multi-touch gesture is not split across several radio buttons at once.
        setMotionEventSplittingEnabled(false);
        // The group is its own check listener, so onCheckedChanged below sees every change.
        setOnCheckedChangeListener(this);

        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                StyleAttrIds.STOCK_RADIO_GROUP, defStyle, defStyle);

        itemSpacingStart = (int) styledAttributes.getDimension(2, 0);
        itemSpacingTop = (int) styledAttributes.getDimension(1, 0);
        itemSpacingEnd = (int) styledAttributes.getDimension(3, 0);


        // getIndexCount only covers attributes the style actually sets, so the divider is flagged
        // only when attribute 0 is present.
        for (int n = styledAttributes.getIndexCount() - 1; n >=0; n--) {
            final int index = styledAttributes.getIndex(n);
            if (index == 0) {
                hasItemDivider = true;
                itemDividerSize = (int) styledAttributes.getDimension(index, 0);
            }
        }

        styledAttributes.recycle();

        // Collection of Radio Buttons
        radioButtons = new ArrayList<NavRadioButton>();
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    @Override
    public Model<NavRadioGroup.Attribute> getModel() {
        if (boundModel == null) {
            setModel(Model.getModel(NavRadioGroup.Attribute.class));
        }
        return boundModel.getModel();
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // With no model bound, check changes are not reported.
        if (boundModel == null) {
            return;
        }
        final Collection<CheckedChangeListener> listeners = boundModel.getModelCallbacks
                (NavRadioGroup.Attribute.CHECKED_CHANGE_LISTENER);

        // The position is the index of the child whose id equals checkedId; for example, checking
        // the third child gives 2, and the position stays -1 if no child has that id.
        if (!listeners.isEmpty()) {
            int index = -1;
            for (int i = 0; i < getChildCount(); ++i) {
                if (getChildAt(i).getId() == checkedId) {
                    index = i;
                    break;
                }
            }
            for (CheckedChangeListener listener : listeners) {
                listener.onCheckedChanged(index);
            }
        }
    }

    /**
     * @param modelBinding the modelBinding to set
     */
    @Override
    public void setModel(final ModelReader<NavRadioGroup.Attribute> modelBinding) {
        // Clears the previous bindings; a null argument leaves the group unbound.
        modelBinder.execute();

        boundModel = modelBinding;
        if (modelBinding == null) {
            return;
        }

        ModelBindings<NavRadioGroup.Attribute>.FilterScope filterScope =
                modelBinder.createFilterScope(modelBinding);

        filterScope.bindListener(NavRadioGroup.Attribute.ITEMS, new RadioGroupItemBuilder(this));
        filterScope.bindListener(NavRadioGroup.Attribute.CURRENT_ITEM, new RadioGroupCheckBinder(this));
        filterScope.bindListener(NavRadioGroup.Attribute.ITEM_DESCRIPTIONS, new
                RadioGroupDescriptionBinding(this));
    }

    /**
     * Nothing is saved, so the framework neither saves nor restores a checked state for this group
     * or its children.
     */
    @Override
    public void dispatchSaveInstanceState(final SparseArray<Parcelable> container) {
       // Do nothing : to avoid saving the state
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * True for a right-to-left layout.
     */
    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

}
