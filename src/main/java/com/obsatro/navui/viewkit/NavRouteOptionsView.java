package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.ListAdapterContract;
import app.navview.ViewWrapper;

/**
 * Route options screen. It combines a list adapter for the option rows with a separate grid
 * adapter for the short list of POI categories.
 */
public interface NavRouteOptionsView extends ViewWrapper<NavRouteOptionsView.Attributes>, DefaultViewProvider {
    enum Attributes implements Model.Attribute {
        /**
         * StringDescriptor for the view title.
         *
         * Type: {@link StringDescriptor }
         */
        TITLE(StringDescriptor.class),
        /**
         * ListAdapter for the view.
         *
         * Type: {@link ListAdapterContract }
         */
        ADAPTER(ListAdapterContract.class),
        /**
         * StringDescriptor for the poi categories section title.
         *
         * Type: {@link StringDescriptor }
         */
        POI_CATEGORIES_TITLE(StringDescriptor.class),
        /**
         * A GridAdapter for the short-list POI categories for the view.
         *
         * Type: {@link NavGridView.GridAdapter }
         */
        POI_CATEGORIES_SHORT_LIST_ADAPTER(NavGridView.GridAdapter.class);

        /**
         * This is the class the model checks values against. The two adapter keys expect different
         * adapter types.
         */
        public final java.lang.Class<?> valueType;

        Attributes(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public java.lang.Class<?> getType() {
            // Returns the class given to the constructor.
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every key uses the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }

    }
}
