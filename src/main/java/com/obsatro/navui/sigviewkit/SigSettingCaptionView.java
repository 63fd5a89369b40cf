package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSettingCaptionView;

import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import d.a.a.j.focus.FocusMode;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

/**
 * Caption row in a settings list. It is never a focus target, and its title label is hidden
 * whenever the title text is null or empty.
 */
public class SigSettingCaptionView extends ModelBackedComponent<NavSettingCaptionView.SettingCaptionProperty> implements NavSettingCaptionView {

    public final Model.Listener titleListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // This reads the model field at the time of the change, so it assumes the model stays
            // non-null while the listener is registered.
            final String newTextValue = model.getString(SettingCaptionProperty.TITLE, context);

            if (newTextValue == null || newTextValue.length() == 0) {
                titleLabel.getView().setVisibility(View.GONE);
            } else {
                titleLabel.getView().setVisibility(View.VISIBLE);
            }
        }

    };

    public final NavLabel titleLabel;

    public SigSettingCaptionView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigSettingCaptionView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        super(viewHost, context, SettingCaptionProperty.class);
        inflateView(LinearLayout.class, attrs, defStyle, 0, R.layout.navui_sigsettingcaptionview);
        // The NOT_FOCUSABLE tag makes SigSettingView.getFocusableViews skip this row.
        rootView.setTag(R.id.navui_settings_focus_type_view_tag, FocusMode.NOT_FOCUSABLE);
        ((LinearLayout) rootView).setOrientation(LinearLayout.VERTICAL);
        titleLabel = (NavLabel) findViewTyped(R.id.navui_settingCaptionTitle);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void setModel(final Model<SettingCaptionProperty> mdl) {
        model = mdl;
        if (model == null) {
            return;
        }
        // The label gets the title as a TEXT_DESCRIPTOR, not plain TEXT, so it is resolved with a
        // context just as the listener does with getString.
        titleLabel.setModel(ModelReaders.createReader(mdl, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                SettingCaptionProperty.TITLE));
        // The listener is added on every setModel and is never removed here. Each new model
        // therefore keeps a reference to this view.
        mdl.addModelChangedListener(SettingCaptionProperty.TITLE, titleListener);
    }
}
