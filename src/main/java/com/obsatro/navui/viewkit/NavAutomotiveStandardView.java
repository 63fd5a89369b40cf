/*
 * Declares a view wrapper for a page that lists automotive map and data standards. Every attribute
 * is text typed as CharSequence, mostly in label and value pairs, followed by quality standards
 * text and link texts.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

public interface NavAutomotiveStandardView extends ViewWrapper<NavAutomotiveStandardView.AutomotiveStandardProperty> {
    public enum AutomotiveStandardProperty implements Model.Attribute {
        /**
         * Header and description come first, then one label and value pair per standard.
         */
        HEADER_LABEL_TEXT                   (CharSequence.class),
        DESCRIPTION_LABEL_TEXT              (CharSequence.class),
        NDS_LABEL_TEXT                      (CharSequence.class),
        NDS_VALUE_TEXT                      (CharSequence.class),
        OPENLR_LABEL_TEXT                   (CharSequence.class),
        OPENLR_VALUE_TEXT                   (CharSequence.class),
        TPEG_LABEL_TEXT                     (CharSequence.class),
        TPEG_VALUE_TEXT                     (CharSequence.class),

        /**
         * The ADAS label and value pair follows the three pairs above in the same form.
         */
        ADAS_LABEL_TEXT                     (CharSequence.class),
        ADAS_VALUE_TEXT                     (CharSequence.class),

        /**
         * These six entries have no value partner; the ones named LINK are typed as CharSequence,
         * so they carry only display text and no link target.
         */
        QUALITY_STANDARDS_TITLE_TEXT        (CharSequence.class),
        QUALITY_STANDARDS_LABEL_TEXT        (CharSequence.class),
        QUALITY_INDICATOR_LINK_TEXT         (CharSequence.class),
        ISO_AWARDS_LINK_TEXT                (CharSequence.class),
        TQI_LABEL_TEXT                      (CharSequence.class),
        TIOBE_DEFINITION_LINK_TEXT          (CharSequence.class),

        ;

        /**
         * Every constant passes CharSequence.class, so getType returns the same class for all of
         * them.
         */
        public final Class<?> type;


        AutomotiveStandardProperty(Class<?> type) {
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
