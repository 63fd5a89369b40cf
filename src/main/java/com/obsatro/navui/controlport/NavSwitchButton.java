package com.obsatro.navui.controlport;

import android.view.View;

import com.obsatro.navui.core.Model;

import app.model.MappedModelBinding;
import app.text.ClickListener;
import app.text.Control;
import app.text.SwitchButtonListener;

/**
 * A switch button is used to toggle between two options.
 */
public interface NavSwitchButton extends Control<NavSwitchButton.Attribute> {

    /**
     * Attributes of the switch button.
     */
    enum Attribute implements Model.Attribute {
        /**
         * The state of the switch button: left or right.
         */
        SELECTED(Side.class),
        /**
         * The SwitchButtonListener callback; the selected side is written to {@link #SELECTED}.
         */
        STATE_CHANGE_LISTENER(SwitchButtonListener.class, SwitchButtonListenerAdapter::new),
		/**
         * The click listener of the button in the disabled state.
         */
        DISABLED_STATE_CLICK_LISTENER(ClickListener.class), ;

        /**
         * Value class for the key, reported by getType().
         */
        public final Class<?> valueClass;
        /**
         * Callback factory for the key; null unless set by the two-argument constructor, as for
         * STATE_CHANGE_LISTENER.
         */
        public final Model.CallbackFactory binder;

        /**
         * Attributes without write-back get a null binder, so getCallbackFactory() can return
         * null.
         */
        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
            this.binder = null;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return binder;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        /**
         * Used only by STATE_CHANGE_LISTENER, whose binder builds a SwitchButtonListenerAdapter.
         */
        Attribute(Class<?> valueClass, Model.CallbackFactory binder) {
            this.valueClass = valueClass;
            this.binder = binder;
        }

        /**
         * Listener installed for STATE_CHANGE_LISTENER that stores the chosen Side in the source
         * model under the key mapped from SELECTED.
         */
        public static class SwitchButtonListenerAdapter<P extends Enum<P> & Model.Attribute>
                extends MappedModelBinding<P, Attribute> implements SwitchButtonListener {

            public SwitchButtonListenerAdapter(Model<P> source, Model.KeyMapper<Attribute, P> mapper) {
                super(source, mapper);
            }

            /**
             * The Side object itself is stored, not its int value.
             */
            @Override
            public void onSwitchButtonChange(View view, Side side) {
                // Finds the source model key standing for SELECTED.
                P param = mapper.convert(SELECTED);
                // If no key is mapped, the change is ignored.
                if (param != null) {
                    source.putObject(param, side);
                }
            }
        }
    }

    /**
     * The two options which the user can select.
     */
    enum Side {
        /**
         * Select left option.
         */
        LEFT(0),
        /**
         * Select right option.
         */
        RIGHT(1); 

        /**
         * Numeric index of the side: LEFT is 0 and RIGHT is 1.
         */
        public final int value;
        Side(int s) {
            value = s;
        }
    }


}
