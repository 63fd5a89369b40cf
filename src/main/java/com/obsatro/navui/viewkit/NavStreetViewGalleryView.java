package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navview.FocusProvider;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Public interface of the street-view gallery.
 */
public interface NavStreetViewGalleryView extends NavModelReaderView<NavStreetViewGalleryView.StreetViewGalleryKey>, FocusProvider {
	/**
	 * The interface to return the thumbnail count and the data to the graphic object
	 */
	public interface StreetViewDataAdapter {
		/**
		 * Returns the number of the thumbnails in the street view.
		 *
		 * @return Thumbnail count.
		 */
		public int getCount();

		/**
		 * Binds the view with the data from a specific position.
		 *
		 * @param position the position of the thumbnail.
		 * @param thumbnailCallback callback for the thumbnail of the given position.
		 */
		public void bindView(int position, ThumbnailCallback thumbnailCallback);

	}

	/**
	 *  Callback of the thumbnail data
	 */
	interface ThumbnailCallback {

		/**
		 * Callback for the thumbnail to be returned
		 *
		 * @param thumbnail thumbnail as a drawable object
		 * @param position index of the thumbnail
		 */
		void onThumbnailReady(Drawable thumbnail, int position);
	}

	/**
	 * Reload and close are direct calls on the gallery, not model keys.
	 */
	public void reload();
	public void close();


	/**
	 * The various keys for the wrapped street-view gallery view.
	 */
	public enum StreetViewGalleryKey implements Model.Attribute {
		/**
		 * The data for the thumbnail adapter
		 */
		STREET_VIEW_DATA_ADAPTER(Reflection.getOrCreateKotlinClass(StreetViewDataAdapter.class)),

		/**
		 * Callback for the previous page
		 */
		PREVIOUS_PAGE_BUTTON_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
		/**
		 * Callback for the next page
		 */
		NEXT_PAGE_BUTTON_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
		/**
		 * Callback for closing the page
		 */
		CLOSE_BUTTON_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class));

		/**
		 * Not final, so unlike most keys this value class can be reassigned and would change
		 * getType for that constant.
		 */
		public KClass<?> valueClass;

		private StreetViewGalleryKey(KClass<?> valueClass) {
			this.valueClass = valueClass;
		}

		@Override
		public Class<?> getType() {
			// Converts the Kotlin class to the Java Class the Model expects.
			return kotlin.jvm.JvmClassMappingKt.getJavaClass(valueClass);
		}

		@Override
		public Model.CallbackFactory getCallbackFactory() {
			return ModelConfigs.emptyConfig(this);
		}
	}
}
