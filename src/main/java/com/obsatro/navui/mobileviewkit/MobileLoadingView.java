package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLoadingView;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

/**
 * Mobile specific loading view.
 */
public class MobileLoadingView extends RelativeLayout implements NavLoadingView {

    /** Label for the loading content */
    public NavLabel loadingLabel;

    /** The view model. */
    public Model<LoadingAttribute> model;

    /**
     * The view host passed in at construction; it is set before initView runs.
     */
    public ViewHost viewContext;

    /**
     * Creates a mobile loading view.
     * @param viewcontext  The client view context.
     * @param context  The client context.
     * @param attrs  The set of XML attributes or <code>null</code>.
     */
    public MobileLoadingView(final ViewHost viewcontext, final Context context, final AttributeSet attrs) {
        this(viewcontext, context, attrs, 0);
    }

    /**
     * Creates a mobile loading view with the specified style.
     * @param viewcontext  The client view context.
     * @param context  The client context.
     * @param attrs  The set of XML attributes or <code>null</code>.
     * @param def  The default style value.
     */
    public MobileLoadingView(final ViewHost viewcontext, final Context context, final AttributeSet attrs, final int def) {
        super(context, attrs, def);
        viewContext = viewcontext;
        // Inflates during construction, so loadingLabel is set before any setModel call.
        initView(context);
    }

    @Override
    public Model<LoadingAttribute> getModel() {
        if (model == null) {
            // Lazily creates an empty model so getModel never returns null after this call.
            setModel(new BaseModel<LoadingAttribute>(LoadingAttribute.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    /**
     * Set up the view components 
     * @param context Execution environment
     */
    public final void initView(final Context context) {
        RelativeLayout.inflate(context, R.layout.mobile_loadingview, this);

        /* Get the loading Text label */
        loadingLabel = NavUtils.getInterface(findViewById(R.id.mobile_contentLoadInfo));
    }

    @Override
    public void setModel(final Model<LoadingAttribute> newModel) {
        this.model = newModel;
        // A null model is stored but the label keeps its previous filter.
        if (newModel == null) {
            return;
        }
        final FilterModel<NavLabel.Attribute, LoadingAttribute> loadingTextFilterModel;
        loadingTextFilterModel = new FilterModel<NavLabel.Attribute, LoadingAttribute>(model, NavLabel.Attribute.class);

        loadingTextFilterModel.addFilter(NavLabel.Attribute.TEXT, LoadingAttribute.LOADING_TEXT);
        loadingLabel.setModel(loadingTextFilterModel);
    }

    @Override
    public boolean isVisible() {
        // Returns the right-to-left layout direction of this view, not whether it is shown.
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public View getView() {
        return MobileLoadingView.this;
    }

}
