package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ActionConfirmListener;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;

/**
 * A view showing zoom in and out
 */
public interface NavZoomView extends ViewWrapper<NavZoomView.ZoomProperty>, FocusProvider {

    /**
     * Each zoom property carries the class its model value must have.
     */
    enum ZoomProperty implements Model.Attribute {
        ZOOM_LISTENER(ActionConfirmListener.class), // incoming listener
        /**
         * Both the orientation and the key code handling are Integer values.
         */
        LAYOUT_ORIENTATION(Integer.class),
        KEYCODE_HANDLING(Integer.class);

        public final Class<?> valueType;

        private ZoomProperty(Class<?> type) {
            this.valueType = type;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callbacks are configured for these properties.
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * Queries the zoom enabled state of the view
     * @return true if zooming is enabled for this zoom view.
     */
    public boolean isZoomEnabled();
}
