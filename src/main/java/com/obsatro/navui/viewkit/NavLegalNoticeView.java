package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.IntValueListener;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

import java.util.List;

/**
 * Legal notice contract; the bottom buttons are driven by a separate model from
 * getBottomBarFilterModel.
 */
public interface NavLegalNoticeView extends ViewWrapper<NavLegalNoticeView.Attribute> {

    /**
     * The attributes that are used and filled in this view.
     */

    public enum Attribute implements Model.Attribute {
        /**
         * Type of value: {@code CharSequence}<br/>
         *
         *     <p>
         *     Use this attribute to set the title of the legal notice view.
         *     </p>
         */
        TITLE(CharSequence.class),

        /**
         * Type of value: {@code CharSequence}<br/>
         *
         *     <p>
         *     Use this attribute to set the actual message of the legal notice view.
         *     </p>
         */
        MESSAGE(CharSequence.class),

        /**
         * Type of value: {@code IntValueListener}<br/>
         *
         *     <p>
         *     Use this attribute to set a click listener for the directives.
         *     </p>
         *
         * @see IntValueListener
         */
        DIRECTIVE_CLICK_LISTENER(IntValueListener.class),

        /**
         * Type of value: {@code List}<br/>
         *
         *     <p>
         *     Use this attribute to set the filtered directive list.
         *     </p>
         */
        FILTERED_DIRECTIVE_LIST(List.class);

        /**
         * Returned by getType; FILTERED_DIRECTIVE_LIST accepts any List, since element types are
         * not checked.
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
            // DIRECTIVE_CLICK_LISTENER uses the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }

    }

    /**
     * This method returns the model that is used for filtering the bottom buttons for the view.
     *
     * @return returns the model that is used for filtering the bottom buttons.
     */
    public Model<NavButtonBarView.ButtonBarProperty> getBottomBarFilterModel();
}
