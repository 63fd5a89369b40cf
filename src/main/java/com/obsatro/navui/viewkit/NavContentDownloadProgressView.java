/*
 * Declares a view that shows content download progress, with a flag drawable, language, author,
 * header, title and description. It also has a directive click listener with a filtered directive
 * list, and a separate model for the button bar filter that callers get from the view.
 */
package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.text.IntValueListener;

import java.util.List;

public interface NavContentDownloadProgressView extends ViewWrapper<NavContentDownloadProgressView.ContentDownloadProgressAttribute>{

	/**
	 * Attributes.
	 */
	enum ContentDownloadProgressAttribute implements Model.Attribute {
		/**
		 * Progress is an Integer attribute; its range is not set here.
		 */
		CONTENT_PROGRESS(Integer.class),
		CONTENT_FLAG(Drawable.class),
		CONTENT_LANGUAGE(String.class),
		CONTENT_AUTHOR(String.class),
		CONTENT_HEADER(String.class),
		CONTENT_TITLE(String.class),
		CONTENT_DESCRIPTION(String.class),
		CONTENT_PROGRESS_FOREGROUND(Drawable.class),
		TRANSPARENT_BACKGROUND(Boolean.class),
		/**
		 * Directive clicks report an int through IntValueListener; FILTERED_DIRECTIVE_LIST uses
		 * the raw List class, so element types are not checked by getType.
		 */
		DIRECTIVE_CLICK_LISTENER(IntValueListener.class),
		FILTERED_DIRECTIVE_LIST(List.class);

		public final Class<?> valueClass;

		ContentDownloadProgressAttribute(Class<?> valueClass) {
			this.valueClass = valueClass;
		}

		@Override
		public Class<?> getType() {
			return valueClass;
		}

		@Override
		public Model.CallbackFactory getCallbackFactory() {
			return ModelConfigs.emptyConfig(this);
		}

	}

	/**
	 * Returns a second model, keyed by NavButtonBarView.ButtonBarProperty, that drives the button
	 * bar apart from this view's own attributes.
	 */
	Model<NavButtonBarView.ButtonBarProperty> getButtonBarFilterModel();
}
