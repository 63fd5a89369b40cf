/*
 * Wraps an internal ViewStub whose layout resource comes from the attribute model. setModel
 * subscribes this object to RES_LAYOUT, onChanged copies the current value into the stub, and
 * getView returns the stub rather than this view. When the stub inflates, InflateListener gives
 * the inflated view the stub's layout direction and then unregisters itself.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

import com.obsatro.navui.controlport.NavViewStub;
import com.obsatro.navui.core.Model;

import app.text.ControlTag;
import app.text.ControlUtils;
import app.model.ModelReader;
import app.model.ModelBindings;

public class StockViewStub extends View implements NavViewStub, Model.Listener
{
    public final ModelBindings<Attribute> bindings;
    /**
     * Built from the same attrs and style as this view; it is the view that getView hands out.
     */
    public final ViewStub stub;
    public final ControlTag controlContext;
    public ModelReader<Attribute> model;

    @SuppressWarnings("deprecation")
    public StockViewStub(ControlTag controlContext, final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        this.bindings = new ModelBindings<Attribute>();
        this.model = null;

        this.controlContext = controlContext;
        stub = new ViewStub(context, attrs, defStyle);
        stub.setOnInflateListener(new InflateListener());
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    /**
     * Executes the existing bindings before swapping models; a null reader leaves no listener
     * bound.
     */
    @Override
    public void setModel(final ModelReader<Attribute> modelReader)
    {
        bindings.execute();
        this.model = modelReader;
        if (modelReader == null)
        {
            return;
        }
        // Registers this Model.Listener for RES_LAYOUT, so onChanged below reads that attribute.
        bindings.createFilterScope(modelReader).bindListener(Attribute.RES_LAYOUT, this);
    }

    @Override
    public View getView()
    {
        return stub;
    }

    /**
     * Direct model access is not supported here; ControlUtils.getModelUnsupported handles the
     * call.
     */
    @Override
    @Deprecated
    public Model getModel()
    {
        return ControlUtils.getModelUnsupported(this);
    }

    @Override
    public void onChanged()
    {
        final Integer resId = model.getInt(Attribute.RES_LAYOUT);
        // A null value leaves the stub's previous layout resource in place.
        if (resId == null)
        {
            return;
        }
        // Only sets the resource, which takes effect when the stub inflates.
        stub.setLayoutResource(resId);
    }


    /**
     * Static, so it holds no reference to the enclosing StockViewStub and acts on whichever stub
     * reports the inflate.
     */
    public static final class InflateListener implements ViewStub.OnInflateListener
    {
        InflateListener()
        {
            // Intentionally empty
        }

        @Override
        public void onInflate(final ViewStub actualStub, final View inflated)
        {
            // Set the layout direction of the inflated view to match the stub
            inflated.setLayoutDirection(actualStub.getLayoutDirection());
            // Discard the listener: it should only act on the first inflate, to set the layout direction.
            actualStub.setOnInflateListener(null);
        }
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }
}
