/*
 * Builds a share-location panel by inflating a ConstraintLayout layout and binding six child
 * controls to one ShareLocationProperty model reader. The constructor inflates the layout and
 * resolves each child by id into a final field. Later, setModelReader stores the reader and, when
 * it is non-null, calls setFilterModels. That method wraps the reader in one FilterModel per
 * child, mapping the child's own attribute keys onto the panel's properties. The children must
 * therefore be resolved before setModelReader is called, and each call replaces every child's
 * binding with a view over the new reader.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.FilterModel;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavArrivalInfoPanelView;
import com.obsatro.navui.viewkit.NavCurrentLocationPanelView;
import com.obsatro.navui.viewkit.NavShareLocationPanelView;

import app.screen.NavUtils;
import app.text.Control;
import app.model.ModelReader;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;


@SuppressLint("ViewConstructor")
public final class SigShareLocationPanelView extends ConstraintLayout implements NavShareLocationPanelView {
    /**
     * Child controls found in the layout by the constructor; each one gets its own filtered model
     * in setFilterModels.
     */
    public final NavArrivalInfoPanelView arrivalInfoPanel;
    public final NavCurrentLocationPanelView currentLocationPanel;
    public final NavSpecialButton contactButton;
    public final NavLabel contactButtonText;
    public final NavButton keyboardButton;
    /**
     * Last reader passed to setModelReader, kept even when null.
     */
    public ModelReader<NavShareLocationPanelView.ShareLocationProperty> modelReader;
    public final NavLabel titleLabel;
    /**
     * Host supplied by the caller and returned unchanged by getViewContext.
     */
    public final ViewHost viewContext;

    /**
     * Delegates with defStyleAttr 0, so only the layout's attributes and theme defaults apply.
     */
    public SigShareLocationPanelView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, 0);
    }

    /**
     * Each FilterModel exposes the shared reader under the child's own key type, so the children
     * read panel properties without knowing ShareLocationProperty. For example, the title label's
     * TEXT_DESCRIPTOR resolves to the panel's TITLE.
     */
    private final void setFilterModels(ModelReader<NavShareLocationPanelView.ShareLocationProperty> modelReader) {
        Control control = this.titleLabel;
        control.setModel(FilterModel.create(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ShareLocationProperty.TITLE));
        // The arrival-info sub-panel gets three mappings, ETA, DESTINATION and VISIBILITY, so the
        // panel's ARRIVAL_INFO_PANEL_VISIBILITY controls whether that sub-panel is shown.
        this.arrivalInfoPanel.setModelReader(FilterModel.create(modelReader, NavArrivalInfoPanelView.ArrivalInfoPanelProperty.class).addFilter(NavArrivalInfoPanelView.ArrivalInfoPanelProperty.ETA, ShareLocationProperty.ETA).addFilter(NavArrivalInfoPanelView.ArrivalInfoPanelProperty.DESTINATION, ShareLocationProperty.DESTINATION).addFilter(NavArrivalInfoPanelView.ArrivalInfoPanelProperty.VISIBILITY, ShareLocationProperty.ARRIVAL_INFO_PANEL_VISIBILITY));
        // The current-location sub-panel is wired the same way, with POI name, POI address and its
        // own visibility property.
        this.currentLocationPanel.setModelReader(FilterModel.create(modelReader, NavCurrentLocationPanelView.CurrentLocationPanelAttribute.class).addFilter(NavCurrentLocationPanelView.CurrentLocationPanelAttribute.POI_NAME, ShareLocationProperty.POI_NAME).addFilter(NavCurrentLocationPanelView.CurrentLocationPanelAttribute.POI_ADDRESS, ShareLocationProperty.POI_ADDRESS).addFilter(NavCurrentLocationPanelView.CurrentLocationPanelAttribute.VISIBILITY, ShareLocationProperty.CURRENT_LOCATION_PANEL_VISIBILITY));
        // Only the click listener is forwarded to the contact button; its caption is bound
        // separately through contactButtonText on the next line.
        this.contactButton.setModel(FilterModel.create(modelReader, NavSpecialButton.Attribute.class).addFilter(NavSpecialButton.Attribute.CLICK_LISTENER, ShareLocationProperty.CONTACT_BUTTON_CLICK_LISTENER));
        this.contactButtonText.setModel(FilterModel.create(modelReader, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ShareLocationProperty.CONTACT_BUTTON_TEXT));
        // The keyboard button's click handler also comes from the model, so the panel holds no
        // listeners of its own.
        this.keyboardButton.setModel(FilterModel.create(modelReader, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.CLICK_LISTENER, ShareLocationProperty.KEYBOARD_BUTTON_CLICK_LISTENER));
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public void setModelReader(ModelReader<NavShareLocationPanelView.ShareLocationProperty> modelReader) {
        this.modelReader = modelReader;
        if (modelReader != null) {
            setFilterModels(modelReader);
        }
    }

    public SigShareLocationPanelView(ViewHost viewHost, Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.viewContext = viewHost;
        // The layout must be inflated into this view before the id lookups below, since each
        // lookup searches this view's children.
        View.inflate(context, R.layout.navui_sigsharelocationpanelview, this);
        // requireInterfaceById is used for every child, so a layout missing one of these ids fails
        // here during construction rather than later during binding.
        this.titleLabel = (NavLabel) NavUtils.requireInterfaceById(this, R.id.navui_title);
        this.arrivalInfoPanel = (NavArrivalInfoPanelView) NavUtils.requireInterfaceById(this, R.id.navui_arrivalInfoPanel);
        this.currentLocationPanel = (NavCurrentLocationPanelView) NavUtils.requireInterfaceById(this, R.id.navui_currentLocationPanel);
        this.contactButton = (NavSpecialButton) NavUtils.requireInterfaceById(this, R.id.navui_contactButton);
        this.contactButtonText = (NavLabel) NavUtils.requireInterfaceById(this, R.id.navui_contactButtonText);
        this.keyboardButton = (NavButton) NavUtils.requireInterfaceById(this, R.id.navui_keyboardButton);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public View getView() {
        return this;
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

    @Deprecated
    public ModelReader getModelReader() {
        ModelViewAccessors.getModelReader2(this);
        throw null;
    }
}
