/*
 * Declares a button bar view wrapper that can provide focus. Its attributes hold a click listener,
 * the filtered directive list, a directive overflow callback and a focus mode. A contextual menu
 * is attached separately through setContextualMenu rather than as an attribute.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavContextualMenu;
import com.obsatro.navui.core.Model;

import app.text.IntValueListener;
import app.model.ModelConfigs;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;

import java.util.List;

public interface NavButtonBarView extends ViewWrapper<NavButtonBarView.ButtonBarProperty>, FocusProvider {
    /**
     * Value type of DIRECTIVE_OVERFLOW_LISTENER; it extends Model.Callback2 like the other
     * callback interfaces in this package.
     */
    public interface DirectiveOverflowListener extends Model.Callback2 {
        void onDirectiveOverflow();
    }
    public enum ButtonBarProperty implements Model.Attribute {
        CLICK_LISTENER                      (IntValueListener.class),
        /**
         * Records only the raw List class, so the element type of the directive list is not
         * checked here.
         */
        FILTERED_DIRECTIVE_LIST             (List.class),
        DIRECTIVE_OVERFLOW_LISTENER         (DirectiveOverflowListener.class),
        /**
         * FOCUS_MODE uses the boxed Boolean.class.
         */
        FOCUS_MODE                          (Boolean.class),
        ;


        public final Class<?> type;


        ButtonBarProperty(Class<?> type) {
            this.type = type;
        }


        @Override
        public Class<?> getType() {
            return type;
        }


        /** {@inheritDoc} */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * Sets the contextual menu.
     * @param contextualMenu the contextual menu
     */
    void setContextualMenu(NavContextualMenu contextualMenu);
}
