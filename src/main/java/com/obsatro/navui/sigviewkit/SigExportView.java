package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavExportView;

import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;

/**
 * Signature export view, which displays a text message.
 */
public class SigExportView extends ModelBackedComponent<NavExportView.ExportAttribute> implements NavExportView {

    public final NavLabel m_textMessageLabel;

    /**
     * Constructs a new {@code SigExportView}.
     * 
     * @param callback the view host callback
     * @param context the context
     * @param attrs the attribute set
     */
    public SigExportView(final ViewHost callback, final Context context, final AttributeSet attrs) {
        this(callback, context, attrs, 0);
    }

    /**
     * Constructs a new {@code SigExportView}.
     * 
     * @param callback the view host callback
     * @param context the context
     * @param attrs the attribute set
     * @param viewFlags the view flags
     */
    public SigExportView(ViewHost callback, Context context, AttributeSet attrs, int viewFlags) {
        super(callback, context, ExportAttribute.class);

        inflateView(RelativeLayout.class, attrs, viewFlags, 0, R.layout.navui_sigexportview);

        m_textMessageLabel = findViewTyped(R.id.navui_textMessage);
    }

    @Override
    public boolean isVisible() {
        // The visibility reported here is the right-to-left layout direction of this view, not
        // whether it is shown on screen.
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(final Model<ExportAttribute> newModel) {
        // The model is stored before the null check so that passing null clears it; the label then
        // keeps whatever model it had before.
        this.model = newModel;

        if (newModel == null) {
            return;
        }
        // The label sees only its TEXT attribute, read from TEXT_MESSAGE of the export model.
        m_textMessageLabel.setModel(ModelReaders
                .createReader(newModel, NavLabel.Attribute.class)
                .addFilter(NavLabel.Attribute.TEXT, ExportAttribute.TEXT_MESSAGE));
    }
}
