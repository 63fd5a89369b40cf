/*
 * Declares the model attributes of a preferred payment provider form: a title, ID and name fields
 * with hints, and a save button. Each constant stores a KClass made with getOrCreateKotlinClass,
 * and getType converts it back to a Java class.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public interface NavPreferredPaymentProviderView
    extends NavModelReaderView<NavPreferredPaymentProviderView.PreferredPaymentProviderAttribute> {
    public enum PreferredPaymentProviderAttribute implements Model.Attribute {
	/**
	 * Field texts are CharSequence values and hints are StringDescriptor values, for both ID and
	 * name.
	 */
	TITLE(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
	ID_TEXT(Reflection.getOrCreateKotlinClass(CharSequence.class)),
	ID_HINT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
	NAME_TEXT(Reflection.getOrCreateKotlinClass(CharSequence.class)),
	NAME_HINT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
	SAVE_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
	SAVE_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class));

	/**
	 * Stores a KClass, so it cannot be returned from getType without conversion.
	 */
	public final KClass<?> valueType;

	PreferredPaymentProviderAttribute(KClass<?> valueType) {
	    this.valueType = valueType;
	}

	@Override
	public Class<? extends Object> getType() {
	    return kotlin.jvm.JvmClassMappingKt.getJavaClass(this.valueType);
	}

	@Override
	public Model.CallbackFactory getCallbackFactory() {
	    return ModelConfigs.emptyConfig(this);
	}
    }
}
