/*
 * Shows a title, a subtitle and a result list for choosing a location modifier in hierarchical
 * search, all fed from one model. Construction runs inflateLayout, which stores the view host and
 * looks up the three child controls. setModel can therefore be called at any point after
 * construction. It forwards the model's title and subtitle texts and its list adapter and callback
 * to the children through filtered readers. getModel creates and binds a default model on first
 * access.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHierarchicalSearchLocationModifierSelectionView;

import app.model.ModelReaders;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.ui.binding.StockViewFactory;

public class SigHierarchicalSearchLocationModifierSelectionView 
extends RelativeLayout implements NavHierarchicalSearchLocationModifierSelectionView {

    /**
     * Stays null until setModel or getModel assigns it.
     */
    public Model<NavHierarchicalSearchLocationModifierSelectionView.Attribute> model;
    
    public ViewHost viewContext;
    
    public NavLabel titleLabel;
    public NavLabel subtitleLabel;
    public NavList resultList;

    /**
     * Creates the view, choosing the list style from the control context.
     * 
     * @param viewContext
     *            context that will be shared by the components.
     * @param context
     *            the Android context.
     * @param attrs
     *            the set of attributes of the view
     */
    public SigHierarchicalSearchLocationModifierSelectionView(
            ViewHost viewContext, Context context, AttributeSet attrs) {
        // Condensed mode picks the plain list style, and otherwise the style with scroll buttons.
        // This value reaches the four-argument constructor, which passes it on to the
        // superclass.
        this(viewContext, context, attrs, ((StockViewFactory) viewContext
                .getControlContext()).isCondensedMode(context) ? R.attr.navui_listViewStyle
                : R.attr.navui_listViewScrollButtonsStyle);
    }

    public SigHierarchicalSearchLocationModifierSelectionView(
            ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        // defStyle is handed to RelativeLayout, so the list style picked by the three-argument
        // constructor becomes the default style of this layout.
        super(context, attrs, defStyle);
        // Inflating here guarantees the child fields are set before any setModel call dereferences
        // them.
        inflateLayout(viewContext, context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<Attribute> getModel() {
        // Creating the default through setModel rather than a plain assignment also binds the
        // three children to it.
        if (model == null) {
            setModel(Model.getModel(NavHierarchicalSearchLocationModifierSelectionView.Attribute.class));
        }
        return model;
    }

    @Override
    public void setModel(Model<Attribute> model) {
        // The field is stored even when null; the children then stay bound to whatever model they
        // had before.
        this.model = model;
        if (model != null) {
            // The title's TEXT reads TITLE_TEXT from this model, and the subtitle below does the
            // same with SUBTITLE_TEXT.
            titleLabel.setModel(ModelReaders
                    .createReader(this.model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT,
                            Attribute.TITLE_TEXT));
            subtitleLabel
                    .setModel(ModelReaders
                            .createReader(this.model,
                                    NavLabel.Attribute.class).addFilter(
                                    NavLabel.Attribute.TEXT,
                                    Attribute.SUBTITLE_TEXT));
            // The list takes both its adapter and its callback from the same model, so replacing
            // the model swaps both together.
            resultList
                    .setModel(ModelReaders
                            .createReader(this.model, NavList.Attribute.class)
                            .addFilter(NavList.Attribute.LIST_ADAPTER,
                                    Attribute.LIST_ADAPTER)
                            .addFilter(NavList.Attribute.LIST_CALLBACK,
                                    Attribute.LIST_CALLBACK));
        }

    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }


    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Each call attaches another copy of the layout to this view and repoints the fields at the
     * copies it finds by id.
     */
    public void inflateLayout(ViewHost viewContext, Context context) {
        this.viewContext = viewContext;
        // Passing this as the root attaches the inflated children directly to this layout, so
        // findViewById below can find them.
        RelativeLayout.inflate(context,
                R.layout.navui_hierarchicalsearchlocationmodifierselectionview,
                this);
        View view = findViewById(R.id.navui_listView);
        // The cast assumes the object returned for the list view implements NavList, and likewise
        // NavLabel for the two labels.
        resultList = (NavList) NavUtils.getInterface(view);
        View titleLabelView = this
                .findViewById(R.id.navui_title);
        titleLabel = (NavLabel) NavUtils.getInterface(titleLabelView);
        View subTitleLabelView = this
                .findViewById(R.id.navui_hierarchicalsearchmodifiersubtitle);
        subtitleLabel = (NavLabel) NavUtils
                .getInterface(subTitleLabelView);

    }
    
}
