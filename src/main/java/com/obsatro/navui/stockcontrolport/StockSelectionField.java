/*
 * A clickable RelativeLayout that acts as a NavSelectionField. It inflates an icon, a label and a
 * fixed icon, and takes their start drawables from the style attributes. Clicks and long clicks
 * are passed to listeners stored in the model. setModel rebinds the model so that ICON_IMAGE_ID
 * changes reach onChanged and the label's text is bound through LabelTextBinder.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;

import app.model.ModelBindings;
import app.model.ModelReader;
import app.navui.binding.StyleAttrIds;
import com.obsatro.navui.controlport.NavSelectionField;
import com.obsatro.navui.controlport.NavSelectionField.SelectionFieldKey;
import app.text.ClickListener;
import app.text.Control;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.LongClickListener;
import app.ui.binding.LabelTextBinder;
import app.util.StateDrawables;

import java.util.Collection;

@SuppressWarnings("checkstyle:classfanoutcomplexity")
public class StockSelectionField extends RelativeLayout implements NavSelectionField, Model.Listener, android.view.View.OnClickListener,
        android.view.View.OnLongClickListener {

    public final static int FLAG_NONE = 0;
    public final ModelBindings<SelectionFieldKey> binder = new ModelBindings<SelectionFieldKey>();
    public ControlTag controlContext;
    public ModelReader<SelectionFieldKey> model;
    public NavImage icon, fixedIcon;
    public NavLabel label;

    public StockSelectionField(final ControlTag controlContext, final android.content.Context context, final android.util.AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        this.controlContext = controlContext;
        this.setOnClickListener(this);
        this.setOnLongClickListener(this);
        this.setClickable(true);

        // FLAG_NONE is passed as defStyleRes, so only the attributes and the defStyle theme
        // attribute supply values, with no fallback style resource.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.SELECTION_FIELD, defStyle, FLAG_NONE);
        final Drawable iconDrawable = typedArray.getDrawable(1);
        final Drawable fixedIconDrawable = typedArray.getDrawable(2);
        // The TypedArray is recycled right after both drawables are read, as the platform
        // requires.
        typedArray.recycle();

        // Inflating with this as the root adds the layout's views as children, which is why the
        // findViewById lookups must come after it.
        inflate(context, R.layout.stockselectionfield, this);
        this.icon = (NavImage) findViewById(R.id.navui_selectionFieldIcon);
        this.label = (NavLabel) findViewById(R.id.navui_selectionFieldLabel);
        this.fixedIcon = (NavImage) findViewById(R.id.navui_selectionFieldFixedIcon);

        setBackgroundDrawable(StateDrawables.createPressedDrawable(context, R.attr.navui_colorAccentSecondary));
        // The icon is shown only when the style supplies a drawable; otherwise it keeps the
        // visibility given in the layout.
        if (iconDrawable != null) {
            this.icon.setImageDrawable(iconDrawable);
            this.icon.getView().setVisibility(VISIBLE);
        }
        // The fixed icon receives the styled drawable even when it is null.
        this.fixedIcon.setImageDrawable(fixedIconDrawable);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onChanged() {
        // A null ICON_IMAGE_ID hides the icon with GONE, so it takes no space in the layout.
        final Integer iconId = this.model.getInt(SelectionFieldKey.ICON_IMAGE_ID);

        if (iconId != null) {
            this.icon.setImageResource(iconId);
            this.icon.getView().setVisibility(VISIBLE);
        } else {
            this.icon.getView().setVisibility(GONE);
        }

    }

    @Override
    public ControlTag getControlContext() {
        return this.controlContext;
    }

    @Override
    public Model<SelectionFieldKey> getModel() {
        // Creates a SelectionFieldKey model on first access, so callers always get a non-null model.
        if (this.model == null) {
            this.setModel(Model.getModel(SelectionFieldKey.class));
        }
        return this.model.getModel();
    }

    @Override
    public void onClick(View view) {
        // Clicks before any model is set are ignored.
        if (this.model == null) {
            return;
        }
        final Collection<ClickListener> callbacks = this.model.getModelCallbacks(SelectionFieldKey.CLICK_LISTENER);

        for (ClickListener c : callbacks) {
            c.onClick(this);
        }

    }

    @Override
    public boolean onLongClick(View view) {
        boolean result = false;

        if (this.model == null) {
            return result;
        }

        final Collection<LongClickListener> callbacks = this.model.getModelCallbacks(SelectionFieldKey.LONG_CLICK_LISTENER);
        // The long click is reported as handled only when at least one listener is registered,
        // otherwise the event is left unconsumed.
        result = !callbacks.isEmpty();

        for (LongClickListener c : callbacks) {
            c.onLongClick(this);
        }

        return result;
    }

    @Override
    public void setModel(final ModelReader<SelectionFieldKey> m) {
        // Bindings from the previous model are disposed first so the old model stops updating this
        // view; a null model leaves the field unbound.
        this.binder.disposables.execute();
        this.model = m;
        if (m == null) {
            return;
        }
        ModelBindings<SelectionFieldKey>.FilterScope bb = this.binder.createFilterScope(m);
        bb.bindListener(SelectionFieldKey.ICON_IMAGE_ID, this);
        // The label is bound to the same model through the NavLabel attributes, so its text
        // follows the model's values.
        bb.bindFilteredControl(this.label, NavLabel.Attribute.class, LabelTextBinder.INSTANCE);
    }

    @Override
    public boolean isEnabled2() {
        // Returns whether the layout direction is right-to-left.
        return ControlUtils.isLayoutRtl(this);
    }

}
