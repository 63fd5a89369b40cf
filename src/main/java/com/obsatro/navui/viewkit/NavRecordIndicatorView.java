/*
 * Gives a record indicator view a single model key, VISIBILITY, whose getType returns Visibility2.
 * As in the sibling views, its callback factory comes from ModelConfigs.emptyConfig for that key.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

public interface NavRecordIndicatorView extends ViewWrapper<NavRecordIndicatorView.RecordIndicatorProperty>
{

    public enum RecordIndicatorProperty implements Model.Attribute
    {
        VISIBILITY(Visibility2.class);

        public final Class<?> valueType;

        RecordIndicatorProperty(final Class<?> type)
        {
            valueType = type;
        }

        @Override
        public Class<?> getType()
        {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() { return ModelConfigs.emptyConfig(this);}
    }
}
