package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obsatro.navui.core.Model;

import app.navview.EmptyKey;
import app.navview.ViewHost;
import app.navview.ViewWrapper;

/**
 * Placeholder view with no children; its model is fixed at construction and never replaced.
 */
public final class MobileEmptyView extends FrameLayout implements ViewWrapper {

    public final ViewHost viewContext;
    public final Model<EmptyKey> model;

    /**
     * Intentionally a no-op because the model field is final; getModel always returns the model
     * built in the constructor.
     */
    @Override
    public void setModel(final Model<EmptyKey> model) {
    }

    @Override
    public Model<EmptyKey> getModel() {
        return model;
    }

    public MobileEmptyView(ViewHost viewContext, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewContext = viewContext;
        // Model is used as a raw type here; the assignment relies on the factory returning a model
        // keyed by EmptyKey.
        Model model = Model.getModel(EmptyKey.class);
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
}
