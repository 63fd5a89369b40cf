/*
 * Shows a title and a learn-more text. The constructor inflates a RelativeLayout-rooted layout,
 * and setModel binds two labels in it to the TITLE and TEXT attributes through filtered readers.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLearnMoreView;

import app.screen.NavUtils;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;

public class SigLearnMoreView extends ModelBackedComponent<NavLearnMoreView.Attribute> implements NavLearnMoreView {

    public SigLearnMoreView(ViewHost viewContext, Context context, AttributeSet attributes) {
        this(viewContext, context, attributes, 0);
    }

    public SigLearnMoreView(ViewHost viewHost, Context context, AttributeSet attributes, int defaultStyle) {
        super(viewHost, context, NavLearnMoreView.Attribute.class);
        // A style attribute of 0 means no theme attribute supplies a default style.
        inflateView(RelativeLayout.class, attributes, defaultStyle, 0, R.layout.navui_siglearnmoreview);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(Model<NavLearnMoreView.Attribute> model) {
        this.model = model;
        // A null model is stored but binds nothing, so the labels keep their previous models.
        if(model == null)
            return;
        bindLabel(R.id.navui_title, NavLearnMoreView.Attribute.TITLE);
        bindLabel(R.id.navui_learnMoreText, NavLearnMoreView.Attribute.TEXT);
    }

    /**
     * Wraps the model field, so it must run after that field is set. When the id does not resolve
     * to a NavLabel, getInterface returns null and the label is skipped without error.
     */
    public final void bindLabel(int labelId, NavLearnMoreView.Attribute attribute) {
        NavLabel label = NavUtils.getInterface(rootView.findViewById(labelId));
        if(label != null) {
            label.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class)
                                           .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, attribute));
        }
    }

}
