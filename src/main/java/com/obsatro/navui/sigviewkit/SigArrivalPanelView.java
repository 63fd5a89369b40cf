/*
 * Wraps an inner NavArrivalPanelView inflated from its own layout. The reader, view context and
 * focusable views are all taken from the inner panel. Focus changes and visibility are applied to
 * this wrapper through ViewStateHelper and LayoutDirectionHelper.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavArrivalPanelView;

import app.focus.Focusable;
import app.model.ModelReader;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.screen.NavUtils;

import java.util.Set;

@SuppressLint("ViewConstructor")
public class SigArrivalPanelView extends FrameLayout implements NavArrivalPanelView {

    /**
     * Looked up by id in the inflated layout, so the constructor's inflate call must run first.
     */
    public final NavArrivalPanelView innerPanel;

    public SigArrivalPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.navui_sigarrivalpanel, this);

        innerPanel = (NavArrivalPanelView) NavUtils.requireInterfaceForId(this, R.id.sig_arrivalpanel_id);
    }

    /**
     * Passes the reader through unchanged; the wrapper keeps no reference to it.
     */
    @Override
    public void setModelReader(ModelReader<ArrivalPanelProperty> modelReader) {
        innerPanel.setModelReader(modelReader);
    }

    @Override
    public ViewHost getViewContext() {
        return innerPanel.getViewContext();
    }

    /**
     * Focus navigation sees only the inner panel's focusable views.
     */
    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        return innerPanel.getFocusableViews();
    }

    /**
     * Applies focus state to the wrapper rather than to the inner panel.
     */
    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    @Deprecated
    public Model getModel() {
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Deprecated
    public ModelReader getModelReader() {
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }
}
