/*
 * Setting that shows a single title as a caption widget and holds no child settings. The title
 * resource id comes from the first attribute of StyleAttrIds.iconAttrs; when it resolves to empty
 * text, the setting's own title is shown instead. Applying an intent is unsupported.
 */
package com.obsatro.navui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSettingCaptionView;

import app.context.AppContext;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navui.binding.StyleAttrIds;

public class SettingCaption extends Setting {

    private final StringDescriptor mTitleText;

    public SettingCaption(AppContext appContext, Context context, AttributeSet attrs) {
        super(appContext, context, attrs);
        // Only index 0 of iconAttrs is read; an absent attribute gives resource id 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.iconAttrs, 0, 0);

        int resId = typedArray.getResourceId(0, 0);
        mTitleText = new ResourceStringDescriptor(resId);

        typedArray.recycle();
    }

    @Override
    public View onCreateView(Context context) {
        initialiseLocalisedStrings(context);
        NavSettingCaptionView captionView = getContext().getTrafficPort().createWidget(NavSettingCaptionView.class, context, null);

        Model<NavSettingCaptionView.SettingCaptionProperty> viewModel = captionView.getModel();

        StringDescriptor title;
        // The resource text is resolved against the view's context; if it is empty, getTitle is
        // wrapped as a static string.
        if (!TextUtils.isEmpty(mTitleText.resolve(context)))
            title = mTitleText;
        else
            title = new StaticStringDescriptor(getTitle());
        viewModel.putStringDescriptor(NavSettingCaptionView.SettingCaptionProperty.TITLE, title);

        return captionView.getView();
    }

    @Override
    public Setting apply(final Intent settingIntent) {
        // SettingInflater calls apply when an intent tag appears inside a setting, so an intent
        // under a caption makes inflation fail.
        throw new UnsupportedOperationException();
    }
}
