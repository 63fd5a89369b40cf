/*
 * A wrapper that shows one label inflated from the free-space layout and passes its model straight
 * through to that label. getModel and setModel both delegate to the label, so this view keeps no
 * model of its own and its keys are NavLabel.Attribute values. The constructor runs init, so label
 * is set before either method can be called.
 */
package com.obsatro.navui.mobileviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavFreeSpaceView;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

public class MobileFreeSpaceView extends RelativeLayout implements NavFreeSpaceView {
    public NavLabel label;
    public ViewHost viewContext;

    public MobileFreeSpaceView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    /**
     * The lint annotation suppresses API-level warnings for this constructor only.
     */
    @SuppressLint("NewApi")
    public MobileFreeSpaceView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(viewHost, context);
    }

    public final void init(ViewHost viewHost, Context context) {

        this.viewContext = viewHost;
        // With this as the non-null root, inflate attaches the layout under this view and returns
        // the root, so rootView is this view.
        View rootView = RelativeLayout.inflate(context, R.layout.mobile_freespaceview, this);

        // findInterface searches the inflated views for the id and returns that view as a
        // NavLabel.
        this.label = (NavLabel) NavUtils.findInterface(rootView, R.id.mobile_label);
    }

    @Override
    public Model<NavLabel.Attribute> getModel() {
        // A label without its own model decides what is returned here, since the call is forwarded
        // without a check.
        return this.label.getModel();
    }

    @Override
    public void setModel(Model<NavLabel.Attribute> model) {
        this.label.setModel(model);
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
