/*
 * Declares a clear-input button view with three display modes and separate click listeners for the
 * clear and empty cases. Its attribute constants store Kotlin KClass objects instead of Java
 * classes, and getType converts them back when asked. The view reads the model through
 * NavModelReaderView and also provides focus.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.FocusProvider;
import app.text.ClickListener;

import kotlin.jvm.internal.Reflection;

public interface NavClearInputButtonView extends NavModelReaderView<NavClearInputButtonView.ClearInputButtonAttribute>, FocusProvider {

	/**
	 * Display modes of the clear input button.
	 */
	public enum ClearInputButtonMode {

		TEXT,

		HIDDEN,

		TEXT_EMPTY_ICON
	};

	/**
	 * Attributes.
	 */
	enum ClearInputButtonAttribute implements Model.Attribute {
		/**
		 * Kotlin's Reflection.getOrCreateKotlinClass wraps each Java class in a KClass when the
		 * enum constants are created.
		 */
		MODE(Reflection.getOrCreateKotlinClass(ClearInputButtonMode.class)), 
		CLEAR_BUTTON_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)), 
		EMPTY_BUTTON_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class));

		/**
		 * Holds the Kotlin class; the Java class that Model.Attribute needs is derived from it on
		 * each getType call.
		 */
		public final kotlin.reflect.KClass<?> valueType;

		/**
		 * Attribute constructor.
		 * @param valueType The class of the value of attribute.
		 */
		ClearInputButtonAttribute(kotlin.reflect.KClass<?> valueType) {
			this.valueType = valueType;
		}

		@Override
		public Class<? extends Object> getType() {
			// JvmClassMappingKt.getJavaClass maps the stored KClass to its Java Class; for MODE
			// this yields ClearInputButtonMode.
			return kotlin.jvm.JvmClassMappingKt.getJavaClass(this.valueType);
		}

		@Override
		public Model.CallbackFactory getCallbackFactory() {
			return ModelConfigs.emptyConfig(this);
		}
	}
}
