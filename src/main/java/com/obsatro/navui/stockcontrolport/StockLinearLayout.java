/*
 * Linear layout that carries a control tag and an attribute model, and reports size changes to the
 * model's SIZE_CHANGED_LISTENER callbacks. getModel lazily creates a model, while setModel only
 * stores one without making any bindings.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.navui.controlport.NavLinearLayout;
import com.obsatro.navui.core.Model;

import app.text.ViewClickListener;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.model.ModelReader;

import java.util.Collection;

/**
 * Stock implementation of the {@link NavLinearLayout} control.
 */
public class StockLinearLayout extends LinearLayout implements NavLinearLayout {

    public final ControlTag controlContext;
    public ModelReader<Attribute> model;

    public StockLinearLayout(final ControlTag controlContext, final Context context, final AttributeSet attrs) {
        // Passes default style 0; the four-argument constructor passes the caller's style instead.
        super(context, attrs, 0);
        this.controlContext = controlContext;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    @Override
    public Model<Attribute> getModel() {
        // Creates a model on first access, so later calls return the same one until setModel
        // replaces it.
        if (model == null) {
            setModel(Model.getModel(NavLinearLayout.Attribute.class));
        }
        return model.getModel();
    }

    @Override
    public boolean isEnabled2() {
        // Returns the right-to-left layout check from ControlUtils for this view.
        return ControlUtils.isLayoutRtl(this);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // The model is read into a local once; with no model, no callbacks run. Each callback
        // receives onViewClicked with this layout on every size change, including the first layout
        // from zero size.
        ModelReader<Attribute> model = this.model;
        if (model != null) {
            final Collection<ViewClickListener> listeners = model.getModelCallbacks(Attribute.SIZE_CHANGED_LISTENER);
            for (final ViewClickListener listener : listeners) {
                listener.onViewClicked(this);
            }
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public void setModel(final ModelReader<Attribute> model) {
        // No bindings are made, so replacing or nulling the model only changes which callbacks
        // onSizeChanged finds.
        this.model = model;
    }

    public StockLinearLayout(final ControlTag controlContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.controlContext = controlContext;
    }

    @Override
    public View getView() {
        return this;
    }

}
