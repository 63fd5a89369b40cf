/*
 * Draws a settings category header as a vertical layout holding one text label. The header is
 * tagged as not focusable. setModel maps the label's text, text descriptor and visibility onto the
 * category model.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavSettingCategoryView;

import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import d.a.a.j.focus.FocusMode;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

/**
 * The SigSettingCategoryView class implements the {@linkplain NavSettingCategoryView} interface.
 */
public class SigSettingCategoryView extends ModelBackedComponent<NavSettingCategoryView.SettingCategoryProperty> implements NavSettingCategoryView {

    public final NavLabel textLabel;

    public SigSettingCategoryView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigSettingCategoryView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        super(viewHost, context, SettingCategoryProperty.class);
        // A default style attribute of 0 means only defStyle and the XML attributes style the
        // layout.
        inflateView(SigLinearLayout.class, attrs, defStyle, 0, R.layout.navui_sigsettingcategoryview);
        // SigSettingView.getFocusableViews collects only rows tagged FOCUSABLE or
        // FOCUSABLE_CHILDS, so focus moves past a header tagged this way.
        rootView.setTag(R.id.navui_settings_focus_type_view_tag, FocusMode.NOT_FOCUSABLE);
        textLabel = (NavLabel) findViewTyped(R.id.navui_categoryText);
        ((SigLinearLayout) rootView).setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(final Model<SettingCategoryProperty> mdl) {
        model = mdl;
        // With a null model the label keeps its previous binding.
        if (model == null) {
            return;
        }
        // All three filters share one reader, so hiding the label through TEXT_VISIBILITY and
        // changing its text both come from the same category model.
        textLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, SettingCategoryProperty.TEXT)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, SettingCategoryProperty.TEXT_DESCRIPTOR)
                .addFilter(NavLabel.Attribute.VISIBILITY, SettingCategoryProperty.TEXT_VISIBILITY));
    }

}
