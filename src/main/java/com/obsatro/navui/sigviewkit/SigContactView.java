/*
 * Shows a sub header, a phone label and a phone number, plus a divider; each of the three texts is
 * a NavLabel whose TEXT is read from one attribute of a ContactAttribute model. setModel stores
 * the model, gives each label a ModelReaders filter and registers phoneNumberListener on
 * PHONE_NUMBER. That listener hides the phone section whenever the number is empty.
 */
package com.obsatro.navui.sigviewkit;

import static com.obsatro.navui.viewkit.NavContactView.ContactAttribute.*;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavContactView;
import com.obsatro.navui.viewkit.NavContactView.ContactAttribute;

import app.navui.binding.ModelBackedComponent;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.model.ModelReaders;

/**
 * A view that shows contact information.
 */
public class SigContactView extends ModelBackedComponent<ContactAttribute> implements NavContactView {

    public NavLabel   subHeaderLabel          = null;
    public NavLabel   phoneLabel              = null;
    public NavLabel   phoneNumberLabel        = null;
    public View dividerView                   = null;

    public SigContactView(final ViewHost host, final Context context, final AttributeSet attrs) {
        this(host, context, attrs, 0);
    }

    /**
     * No default style resource is passed. The root is set to vertical orientation after
     * inflation, so the rows stack top to bottom whatever orientation the layout file declares.
     */
    public SigContactView(final ViewHost host, final Context context, final AttributeSet attrs, final int defStyle) {
        super(host, context, ContactAttribute.class);

        final int defstyleRes = 0; 
        inflateView(SigLinearLayout.class, attrs, defStyle, defstyleRes, R.layout.navui_sigcontactview);
        ((SigLinearLayout) rootView).setOrientation(LinearLayout.VERTICAL);

        subHeaderLabel = findViewTyped(R.id.navui_contactSubHeaderText);
        phoneLabel = findViewTyped(R.id.navui_phoneText);
        phoneNumberLabel = findViewTyped(R.id.navui_phoneNumberText);
        dividerView = rootView.findViewById(R.id.navui_contactSubHeaderDividerView);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(final Model<ContactAttribute> model) {
        // The model is stored even when null; in that case the labels keep their previous readers
        // and no listener is added.
        super.model = model;
        if (model == null) {
            return;
        }
        // Visibility is not computed here; it only follows a later change to PHONE_NUMBER.
        model.addModelChangedListener(PHONE_NUMBER, phoneNumberListener);
        subHeaderLabel.setModel(ModelReaders.createReader(super.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, SUB_HEADER));
        phoneLabel.setModel(ModelReaders.createReader(super.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, PHONE));
        phoneNumberLabel.setModel(ModelReaders.createReader(super.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, PHONE_NUMBER));

    }

    public final Model.Listener phoneNumberListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Reads the field at call time, so it reflects whichever model was set last, not
            // necessarily the one it was registered on.
            if (model == null) {
                return;
            }
            CharSequence phoneNumber = model.getCharSequence(PHONE_NUMBER);
            // TextUtils.isEmpty treats null and an empty sequence alike, so a missing number hides
            // the sub header, phone label and divider. The number label is handled by the final
            // call in both branches.
            if(!TextUtils.isEmpty(phoneNumber)) {
                NavUtils.setVisibilityIfChanged(subHeaderLabel.getView(), View.VISIBLE);
                NavUtils.setVisibilityIfChanged(phoneLabel.getView(), View.VISIBLE);
                NavUtils.setVisibilityIfChanged(phoneNumberLabel.getView(), View.VISIBLE);
                NavUtils.setVisibilityIfChanged(dividerView, View.VISIBLE);
            } else {
                NavUtils.setVisibilityIfChanged(subHeaderLabel.getView(), View.GONE);
                NavUtils.setVisibilityIfChanged(phoneLabel.getView(), View.GONE);
                NavUtils.setVisibilityIfChanged(dividerView, View.GONE);
            }
            NavUtils.setVisibilityIfChanged(phoneNumberLabel.getView(), 
                    TextUtils.isEmpty(phoneNumber) ? View.GONE : View.VISIBLE);
        }
    };

}
