/*
 * Shows a message above a button bar, both fed from one ConfirmDownloadProperty model. The
 * constructor calls initView, which stores the view host, inflates the layout into this view and
 * caches the two children. setModel maps MESSAGE_TEXT onto the label, and the filtered directive
 * list and item click listener onto the button bar. getModel creates a default model on first use
 * through setModel.
 */
package com.obsatro.navui.sigmapviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.model.ModelReaders;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavConfirmDownloadView;
import com.obsatro.navui.viewkit.NavButtonBarView;

/**
 * Implementation of a view showing a message and a bar of buttons.
 */
public class SigMapConfirmDownloadView extends LinearLayout implements NavConfirmDownloadView {
    public Model<ConfirmDownloadProperty> model;
    public NavLabel messageLabel;
    public NavButtonBarView buttonBar;
    public ViewHost viewContext;

    public SigMapConfirmDownloadView(ViewHost viewContext, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(viewContext, context);
    }

    @Override
    public Model<ConfirmDownloadProperty> getModel() {
        if (this.model == null) {
            this.setModel(Model.getModel(ConfirmDownloadProperty.class));
        }
        return this.model;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    /**
     * Must run before setModel, because setModel dereferences the label and the button bar cached
     * here.
     */
    public void initView(ViewHost viewContext, Context context) {
        this.viewContext = viewContext;

        inflate(context, R.layout.navui_sigmapconfirmdownloadview, this);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        messageLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.navui_messageLabel));
        buttonBar = (NavButtonBarView) NavUtils.getInterface(findViewById(R.id.button_bar_view));
    }

    @Override
    public void setModel(final Model<ConfirmDownloadProperty> model) {
        // A null model is stored, but nothing is bound to the children.
        this.model = model;
        if (model == null) {
            return;
        }

        this.messageLabel
                .setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, ConfirmDownloadProperty.MESSAGE_TEXT));

        // The button bar's reader is built with FilterModel.create and maps only the directive
        // list and the item click listener to this model's keys.
        this.buttonBar.setModel(FilterModel.create(this.model, NavButtonBarView.ButtonBarProperty.class)
            .addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, ConfirmDownloadProperty.BUTTON_BAR_FILTERED_DIRECTIVE_LIST)
            .addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, ConfirmDownloadProperty.BUTTON_BAR_ITEM_CLICK_LISTENER));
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
