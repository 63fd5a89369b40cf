/*
 * A split-screen panel view that inflates its layout, looks up its back buttons, images and text
 * label, and binds them to a parent model reader. The constructor must run first because it fills
 * every child field. setModelReader then connects the children to the parent's keys through filter
 * models and registers one updater per parent key for ICON, ICON_BACKGROUND_COLOR, TEXT and MODE.
 * For focus handling, only the full and condensed back buttons are reported as focusable.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.FilterModel;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSplitScreenSearchMapBackView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.model.FilterModel2;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.focus.FocusableViewSet;


import unnamed.SearchMapBackUpdater;

@SuppressLint("ViewConstructor")
public final class SigSplitScreenSearchMapBackView extends FrameLayout implements NavSplitScreenSearchMapBackView
{
    public static final int UNUSED_INDEX;
    public final NavImage mapBackArrow;
    public final NavImage mapBackIcon;
    public final NavImage mapBackIconBackground;
    public final NavLabel mapBackTextLabel;
    public final NavSpecialButton mapBackButton;
    public final NavButton mapBackButtonCondensed;
    public final ViewHost viewContext;

    /**
     * Each child gets a FilterModel built over the parent reader with that child's own attribute
     * enum, and addFilter pairs one child attribute with one parent key. Both the full and the
     * condensed button are paired with the same CLICK_LISTENER key, so one listener in the parent
     * model serves both variants.
     */
    private final void setFilterModels(ModelReader<NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey> parentModelReader) {
        FilterModel2 createFilterModel = FilterModel.create(parentModelReader, NavSpecialButton.Attribute.class);
        NavSpecialButton.Attribute attribute = NavSpecialButton.Attribute.CLICK_LISTENER;
        SplitScreenSearchMapBackKey splitScreenSearchMapBackKey = SplitScreenSearchMapBackKey.CLICK_LISTENER;
        this.mapBackButton.setModel(createFilterModel.addFilter(attribute, splitScreenSearchMapBackKey));
        this.mapBackButtonCondensed.setModel(FilterModel.create(parentModelReader, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.CLICK_LISTENER, splitScreenSearchMapBackKey));
        NavLabel navLabel = this.mapBackTextLabel;
        FilterModel2 labelFilterModel = FilterModel.create(parentModelReader, NavLabel.Attribute.class);
        navLabel.setModel(labelFilterModel.addFilter(NavLabel.Attribute.TEXT, SplitScreenSearchMapBackKey.TEXT));
    }

    @Override
    public FocusableViewSet getFocusableViews()
    {
        // Only the two button variants are added; the arrow, icon, icon background and label are
        // left out of the focus set.
        FocusableViewSet focusableViews = new FocusableViewSet();
        focusableViews.addViewFromHolder(this.mapBackButton);
        focusableViews.addViewFromHolder(this.mapBackButtonCondensed);
        return focusableViews;
    }

    @Override
    public ViewHost getViewContext()
    {
        return this.viewContext;
    }

    @Override
    public SigSplitScreenSearchMapBackView getView()
    {
        return this;
    }

    @Override
    public boolean isVisible()
    {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public boolean isFocused()
    {
        return ViewStateHelper.isEnabled(this);
    }

    @Override
    public void onFocusChanged2(CompletionCallback completionCallback) {
        ViewStateHelper.apply(this, completionCallback);
    }

    @Override
    public void onFocusLost(CompletionCallback completionCallback) {
        ViewStateHelper.reset(this, completionCallback);
    }

    @Deprecated
    public ModelReader getModelReader() {
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }

    @Override
    public void setModelReader(ModelReader<NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey> parentModelReader) {
        // A null reader is ignored: no filters are set and no listeners are added, and listeners
        // from an earlier call stay registered.
        if (parentModelReader != null) {
            setFilterModels(parentModelReader);
            // Each key gets its own SearchMapBackUpdater, told apart by the integers 0 to 3 and
            // holding both the reader and this view. TEXT is bound twice, once through the label
            // filter model and once through updater 2.
            parentModelReader.addModelChangedListener(NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey.ICON, new SearchMapBackUpdater(0, parentModelReader, this));
            parentModelReader.addModelChangedListener(NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey.ICON_BACKGROUND_COLOR, new SearchMapBackUpdater(1, parentModelReader, this));
            parentModelReader.addModelChangedListener(NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey.TEXT, new SearchMapBackUpdater(2, parentModelReader, this));
            parentModelReader.addModelChangedListener(NavSplitScreenSearchMapBackView.SplitScreenSearchMapBackKey.MODE, new SearchMapBackUpdater(3, parentModelReader, this));
        }
    }

    @Override
    @Deprecated
    public Model getModel() {
        ModelViewAccessors.getModel2(this);
        throw null;
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    public SigSplitScreenSearchMapBackView(ViewHost viewContext, Context context, AttributeSet set) {
        this(viewContext, context, set, 0);
    }

    /**
     * The layout is inflated into this frame before any lookup, because requireInterfaceById
     * searches this view's children.
     */
    public SigSplitScreenSearchMapBackView(ViewHost viewContext, Context context, AttributeSet set, int i) {
        super(context, set, i);
        this.viewContext = viewContext;
        View.inflate(context, R.layout.navui_sigsplitscreensearchmapbackview, this);
        this.mapBackButton = (NavSpecialButton) NavUtils.requireInterfaceById(this, R.id.navui_mapBackButtonContainer);
        this.mapBackButtonCondensed = (NavButton) NavUtils.requireInterfaceById(this, R.id.navui_mapBackButtonContainerCondensed);
        this.mapBackArrow = (NavImage) NavUtils.requireInterfaceById(this, R.id.navui_mapBackButtonArrow);
        this.mapBackIconBackground = (NavImage) NavUtils.requireInterfaceById(this, R.id.navui_mapBackButtonIconBackground);
        // The icon background image is set once here from the theme attribute, resolved against
        // the constructor's context rather than the view host.
        this.mapBackIconBackground.setImageResource(NavUtils.resolveAttrResourceId(context, R.attr.navui_poi_category_background));
        this.mapBackIcon = (NavImage) NavUtils.requireInterfaceById(this, R.id.navui_mapBackButtonIcon);
        this.mapBackTextLabel = (NavLabel) NavUtils.requireInterfaceById(this, R.id.navui_mapBackButtonText);
    }

    static {
        UNUSED_INDEX = 0;
    }
}
