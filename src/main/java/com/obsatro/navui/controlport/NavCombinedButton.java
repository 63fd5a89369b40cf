/*
 * Defines a button control split into LEFT and RIGHT parts, along with the model attributes it
 * exposes. If STATE_CHANGE_LISTENER is bound through its callback factory, a SelectedStateListener
 * is created that writes the part the user picked back into the source model under the key mapped
 * from SELECTED, so the model follows the view's selection.
 */
package com.obsatro.navui.controlport;

import android.view.View;

import com.obsatro.navui.core.Model;

import app.text.CombinedButtonListener;
import app.text.Control;
import app.model.MappedModelBinding;

public interface NavCombinedButton extends Control<NavCombinedButton.CombinedButtonProperty>
{
    void setEnabled(Position2 selected);
    void setDimensions(final int width, final int height);

    enum CombinedButtonProperty implements Model.Attribute
    {
        /** {@link NavCombinedButton.Position2}: Get/set the selected button. */
        SELECTED(Position2.class),

        /** {@link CombinedButtonListener}: Callback method */
        STATE_CHANGE_LISTENER(CombinedButtonListener.class, SelectedStateListener::new),

        /** Focus mode */
        FOCUS_MODE(Boolean.class);
        ;

        /**
         * Attributes built with this constructor return null from getCallbackFactory, so they have
         * no view-to-model binding.
         */
        private CombinedButtonProperty(Class<?> clz)
        {
            this.valueType = clz;
            this.bindingType = null;
        }

        private CombinedButtonProperty(Class<?> clz, Model.CallbackFactory bt)
        {
            this.valueType = clz;
            this.bindingType = bt;
        }

        /**
         * Created by the STATE_CHANGE_LISTENER factory with the source model and the key mapper
         * that bind this control.
         */
        public static class SelectedStateListener<P extends Enum<P> & Model.Attribute> extends MappedModelBinding<P, CombinedButtonProperty> implements CombinedButtonListener
        {
            public SelectedStateListener(Model<P> source, Model.KeyMapper<CombinedButtonProperty, P> mapper)
            {
                super(source, mapper);
            }

            @Override
            public void onCombinedButton(View source, Position2 selected)
            {
                // When the mapper gives no key for SELECTED, the selection change is dropped
                // instead of being written.
                final P k = mapper.convert(SELECTED);
                if(k!=null)
                {
                    this.source.putObject(k, selected);
                }
            }
        }

        @Override
        public Class<?> getType()
        {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            return bindingType;
        }

        public final Class<?> valueType;
        public final Model.CallbackFactory bindingType;
    }
    /** Position of a part of the combined button. */
    public static enum Position2
    {
        /**
         * index gives each part a numeric slot, 0 for LEFT and 1 for RIGHT.
         */
        LEFT(0),
        RIGHT(1);
        public final int index;
        private Position2(int i)
        {
            this.index = i;
        }
    }
}
