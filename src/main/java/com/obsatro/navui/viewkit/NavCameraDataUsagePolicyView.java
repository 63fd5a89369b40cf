/*
 * Declares a view wrapper for a camera data usage policy page with two string descriptor
 * attributes: the header and the content text.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.ui.descriptor.string.StringDescriptor;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

public interface NavCameraDataUsagePolicyView extends ViewWrapper<NavCameraDataUsagePolicyView.CameraDataUsagePolicyProperty> {
    /**
     * The enum has no public modifier, but as a member of an interface it is implicitly public and
     * static.
     */
    enum CameraDataUsagePolicyProperty implements Model.Attribute {
        HEADER_LABEL_TEXT  (StringDescriptor.class),
        CONTENT_TEXT       (StringDescriptor.class),
        ;

        public final Class<?> type;


        CameraDataUsagePolicyProperty(Class<?> type) {
            this.type = type;
        }


        /**
         * {@inheritDoc}
         */
        @Override
        public Class<?> getType() {
            return type;
        }


        /**
         * {@inheritDoc}
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
