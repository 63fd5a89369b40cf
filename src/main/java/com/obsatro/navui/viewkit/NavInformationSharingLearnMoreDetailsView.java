package com.obsatro.navui.viewkit;

import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * Screen contract for the learn more details list.
 */
public interface NavInformationSharingLearnMoreDetailsView extends
        ViewWrapper<NavInformationSharingLearnMoreDetailsView.Attribute> {

    /**
     * CONTENT_LIST_ADAPTER takes an Android ListAdapter.
     */
    public enum Attribute implements Model.Attribute {

        /**
         * Attribute {@code CharSequence}.
         * Title text for the info sharing learn more view
         */
        TITLE(CharSequence.class),
        /**
         * Attribute {@code ListAdapter}.
         * List adapter for the content list
         */
        CONTENT_LIST_ADAPTER(ListAdapter.class),
        /**
         * Attribute {@code Boolean}.
         * Sets background to transparent (true or false)
         */
        TRANSPARENT_BACKGROUND(Boolean.class);

        /**
         * Returned by getType as the accepted value type.
         */
        public final Class<?> valueClass;

        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No attribute declares its own callback configuration.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
