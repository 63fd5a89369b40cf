/*
 * Declares the model keys for one street view item: the image index as an Integer and the image as
 * a DrawableDescriptor.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public interface NavStreetViewItemView extends NavModelReaderView<NavStreetViewItemView.StreetViewItemKey> {

	public enum StreetViewItemKey implements Model.Attribute {
		/**
		 * The index of the current street view image.
		 */
		STREET_VIEW_INDEX(Reflection.getOrCreateKotlinClass(Integer.class)),

		/**
		 * The current street view image.
		 */
		STREET_VIEW_IMAGE(Reflection.getOrCreateKotlinClass(DrawableDescriptor.class));

		public KClass<?> valueClass;

		private StreetViewItemKey(KClass<?> valueClass) {
			this.valueClass = valueClass;
		}

		@Override
		public Class<?> getType() {
			// The keys store Kotlin class references, and this maps them back to Java classes; for
			// example, STREET_VIEW_INDEX gives Integer.
			return kotlin.jvm.JvmClassMappingKt.getJavaClass(valueClass);
		}

		@Override
		public Model.CallbackFactory getCallbackFactory() {
			return ModelConfigs.emptyConfig(this);
		}
	}
}
