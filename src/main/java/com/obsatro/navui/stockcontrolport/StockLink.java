/*
 * A clickable row that shows an icon and a text label from an inflated layout, with its state held
 * in an attribute model. The constructor reads style attributes and inflates the layout, then puts
 * the highlight values into the model, which getModel creates on first use. setModel binds this
 * view as a listener for text, text descriptor and highlighted changes, and onChanged copies those
 * values into the label and icon. Clicks and long clicks are passed on to callbacks stored in the
 * model.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavLink;
import com.obsatro.navui.core.Model;

import app.navui.binding.StyleAttrIds;
import app.text.ClickListener;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.LongClickListener;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.util.StateDrawables;

import java.util.Collection;

/**
 * This class is the default implementation of the NavLink control. It is responsible to visualize the link control.
 */
public class StockLink extends RelativeLayout implements NavLink, Model.Listener, View.OnClickListener,
        View.OnLongClickListener {

    public final ModelBindings<Attribute> modelBinder;

    public ModelReader<Attribute> model;

    public NavImage linkImage;

    public NavLabel linkLabel;

    public ControlTag controlContext;

    public Drawable icon;
    public int defaultTextColor;

    public StockLink(ControlTag p_controlTag, Context p_context, AttributeSet p_attrs, int p_defStyle) {
        super(p_context, p_attrs, p_defStyle);

        this.modelBinder = new ModelBindings<Attribute>();
        this.controlContext = p_controlTag;

        setOnClickListener(this);
        setOnLongClickListener(this);
        this.setClickable(true);

        TypedArray a = p_context.obtainStyledAttributes(p_attrs, StyleAttrIds.stockLink, p_defStyle, 0);

        // Styleable indices: 0 highlight color, 1 highlighted, 2 icon, 3 max lines
        icon = a.getDrawable(2);
        boolean isHighlighted = a.getBoolean(1, false);
        // The highlight color falls back to -1 when the style does not set it.
        int highlightColor = a.getColor(0, -1);

        inflate(p_context, R.layout.stocklink, this);

        linkImage = (NavImage) findViewById(R.id.navui_linkImage);
        linkLabel = (NavLabel) findViewById(R.id.navui_linkLabel);
        // The label's color is saved before any highlighting so that onChanged can restore it when
        // the highlight is turned off.
        defaultTextColor = linkLabel.getTextColor();

        // This is read after inflation so that the default comes from the inflated label's own
        // limit; the TypedArray is recycled only after this last read.
        int maxLines = a.getInt(3, linkLabel.getMaxLines());
        a.recycle();
        // A negative value means no limit, so -1 becomes Integer.MAX_VALUE.
        if (maxLines < 0) {
            maxLines = Integer.MAX_VALUE;
        }
        linkLabel.setMaxLines(maxLines);
        linkImage.setImageDrawable(icon);

        // Calling getModel here creates and binds a model if none was set.
        getModel().putInt(Attribute.HIGHLIGHT_COLOR, highlightColor);
        getModel().putBoolean(Attribute.HIGHLIGHTED, isHighlighted);

        setBackgroundDrawable(StateDrawables.createPressedDrawable(p_context, R.attr.navui_colorAccentSecondary));
    }

    /*
     * View.OnClickListener
     */
    @Override
    public void onClick(View p_view) {
        // The model field is checked directly rather than through getModel, so a click before any
        // model exists does nothing and does not create a model.
        if (model != null) {
            for (ClickListener clickListener : model.<ClickListener>getModelCallbacks(Attribute.CLICK_LISTENER)) {
                clickListener.onClick(this);
            }
        }
    }

    /*
     * Model.Listener
     */
    @Override
    public void onChanged() {

        // Explicit TEXT wins, and the descriptor is resolved against the context only when TEXT is
        // null.
        CharSequence text = getModel().getCharSequence(Attribute.TEXT);
        if (text == null) {
            text = getModel().getString(Attribute.TEXT_DESCRIPTOR, getContext());
        }
        Integer highlightColor = getModel().getInt(Attribute.HIGHLIGHT_COLOR);
        Boolean isHighlighted = getModel().getBoolean(Attribute.HIGHLIGHTED);

        // If both are null, the label keeps its current text.
        if (text != null) {
            linkLabel.getModel().putCharSequence(NavLabel.Attribute.TEXT, text);
        }

        // Highlighting needs the flag to be true and a color to be present; in every other case
        // the icon filter is cleared and the saved default color is restored.
        if (isHighlighted != null && highlightColor != null && isHighlighted) {
            linkImage.setImageTint(highlightColor, PorterDuff.Mode.MULTIPLY);
            linkLabel.setTextColor(highlightColor);
        } else {
            linkImage.setImageColorFilter(null);
            linkLabel.setTextColor(defaultTextColor);
        }
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    @Override
    public Model<Attribute> getModel() {
        // The model is created lazily, which also binds this view as its listener through
        // setModel.
        if (model == null) {
            setModel(Model.getModel(Attribute.class));
        }
        return model.getModel();
    }

    @Override
    public boolean onLongClick(View p_view) {
        boolean handled = false;

        if (model != null) {
            Collection<LongClickListener> longClickListeners = model.getModelCallbacks(Attribute.LONG_CLICK_LISTENER);
            // The long click counts as handled when at least one listener is registered, whatever
            // those listeners do.
            handled = !longClickListeners.isEmpty();
            for (LongClickListener listener : longClickListeners) {
                listener.onLongClick(this);
            }
        }

        return handled;
    }

    @Override
    public void setModel(ModelReader<Attribute> model) {
        modelBinder.execute();

        this.model = model;
        // Passing null detaches the view; the click handlers then stop forwarding events.
        if (model == null) {
            return;
        }

        // HIGHLIGHT_COLOR is not bound, so changing only the color does not trigger onChanged
        // until one of the bound attributes changes.
        ModelBindings<Attribute>.FilterScope filterScope = modelBinder.createFilterScope(model);
        filterScope.bindListener(Attribute.TEXT, this);
        filterScope.bindListener(Attribute.TEXT_DESCRIPTOR, this);
        filterScope.bindListener(Attribute.HIGHLIGHTED, this);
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
