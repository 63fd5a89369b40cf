package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;

import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * This interface encapsulates the view that displays warning about fault with currently active vehicle profile.
 */
public interface NavVehicleRestrictionInfoView extends NavModelReaderView<NavVehicleRestrictionInfoView.RestrictionInfoAttributes>
{
    /**
     * Unlike the other views, this one extends NavModelReaderView and stores a type reference
     * instead of a Class.
     */
    enum RestrictionInfoAttributes implements Model.Attribute
    {
        /**
         * The List type carries no element type, so the element type is not checked by getType().
         */
        DANGEROUS_GOODS(Reflection.getOrCreateKotlinClass(List.class)),
        VIOLATION_MESSAGE(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        ;

        /**
         * Public and non-final, so it can be reassigned after the constant is created; getType()
         * reads the current value.
         */
        public KClass<?> typeReference;

        RestrictionInfoAttributes(KClass<?> typeReference)
        {
            this.typeReference = typeReference;
        }

        // Resolves the stored Kotlin class reference to its Java class.
        @Override
        public Class<?> getType()
        {
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(typeReference);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            // No callbacks are configured for these attributes.
            return ModelConfigs.<RestrictionInfoAttributes>emptyConfig(this);
        }
    }
}
