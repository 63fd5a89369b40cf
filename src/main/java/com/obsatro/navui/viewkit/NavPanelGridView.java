/*
 * Declares a view wrapper for a grid in a panel, and it also extends DefaultViewProvider. Its
 * model holds a title descriptor, a ListAdapterContract for the grid data, and a callback stored
 * under FOCUSABLE_VIEWS_CHANGED_LISTENER. Each attribute reports its value class and an empty
 * callback configuration from ModelConfigs.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.DefaultViewProvider;
import app.navview.ListAdapterContract;
import app.navview.ViewWrapper;

/**
 * NavPanelGridView represents a grid of feature buttons in a panel.
 */
public interface NavPanelGridView extends ViewWrapper<NavPanelGridView.PanelGridProperty>, DefaultViewProvider {

    /**
     * Extends Model.Callback so it can be stored in the model; its one method takes no arguments,
     * so listeners must query the view for the current focusable views.
     */
    interface FocusableViewsListener extends Model.Callback {
        void onFocusableViewsChanged();
    }

    enum PanelGridProperty implements Model.Attribute {
        /**
         * Grid title.
         *
         * @type {@link app.ui.descriptor.string.StringDescriptor}
         */
        TITLE(app.ui.descriptor.string.StringDescriptor.class),

        /**
         * Data adapter.
         *
         * @type {@link ListAdapterContract}
         */
        ADAPTER(ListAdapterContract.class),

        /**
         * Focusable views changed listener
         *
         * @type {@link FocusableViewsListener}
         */
        FOCUSABLE_VIEWS_CHANGED_LISTENER(FocusableViewsListener.class);

        /**
         * Set from each constant, so for example ADAPTER reports ListAdapterContract.class.
         */
        private final Class<?> valueType;

        private PanelGridProperty(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public final Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

}
