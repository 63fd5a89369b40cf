/*
 * A RelativeLayout whose visibility is driven by a model and which keeps a TouchDrawableHelper
 * informed of its focus, size and screen position. initialize builds the helper from the host's
 * StockViewFactory and the view's styled attributes. The helper is refreshed on focus changes and,
 * while the view is attached, on every scroll of its view tree. setModel swaps models, clearing
 * listeners on the old one and adding a VisibilityListener that copies VISIBILITY onto this view.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavRelativeContainer;

import app.navui.binding.StyleAttrIds;
import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.ui.search.AppUtilsKt;
import app.util.TouchDrawableHelper;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.Visibility2;

public class SigRelativeContainer extends RelativeLayout implements NavRelativeContainer {
    /**
     * Reused for every location query, so the array returned by getViewLocationOnScreen is
     * overwritten by the next call.
     */
    public final int[] locationBuffer = new int[2];
    public Model<NavRelativeContainer.RelativeContainerProperty> model;
    /**
     * Skips the update while touchDrawableHelper is still null.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
        TouchDrawableHelper helper = this.touchDrawableHelper;
        if (helper != null) {
            helper.updateVisibility(hasFocus(), getWidth(), getHeight(), getViewLocationOnScreen());
        }
    };
    public TouchDrawableHelper touchDrawableHelper;
    public ViewHost viewContext;

    public static class VisibilityListener implements Model.Listener {
        public final SigRelativeContainer container;

        public VisibilityListener(SigRelativeContainer sigRelativeContainer) {
            this.container = sigRelativeContainer;
        }

        @Override
        public void onChanged() {
            Visibility2 visibility = (Visibility2) this.container.model.getEnum(NavRelativeContainer.RelativeContainerProperty.VISIBILITY);
            // A null visibility leaves the view as it is.
            if (visibility != null) {
                NavUtils.setVisibilityIfChanged(this.container, visibility.value);
            }
        }
    }

    public SigRelativeContainer(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, R.attr.navui_speedBubbleExtendedButtonStyle);
    }

    private int[] getViewLocationOnScreen() {
        getLocationOnScreen(this.locationBuffer);
        return this.locationBuffer;
    }

    @Override
    public Model<NavRelativeContainer.RelativeContainerProperty> getModel() {
        // Creates a default model on first access, going through setModel so the visibility
        // listener is attached.
        if (this.model == null) {
            setModel(Model.getModel(NavRelativeContainer.RelativeContainerProperty.class));
        }
        return this.model;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    public void initialize(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this.viewContext = viewHost;
        viewHost.getControlContext();
        // The host's control context must be a StockViewFactory; any other type throws
        // ClassCastException.
        StockViewFactory stockViewFactory = (StockViewFactory) this.viewContext.getControlContext();
        // Uses the id the view already has here, which the superclass constructor set from its XML
        // attributes.
        this.touchDrawableHelper = new TouchDrawableHelper(getId(), stockViewFactory.fontSource);
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, StyleAttrIds.touchDrawableAttrs);
        this.touchDrawableHelper.loadAttributes(styledAttributes, AppUtilsKt.getPrefIconOrder());
        styledAttributes.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and removed in onDetachedFromWindow, so the tree observer
        // does not keep calling into a detached view.
        getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Passes the new focus state directly, where the scroll path reads hasFocus().
        this.touchDrawableHelper.updateVisibility(gainFocus, getWidth(), getHeight(), getViewLocationOnScreen());
    }

    @Override
    public void setModel(Model<NavRelativeContainer.RelativeContainerProperty> newModel) {
        Model<NavRelativeContainer.RelativeContainerProperty> oldModel = this.model;
        if (oldModel != null) {
            // Clears the old model's listeners so it no longer changes this view's visibility.
            oldModel.removeModelChangedListeners();
        }
        this.model = newModel;
        if (newModel != null) {
            newModel.addModelChangedListener(NavRelativeContainer.RelativeContainerProperty.VISIBILITY, new VisibilityListener(this));
        }
    }

    public SigRelativeContainer(ViewHost viewHost, Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet);
        initialize(viewHost, context, attributeSet);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
