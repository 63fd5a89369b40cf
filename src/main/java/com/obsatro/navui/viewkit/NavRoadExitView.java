/*
 * Pairs three model keys for an exit sign, the number and text as Strings and the sign kind as
 * ExitType, with four direct setters for icon, text resource, drawable and text scale that sit
 * beside the model keys.
 */
package com.obsatro.navui.viewkit;

import android.content.Context;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.guidance.instruction2.ExitType;

public interface NavRoadExitView extends ViewWrapper<NavRoadExitView.RoadExitProperty> {

    void setIconResourceId(int resourceId);

    void setTextResourceId(int resourceId);

    /**
     * The Context comes from the caller; the interface has no fields to hold one.
     */
    void setExitDrawable(Context context, int drawableId);

    void setTextScale(float scale);

    public enum RoadExitProperty implements Model.Attribute
    {
        EXIT_NUMBER(String.class),
        EXIT_TEXT(String.class),
        EXIT_DRAWABLE_TYPE(ExitType.class);

        public final Class<?> valueType;

        RoadExitProperty(final Class<?> type)
        {
            valueType = type;
        }

        @Override
        public Class<?> getType()
        {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
