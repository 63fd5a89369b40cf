/*
 * Declares a view wrapper for speech recognition hints with one attribute, HINTS, whose value type
 * is ArrayList.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

import java.util.ArrayList;

public interface NavAsrHintsView extends ViewWrapper<NavAsrHintsView.AsrHintsProperty> {
    public enum AsrHintsProperty implements Model.Attribute {
        HINTS (ArrayList.class),
        ;


        public final Class<?> type;


        AsrHintsProperty(Class<?> type) {
            this.type = type;
        }


        /** {@inheritDoc} */
        @Override
        public Class<?> getType() {
            // Returns the raw ArrayList class, so the element type of the hints list is not
            // recorded here.
            return type;
        }

        /** {@inheritDoc} */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
