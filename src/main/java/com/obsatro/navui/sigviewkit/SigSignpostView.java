/*
 * Shows a signpost's street name in a NavLabel inflated into a SigLinearLayout. The label is
 * hidden, together with its parent, whenever the model's STREET_NAME_TEXT is empty. setModel swaps
 * the model, registers streetNameListener for STREET_NAME_TEXT and binds the label's text to that
 * same property. The listener then calls hasStreetName to decide visibility on each change. An
 * optional right-hand icon comes from the style when the view is built, or from setStreetNameIcon
 * afterwards.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavSignpostView;

import app.screen.NavUtils;
import app.ui.descriptor.string.StringDescriptor;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

import android.view.Gravity;
public class SigSignpostView extends ModelBackedComponent<NavSignpostView.SignpostProperty> implements NavSignpostView {
    public final NavLabel streetNameLabel;
    /**
     * Created before inflation, so it exists by the time setModel can register it; it reads
     * streetNameLabel only when fired, after the constructor has assigned it.
     */
    public final Model.Listener streetNameListener;

    public SigSignpostView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigSignpostView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyleAttr) {
        super(viewHost, context, NavSignpostView.SignpostProperty.class);
        this.streetNameListener = new Model.Listener() {
            @Override
            public void onChanged() {
                View streetNameView = SigSignpostView.this.streetNameLabel.getView();
                if (SigSignpostView.this.hasStreetName(SignpostProperty.STREET_NAME_TEXT)) {
                    // When showing, the label is made visible before its parent; when hiding, the
                    // parent goes first, so the container is never shown around a hidden label.
                    NavUtils.setVisibilityIfChanged(streetNameView, View.VISIBLE);
                    NavUtils.setVisibilityIfChanged((View) streetNameView.getParent(), View.VISIBLE);
                } else {
                    NavUtils.setVisibilityIfChanged((View) streetNameView.getParent(), View.GONE);
                    NavUtils.setVisibilityIfChanged(streetNameView, View.GONE);
                }
            }
        };
        inflateView(SigLinearLayout.class, attrs, defStyleAttr, R.attr.navui_signpostViewStyle, R.layout.navui_sigsignpostview);
        this.streetNameLabel = (NavLabel) findViewTyped(R.id.navui_signpostStreetName);
        // Vertical centring keeps the text aligned with the optional right-hand drawable.
        this.streetNameLabel.setGravity(Gravity.CENTER_VERTICAL);
        // Reads the signpost style attributes, falling back to the theme's navui_signpostViewStyle
        // when the XML does not set them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.attrIds073, R.attr.navui_signpostViewStyle, 0);
        int streetNameIconId = typedArray.getResourceId(1, 0);
        // A resource id of 0 means no icon was styled, so the label is left without a drawable.
        if (streetNameIconId != 0) {
            this.streetNameLabel.setRightDrawable(this.rootView.getContext(), streetNameIconId);
        }
        // The TypedArray is recycled once the icon id has been read, because it is not used after
        // that.
        typedArray.recycle();
    }

    @Override
    public void setStreetNameIcon(Context context, int streetNameIconId) {
        this.streetNameLabel.setRightDrawable(context, streetNameIconId);
    }

    /**
     * Resolves the property either through a context, when its value class accepts a
     * StringDescriptor, or as a plain string. A null or empty result counts as no street name.
     */
    public final boolean hasStreetName(SignpostProperty streetNamePlaceholder) {
        String streetName;
        if (streetNamePlaceholder.valueClass.isAssignableFrom(StringDescriptor.class)) {
            streetName = this.model.getString(streetNamePlaceholder, this.context);
        } else {
            streetName = this.model.getString(streetNamePlaceholder);
        }
        return !TextUtils.isEmpty(streetName);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(Model<SignpostProperty> signpostModel) {
        // All listeners on the outgoing model are removed, not only streetNameListener, so the old
        // model stops notifying this view.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }
        this.model = signpostModel;
        // A null model unbinds the label but leaves its current visibility unchanged.
        if (signpostModel == null) {
            this.streetNameLabel.setModel(null);
            return;
        }
        // The listener is registered before the label is bound, so it is in place before any later
        // change to STREET_NAME_TEXT reaches the label.
        this.model.addModelChangedListener(SignpostProperty.STREET_NAME_TEXT, this.streetNameListener);
        this.streetNameLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, SignpostProperty.STREET_NAME_TEXT));
    }
}
