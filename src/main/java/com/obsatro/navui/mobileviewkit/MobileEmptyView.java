/*
 * A view that shows nothing of its own and holds a model created once in the constructor through
 * Model.getModel. setModel ignores its argument and the field is final, so getModel always returns
 * that constructor model.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavEmptyView;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;

public final class MobileEmptyView extends FrameLayout implements NavEmptyView {

    public final ViewHost viewContext;
    public final Model<NavEmptyView.EmptyViewProperty> model;

    /**
     * The argument is discarded, so callers can't replace the model this view holds.
     */
    @Override
    public void setModel(final Model<NavEmptyView.EmptyViewProperty> model) {
    }

    @Override
    public Model<NavEmptyView.EmptyViewProperty> getModel() {
        return model;
    }

    public MobileEmptyView(ViewHost viewContext, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewContext = viewContext;
        // Model is used as a raw type here; the assignment relies on the factory returning a model
        // keyed by NavEmptyView.EmptyViewProperty.
        Model model = Model.getModel(NavEmptyView.EmptyViewProperty.class);
        this.model = model;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
