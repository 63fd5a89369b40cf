/*
 * Declares a current location panel that shows a POI name and address and has a visibility value.
 * Its attributes store Kotlin KClass objects and convert them to Java classes in getType. The view
 * reads its model through NavModelReaderView.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.Visibility2;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public interface NavCurrentLocationPanelView extends NavModelReaderView<NavCurrentLocationPanelView.CurrentLocationPanelAttribute> {

	/**
	 * Attributes.
	 */
	enum CurrentLocationPanelAttribute implements Model.Attribute {
		/**
		 * Each constant wraps its Java class with Reflection.getOrCreateKotlinClass when the enum
		 * is initialized.
		 */
		POI_NAME(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
		POI_ADDRESS(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
		VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class));

		/**
		 * This field is public and not final, unlike the value fields of the other attribute
		 * enums.
		 */
		public KClass<?> valueType;

		CurrentLocationPanelAttribute(KClass<?> valueType) {
			this.valueType = valueType;
		}

		@Override
		public Class<?> getType() {
			// Converts the stored KClass back to a Java Class on each call; for VISIBILITY this
			// gives Visibility2.
			return kotlin.jvm.JvmClassMappingKt.getJavaClass(this.valueType);
		}

		@Override
		public Model.CallbackFactory getCallbackFactory() {
			return ModelConfigs.emptyConfig(this);
		}

	}

}
