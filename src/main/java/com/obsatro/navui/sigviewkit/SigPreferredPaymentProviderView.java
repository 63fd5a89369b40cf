/*
 * Lays out a preferred payment provider form: a title label, an id field, a name field and a save
 * button, inflated into a ConstraintLayout. setModelReader binds all four from one reader by
 * wrapping it in a separate FilterModel per child. Each wrapper maps the child's own attribute
 * keys onto PreferredPaymentProviderAttribute keys, so texts, hints and the save click listener
 * all come from the shared model. A null reader leaves the children unbound.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.FilterModel;
import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavPreferredPaymentProviderView;

import app.model.ModelReader;
import app.screen.NavUtils;
import app.navview.LayoutDirectionHelper;
import app.navview.ModelViewAccessors;
import app.navview.ViewHost;

public final class SigPreferredPaymentProviderView extends ConstraintLayout implements NavPreferredPaymentProviderView {

    public final NavLabel titleLabel;
    public final NavInputField idField;
    public final NavInputField nameField;
    public final NavButton saveButton;
    public final ViewHost viewContext;

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }


    public SigPreferredPaymentProviderView(final ViewHost viewContext, final Context context, final AttributeSet attr) {
        this(viewContext, context, attr, 0);
    }

    public SigPreferredPaymentProviderView(final ViewHost viewContext, final Context context, final AttributeSet attr, final int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.viewContext = viewContext;

        // Inflation must come before the lookups, since the four ids belong to this layout.
        inflate(context, R.layout.navui_sigpreferredpaymentproviderview, this);

        // Each cast requires the found view to implement the expected control interface; a
        // mismatch throws ClassCastException during construction.
        titleLabel = (NavLabel) NavUtils.requireInterfaceById(this, R.id.navui_preferred_payment_provider_title);

        idField = (NavInputField) NavUtils.requireInterfaceById(this, R.id.navui_preferred_payment_provider_id);

        nameField = (NavInputField) NavUtils.requireInterfaceById(this, R.id.navui_preferred_payment_provider_name);

        saveButton = (NavButton) NavUtils.requireInterfaceById(this, R.id.navui_preferred_payment_provider_save);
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
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public SigPreferredPaymentProviderView getView() {
        return this;
    }

    @Override
    @Deprecated
    public void setModel(Model model) {
        ModelViewAccessors.setModel2(this, model);
        throw null;
    }

    @Override
    public void setModelReader(ModelReader<NavPreferredPaymentProviderView.PreferredPaymentProviderAttribute> modelReader) {
        // A null reader binds nothing and is not stored, so the children keep any earlier models.
        if (modelReader != null) {
            // In each addFilter pair the first key is the child's attribute and the second the
            // form attribute it reads, so the label's TEXT_DESCRIPTOR shows the model's TITLE.
            titleLabel.setModel(FilterModel.create(modelReader, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, PreferredPaymentProviderAttribute.TITLE)
            );
            // Both input fields use the same property class but read different source keys: the id
            // field uses ID_TEXT and ID_HINT, and the name field uses NAME_TEXT and NAME_HINT.
            idField.setModel(
                    FilterModel.create(modelReader, NavInputField.InputFieldProperty.class)
                    .addFilter(NavInputField.InputFieldProperty.TEXT, PreferredPaymentProviderAttribute.ID_TEXT)
                    .addFilter(NavInputField.InputFieldProperty.HINT, PreferredPaymentProviderAttribute.ID_HINT));
            nameField.setModel(
                    FilterModel.create(modelReader, NavInputField.InputFieldProperty.class)
                    .addFilter(NavInputField.InputFieldProperty.TEXT, PreferredPaymentProviderAttribute.NAME_TEXT)
                    .addFilter(NavInputField.InputFieldProperty.HINT, PreferredPaymentProviderAttribute.NAME_HINT));
            // The save button gets both its text and its click listener from the model through
            // SAVE_TEXT and SAVE_CLICK_LISTENER; this view sets no click handler of its own.
            saveButton.setModel(FilterModel.create(modelReader, NavButton.ButtonProperty.class)
                    .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, PreferredPaymentProviderAttribute.SAVE_TEXT)
                    .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, PreferredPaymentProviderAttribute.SAVE_CLICK_LISTENER));
        }
    }


}
