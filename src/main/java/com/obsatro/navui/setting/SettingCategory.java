/*
 * Group setting that draws a category header above its children, with the header text's visibility
 * taken from the XML. It replaces SettingGroup's onCreateView, which throws, with a view built
 * from the label and a Visibility2 value mapped from the Android View constant.
 */
package com.obsatro.navui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSettingCategoryView;

import app.context.AppContext;
import app.navview.Visibility2;
import app.navui.binding.StyleAttrIds;

public class SettingCategory extends SettingGroup {

    /**
     * Holds an Android View visibility constant; stays VISIBLE when the attribute is absent.
     */
    private int mTitleVisibility = View.VISIBLE;

    public SettingCategory(AppContext appContext, Context context, AttributeSet attrs) {
        super(appContext, context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.shadowAttrs, 0, 0);

        // Iterates only the attributes actually set, and uses index 0 of shadowAttrs as the title
        // visibility.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int index = typedArray.getIndex(i);
            if (index == 0) {
                mTitleVisibility = typedArray.getInt(index, View.VISIBLE);
            }
        }

        typedArray.recycle();
    }

    @Override
    public View onCreateView(Context context) {
        initialiseLocalisedStrings(context);

        final NavSettingCategoryView categoryView = getContext().getTrafficPort().createWidget(NavSettingCategoryView.class, context, null);
        final Model<NavSettingCategoryView.SettingCategoryProperty> viewModel = categoryView.getModel();


        viewModel.putString(NavSettingCategoryView.SettingCategoryProperty.TEXT, getLabel().toString());
        final Visibility2 titleVisibility;
        // Maps View constants to Visibility2; any other integer, for example 5, falls back to
        // VISIBLE.
        switch (mTitleVisibility) {
            case View.VISIBLE:
                titleVisibility = Visibility2.VISIBLE;
                break;
            case View.GONE:
                titleVisibility = Visibility2.GONE;
                break;
            case View.INVISIBLE:
                titleVisibility = Visibility2.INVISIBLE;
                break;
            default:
                titleVisibility = Visibility2.VISIBLE;
                break;
        }
        viewModel.putEnum(NavSettingCategoryView.SettingCategoryProperty.TEXT_VISIBILITY, titleVisibility);

        // mView is assigned before setupTriggers is called.
        mView = categoryView.getView();
        setupTriggers();
        return mView;
    }

    @Override
    public Setting apply(final Intent settingIntent) {
        // An intent tag under a category makes SettingInflater's rInflate throw here.
        throw new UnsupportedOperationException();
    }
}
