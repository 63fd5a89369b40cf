/*
 * Describes a prompt that offers an alternative route. MessageField supplies the icon, the time
 * difference, the question, the accept text and a MessageListener whose onAccept and onDecline
 * report the answer. The view is also a FocusProvider.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;

public interface NavAlternativeRouteMessageView extends ViewWrapper<NavAlternativeRouteMessageView.MessageField>, FocusProvider {

    /**
     * Stored in the model under LISTENER, so one object handles both answers.
     */
    public interface MessageListener extends Model.Callback {
        void onAccept();

        void onDecline();
    }

    public enum MessageField implements Model.Attribute {
        WIDE_ROUTE_BAR(Boolean.class),
        ICON(RouteIcon.class),
        TIME_DIFFERENCE_TEXT(String.class),
        QUESTION(String.class),
        ACCEPT_BUTTON_TEXT(CharSequence.class),
        LISTENER(MessageListener.class),
        RESPONSE_TYPE(ResponseType.class);
        
        public final Class<?> valueType;

        private MessageField(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * The value type of RESPONSE_TYPE; STANDARD and ASR are its only two choices.
     */
    public enum ResponseType {
        STANDARD,
        ASR
    }

    public enum RouteIcon {
        NONE,
        ALTERNATIVE_ROUTE
    }
}
