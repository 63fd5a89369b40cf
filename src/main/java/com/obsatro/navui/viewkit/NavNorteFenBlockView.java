/*
 * Declares a map block view wrapper that also provides a default view. Its attributes cover a
 * banner flag and title, zoom and viewable area listeners, a primary route button and two
 * alternatives, speech status, the map scale, night mode and zoom button visibility. The view also
 * has a refresh2 method that takes no arguments.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.Point2;
import app.model.ModelConfigs;
import app.navview.ActionConfirmListener;
import app.navview.RangeSelectionListener;
import app.navview.Visibility2;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;
import app.text.quantity.QuantityDescriptor;

public interface NavNorteFenBlockView extends ViewWrapper<NavNorteFenBlockView.NorteFenBlockProperty>, DefaultViewProvider {

    public enum NorteFenBlockProperty implements Model.Attribute {
        BANNER                              (Boolean.class),
        TITLE_TEXT                          (String.class),
        ZOOM_LISTENER                       (ActionConfirmListener.class),
        MAP_VIEWABLE_AREA_LISTENER          (RangeSelectionListener.class),
        /**
         * The primary route button takes its value and unit as separate Strings, while each
         * alternative uses a single QuantityDescriptor.
         */
        ROUTEBUTTON_PRIMARY_LISTENER        (ClickListener.class),
        ROUTEBUTTON_PRIMARY_VALUE           (String.class),
        ROUTEBUTTON_PRIMARY_UNIT            (String.class),
        /**
         * Each route button has its own center point as a Point2.
         */
        ROUTEBUTTON_PRIMARY_CENTER_POINT    (Point2.class),
        ROUTEBUTTON_ALTERNATIVE1_LISTENER   (ClickListener.class),
        ROUTEBUTTON_ALTERNATIVE1_QUANTITY   (QuantityDescriptor.class),
        ROUTEBUTTON_ALTERNATIVE1_CENTER_POINT(Point2.class),
        ROUTEBUTTON_ALTERNATIVE2_LISTENER   (ClickListener.class),
        ROUTEBUTTON_ALTERNATIVE2_QUANTITY   (QuantityDescriptor.class),
        ROUTEBUTTON_ALTERNATIVE2_CENTER_POINT(Point2.class),
        SHOW_ROUTEBUTTONS                   (Boolean.class),
        /**
         * Alternatives 1 and 2 each also carry a number label text and a digit label text.
         */
        ROUTEBUTTON_ALTERNATIVE1_NUMBER_LABEL_TEXT(String.class),
        ROUTEBUTTON_ALTERNATIVE1_DIGIT_LABEL_TEXT(String.class),
        ROUTEBUTTON_ALTERNATIVE2_NUMBER_LABEL_TEXT(String.class),
        ROUTEBUTTON_ALTERNATIVE2_DIGIT_LABEL_TEXT(String.class),
        ROUTEBUTTON_ASR_HINT_TEXT               (String.class),
        /**
         * Reuses MicState from NavAsrMicStateView, so the same three states apply here.
         */
        SPEECH_STATUS                       (NavAsrMicStateView.MicState.class),
        MAP_SCALE_VIEW_VISIBILITY           (Visibility2.class),
        MAP_SCALE_VALUE                     (String.class),
        MAP_SCALE_UNIT                      (String.class),
        /**
         * The indicator length is a boxed Integer, kept separate from the scale's value and unit
         * strings.
         */
        MAP_SCALE_INDICATOR_LENGTH          (Integer.class),
        NIGHT_MODE                          (Boolean.class),
        ZOOM_BUTTONS_VISIBLE                (Boolean.class),
        ;

        public final Class<?> type;

        NorteFenBlockProperty(Class<?> type) {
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

    void refresh2();

}
