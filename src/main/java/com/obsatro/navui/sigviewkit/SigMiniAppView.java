/*
 * Wraps a mini-app view inflated from a layout and forwards the NavMiniAppView interface to it.
 * The constructor inflates the layout into this FrameLayout and then looks up the child by id as a
 * NavMiniAppView. The model accessors, panel ids, next-instruction view, view context, navigation
 * state and the ETA panel setter all go to that child. getView returns the wrapper itself, so
 * callers place the outer layout. The layout must contain a view with that id that implements the
 * interface, because the child is resolved only once, here.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavMiniAppView;
import com.obsatro.navui.viewkit.NavNextInstructionView;

import app.model.ModelReader;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

@SuppressLint("ViewConstructor")
public class SigMiniAppView extends FrameLayout implements NavMiniAppView {

    /**
     * Child found in the inflated layout. It is final and assigned once in the constructor, so
     * every delegating method below reads the same instance.
     */
    public final NavMiniAppView miniAppView;

    public SigMiniAppView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigMiniAppView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        inflate(context, R.layout.navui_sigminiappview,this);
        // This lookup runs after inflation because the id only exists once the layout has been
        // inflated into this view. requireInterfaceForId finds the child by id, and the result is
        // cast to the interface.
        miniAppView = (NavMiniAppView) NavUtils.requireInterfaceForId(this, R.id.navui_miniapp_view_id);
    }

    @Override
    public View getView() {
        // Returns the wrapper rather than the delegate, so the host attaches and measures the
        // outer FrameLayout that contains it.
        return this;
    }

    @Override
    public int getArrivalPanelViewId() {
        // Each getter and setter from here on passes straight through to miniAppView and adds no
        // state of its own.
        return miniAppView.getArrivalPanelViewId();
    }

    @Override
    public Model<MiniAppViewKey> getModel() {
        return miniAppView.getModel();
    }

    @Override
    public NavNextInstructionView getNextInstructionView() {
        return miniAppView.getNextInstructionView();
    }

    @Override
    public int getSuggestionsPanelViewId() {
        return miniAppView.getSuggestionsPanelViewId();
    }

    @Override
    public ViewHost getViewContext() {
        return miniAppView.getViewContext();
    }

    @Override
    public boolean isNavigating() {
        return miniAppView.isNavigating();
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setEtaPanelModel(ModelReader<NavEtaPanelView.EtaPanelAttribute> etaPanelModel) {
        miniAppView.setEtaPanelModel(etaPanelModel);
    }

    @Override
    public void setModel(Model<MiniAppViewKey> model) {
        miniAppView.setModel(model);
    }

}
