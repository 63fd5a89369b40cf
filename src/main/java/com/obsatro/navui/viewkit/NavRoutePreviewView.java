package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.FocusProvider;
import app.navview.RoutePreviewInteractionListener;
import app.navview.ViewWrapper;

/**
 * Route preview contract. It also provides focus handling through FocusProvider.
 */
public interface NavRoutePreviewView extends ViewWrapper<NavRoutePreviewView.Attributes>, FocusProvider {
    enum Attributes implements Model.Attribute {
        /**
         * Whether the wide route bar is used.
         *
         * Type: {@link Boolean }
         */
        WIDE_ROUTE_BAR(Boolean.class),
        /**
         * Holds the progress bar message.
         *
         * Type: {@link String}
         */
        MESSAGE(String.class),
        /**
         * Listener for listening to interactions with view.
         *
         * Type: {@link InteractionListener}
         */
        INTERACTION_LISTENER(RoutePreviewInteractionListener.class);

        /**
         * The model checks values against this class. MESSAGE takes a plain String, not a
         * descriptor.
         */
        public final Class<?> valueType;

        Attributes(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            // Returns the class recorded for the key.
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every key uses the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
