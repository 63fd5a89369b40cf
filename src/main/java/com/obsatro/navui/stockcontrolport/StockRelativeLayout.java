/*
 * A RelativeLayout that acts as a NavRelativeLayout control. It holds its control tag and a model
 * that is created lazily on first access. It forwards every size change to the listeners
 * registered under SIZE_CHANGED_LISTENER.
 */
package com.obsatro.navui.stockcontrolport;

import android.widget.RelativeLayout;

import com.obsatro.navui.controlport.NavRelativeLayout;
import com.obsatro.navui.core.Model;

import app.model.ModelReader;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.ViewClickListener;

import java.util.Collection;

@SuppressWarnings("checkstyle:classfanoutcomplexity")
public class StockRelativeLayout extends RelativeLayout implements NavRelativeLayout {
    public final ControlTag controlContext;
    public ModelReader<NavRelativeLayout.Attribute> model;

    @Override
    public android.view.View getView() {
        return this;
    }

    public StockRelativeLayout(final ControlTag controlCtx, final android.content.Context context, final android.util.AttributeSet attrs) {
        super(context, attrs, 0);
        this.controlContext = controlCtx;
    }

    public StockRelativeLayout(final ControlTag controlCtx, final android.content.Context context, final android.util.AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.controlContext = controlCtx;
    }

    @Override
    public ControlTag getControlContext() {
        return this.controlContext;
    }

    @Override
    public Model<NavRelativeLayout.Attribute> getModel() {
        // The first call with no model creates one for the Attribute keys, so getModel never
        // returns from a null reader.
        if (this.model == null) {
            setModel(Model.getModel(NavRelativeLayout.Attribute.class));
        }

        return this.model.getModel();
    }

    @Override
    public void setModel(final ModelReader<NavRelativeLayout.Attribute> m) {
        this.model = m;
    }

    @Override
    public void onSizeChanged(final int newWidth, final int newHeight, final int oldWidth, final int oldHeight) {
        // Without a model there are no listeners; returning here also avoids creating a model just
        // because the layout was resized.
        if (this.model == null) {
            return;
        }

        final Collection<ViewClickListener> callbacks = this.model.getModelCallbacks(Attribute.SIZE_CHANGED_LISTENER);

        for (ViewClickListener c : callbacks) {
            // Each listener gets onViewClicked with this layout as the view, even though a size
            // change and not a click triggered it.
            c.onViewClicked(this);
        }
    }

    @Override
    public boolean isEnabled2() {
        // Returns whether the layout direction is right-to-left.
        return ControlUtils.isLayoutRtl(this);
    }

}
