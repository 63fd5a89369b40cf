/*
 * Declares a view wrapper for a screen that offers two authorization choices and a later button.
 * Each choice has a title, info text, button title and click listener, and the later button also
 * has a visibility attribute.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navview.Visibility2;
import app.navview.ViewWrapper;

public interface NavAuthorizationChoiceView extends ViewWrapper<NavAuthorizationChoiceView.AuthorizationChoiceProperty> {
    public enum AuthorizationChoiceProperty implements Model.Attribute {
        /**
         * Titles and info texts are CharSequence, so styled text is accepted, while button titles
         * are plain String.
         */
        TITLE                               (CharSequence.class),
        FIRST_CHOICE_TITLE                  (CharSequence.class),
        FIRST_CHOICE_INFO                   (CharSequence.class),
        FIRST_CHOICE_BUTTON_TITLE           (String.class),
        FIRST_CHOICE_BUTTON_CLICK_LISTENER  (ClickListener.class),
        SECOND_CHOICE_TITLE                 (CharSequence.class),
        SECOND_CHOICE_INFO                  (CharSequence.class),
        SECOND_CHOICE_BUTTON_TITLE          (String.class),
        SECOND_CHOICE_BUTTON_CLICK_LISTENER (ClickListener.class),
        LATER_BUTTON_TITLE                  (String.class),
        LATER_BUTTON_CLICK_LISTENER         (ClickListener.class),
        /**
         * Only the later button has a visibility attribute; the two choice buttons have none here.
         */
        LATER_BUTTON_VISIBILITY             (Visibility2.class),
        ;


        public final Class<?> type;


        AuthorizationChoiceProperty(Class<?> type) {
            this.type = type;
        }


        @Override
        public Class<?> getType() {
            return type;
        }


        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
