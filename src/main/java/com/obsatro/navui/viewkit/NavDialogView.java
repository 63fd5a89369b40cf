package com.obsatro.navui.viewkit;

import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;
import app.text.ClickListener;
import app.text.FocusChangeListener;
import app.text.LongClickListener;
import app.ui.descriptor.string.StringDescriptor;

import java.util.List;

/**
 * Dialog view; it is also a DefaultViewProvider.
 */
public interface NavDialogView extends ViewWrapper<NavDialogView.DialogAttribute>, DefaultViewProvider {

	/**
	 * Defines the style of dialog.
	 */
	public enum DialogType {

		/**
		 * Normal dialog style.
		 */
		NORMAL,

		/**
		 * Critical dialog style.
		 */
		CRITICAL
	}

	/**
	 * The text dialog style information.
	 */
	public static abstract class DialogStyle {
		/**
		 * The margin types .
		 */
		public static enum MarginType {
			/** No margin. */
			NO_MARGIN,
			/** Dense margin. */
			DENSE_MARGIN,
			/** Standard margin. */
			STANDARD_MARGIN
		};

		/**
		 * The three sizes of text and icon type.
		 */
		public static enum SizeType {
			/** Is small sized. */
			SMALL,
			/** Is medium sized. */
			MEDIUM,
			/** Is big sized. */
			BIG
		};

		/**
		 * The text size.
		 */
		public SizeType textSize;

		/**
		 * The icon size.
		 */
		public SizeType iconSize;

		/**
		 * The left margin.
		 */
		public MarginType leftMargin;

		/**
		 * The right margin.
		 */
		public MarginType rightMargin;

		/**
		 * The top margin.
		 */
		public MarginType topMargin;

		/**
		 * The bottom margin.
		 */
		public MarginType bottomMargin;

		/**
		 * The max lines of the dialog text.
		 */
		public int maxLines;

		/**
		 * Concrete dialog style that can be created empty or as a copy of another one.
		 */
		public static final class DialogStyleCopy extends DialogStyle {
			/**
			 * Creates an empty style.
			 */
			public DialogStyleCopy() {
			}

			/**
			 * Creates a copy of the given style.
			 * 
			 * @param dialogStyle
			 *            DialogStyleCopy to copy from.
			 */
			public DialogStyleCopy(DialogStyleCopy dialogStyle) {
				// Copies each field one by one, so a field added to DialogStyle must also be added
				// here or the copy will keep its default.
				iconSize = dialogStyle.iconSize;
				topMargin = dialogStyle.topMargin;
				bottomMargin = dialogStyle.bottomMargin;
				leftMargin = dialogStyle.leftMargin;
				rightMargin = dialogStyle.rightMargin;
				maxLines = dialogStyle.maxLines;
				textSize = dialogStyle.textSize;
			};
		}
	}

	/**
	 * Attributes.
	 */
	enum DialogAttribute implements Model.Attribute {
		TITLE(StringDescriptor.class),
		TYPE(DialogType.class),
		/**
		 * MULTI_ICONS is a raw List, so its elements are not type-checked.
		 */
		MULTI_ICONS(List.class),
		LIST_ADAPTER(ListAdapter.class),
		/**
		 * ICON_DESCRIPTOR is the descriptor form next to the Integer ICON.
		 */
		@Deprecated ICON(Integer.class),
		ICON_DESCRIPTOR(DrawableDescriptor.class),
		MESSAGE(StringDescriptor.class),
		/**
		 * TEXT_MODE takes a DialogStyle, so any subclass, including DialogStyleCopy, can be used.
		 */
		TEXT_MODE(DialogStyle.class),
		/**
		 * The content view can be any ViewWrapper embedded in the dialog.
		 */
		CONTENT_VIEW(ViewWrapper.class),
		SHOW_PROGRESS(Boolean.class),
		/**
		 * The negative, neutral and positive buttons each have a text, a click listener and a long
		 * click listener.
		 */
		NEGATIVE_BUTTON_TEXT(StringDescriptor.class),
		NEGATIVE_BUTTON_CLICK_LISTENER(ClickListener.class),
		NEGATIVE_BUTTON_LONG_CLICK_LISTENER(LongClickListener.class),
		NEUTRAL_BUTTON_TEXT(StringDescriptor.class),
		NEUTRAL_BUTTON_CLICK_LISTENER(ClickListener.class),
		NEUTRAL_BUTTON_LONG_CLICK_LISTENER(LongClickListener.class),
		POSITIVE_BUTTON_TEXT(StringDescriptor.class),
		POSITIVE_BUTTON_CLICK_LISTENER(ClickListener.class),
		POSITIVE_BUTTON_LONG_CLICK_LISTENER(LongClickListener.class),
		DONT_SHOW_AGAIN_TEXT(StringDescriptor.class),
		DONT_SHOW_AGAIN_CHECKED(Boolean.class),
		/**
		 * This "click" listener uses the FocusChangeListener type, so handlers must implement that
		 * interface.
		 */
		DONT_SHOW_AGAIN_CLICK_LISTENER(FocusChangeListener.class),
		BACKGROUND(Integer.class);

		public final Class<?> valueClass;

		DialogAttribute(Class<?> valueClass) {
			this.valueClass = valueClass;
		}

		@Override
		public Class<?> getType() {
			return valueClass;
		}

		/**
		 * All attributes share the empty callback configuration.
		 */
		@Override
		public Model.CallbackFactory getCallbackFactory() {
			return ModelConfigs.emptyConfig(this);
		}

	}

}
