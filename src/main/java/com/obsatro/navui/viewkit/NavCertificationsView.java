/*
 * Declares a view wrapper for a certifications page: header and title text, one certification
 * image and its description.
 */
package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

public interface NavCertificationsView extends ViewWrapper<NavCertificationsView.CertificationsProperty> {
    public enum CertificationsProperty implements Model.Attribute {
        HEADER_LABEL_TEXT                   (CharSequence.class),
        TITLE_LABEL_TEXT                    (CharSequence.class),
        /**
         * The image is an Android Drawable object rather than the DrawableDescriptor used by other
         * views here, and the text entries are CharSequence.
         */
        CERTIFICATION_IMAGE                 (Drawable.class),
        CERTIFICATION_DESCRIPTION           (CharSequence.class),
        ;

        public final Class<?> type;


        CertificationsProperty(Class<?> type) {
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
