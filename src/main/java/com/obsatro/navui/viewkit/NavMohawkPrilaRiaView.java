/*
 * Describes a view driven by PrilaRiaViewKey attributes. Their values are a road shield label, a
 * visibility, an enabled flag, a default font size, a text colour integer and a maximum shield
 * height integer. Besides the model keys, the view exposes a size calculator from
 * NavPrilaRiaLabel.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.Visibility2;
import app.navview.ViewWrapper;
import app.telrirex.ShieldLabel;

public interface NavMohawkPrilaRiaView extends ViewWrapper<NavMohawkPrilaRiaView.PrilaRiaViewKey> {

    /**
     * The only accessor not backed by a model key, so callers get the calculator here rather than
     * from the model.
     */
    NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator();

    enum PrilaRiaViewKey implements Model.Attribute {

        /**
         * Type: {@link ShieldLabel}
         */
        ROAD_SHIELD(ShieldLabel.class),

        /**
         * Type: {@link Visibility2}
         */
        VISIBILITY(Visibility2.class),

        /**
         * Type: {@link Boolean}
         */
        ENABLED(Boolean.class),

        /**
         * Type: {@link Float}
         */
        DEFAULT_FONT_SIZE(Float.class),

        /**
         * Type: {@link Integer}
         */
        DIRECTION_TEXT_COLOR(Integer.class),

        /**
         * Type: {@link Integer}
         */
        MAX_AVAILABLE_ROAD_SHIELD_HEIGHT(Integer.class),
        ;

        /**
         * The class of values that belong with this attribute.
         */
        public final Class<?> valueClass;

        private PrilaRiaViewKey(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            // Returns the Java class given at construction, for example Float.class for
            // DEFAULT_FONT_SIZE.
            return this.valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

}
