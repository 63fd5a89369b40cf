/*
 * Renders the search header's input text and its location-modifier controls from the values held
 * in a BaseSearchViewModel. The constructor registers one callback per input-event property and
 * one listener per state property on that model, keeping both maps so that execute can later
 * unregister the input callbacks. The static refreshText rebuilds the displayed text in one of
 * four ways, tried in this order: through a filter icon requested by loadFilterIcon, as the search
 * string joined to a crossing string by a span, as a mapcode decorated with a CircleSpan and the
 * category style, or as the plain search string. The fields mapCodeSpan and mapCodeMatched are
 * shared by refreshText and clearMapCodeSpan, which removes the spans again only once the match is
 * gone.
 */
package app.search.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.view.View;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;

import app.navui.binding.StyleAttrIds;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.util.Action;
import app.util.VisibilityState;
import app.context.AppContext;
import app.context.SearchOptions;
import app.context.TextListener;
import app.core.Place2;
import app.menu.PubSubBinder;
import d.a.a.v.menuitem.MenuItem;
import app.navview.MarkerStyles;
import app.navview.ViewHost;
import app.icon.cache.IconResolver;
import app.reporting.ScreenHost;
import app.screen.NavUtils;

import java.net.URI;

import unnamed.RouteSearchClearClickListener;
import unnamed.SearchStateLoader;
import java.util.Collection;
import java.util.Map;

/**
 * The presenter for the search header input.
 */
public final class SearchPresenter implements Action {

	/**
	 * A trimmed search string of 1 to 4 characters clears the mapcode match in refreshText. For
	 * example "AB1" (3) clears it, while "AB12C" (5) or an all-blank string (0) keeps it.
	 */
	private static final int MAX_SHORT_CODE = 5;

	public final BaseSearchViewModel searchController;

	public final Context context;

	public final AppContext appContext;

	public final NavSearchHeaderView searchHeaderView;

	public final CommandHandler commandHandler;

	public final PreferenceStore settings;

	public final NavigationHost systemPort;

	public final SettingsStore globalSettings;

	/**
	 * Fetched once, so the same instance that refreshText sets can later be found and removed by
	 * clearMapCodeSpan.
	 */
	public final CharacterStyle poiCategoryStyle;

	/**
	 * Adds this presenter to all map-base listener for monitoring changes
	 *
	 * @param searchController
	 *            The easy accessor to the map-based settings and mutations
	 *
	 * @param context
	 *            The Android context used for applying spans.
	 *
	 * @param appContext
	 *            The context for setting listener and accessing the settings
	 *
	 * @param searchHeaderView
	 *            The UI rendering class to paint the search input-field text
	 *
	 * @param commandHandler command handler for special commands; not kept
	 *
	 * @param flags default-argument flags
	 */
	public SearchPresenter(final BaseSearchViewModel searchController,
	        final Context context,
	        final AppContext appContext,
	        final NavSearchHeaderView searchHeaderView,
	        final CommandHandler commandHandler,
	        final int flags) {

		this.searchController = searchController;
		this.context = context;
		this.appContext = appContext;
		this.searchHeaderView = searchHeaderView;
		// The passed handler is not taken over
		this.commandHandler = null;

		// Must be assigned before settings and globalSettings, which are both read through it.
		this.systemPort = this.appContext.getSystemPort();
		settings = this.systemPort.getSettings("com.obsatro.navui.settings");
		globalSettings = this.systemPort.getGlobalSettings();
		poiCategoryStyle = searchHeaderView.getPoiCategoryCharacterStyle();

		// Input events are keyed by property; the two clear-click listeners share one class and
		// differ only in their first argument, 0 or 1.
		inputListeners = kotlin.collections.MapsKt.mapOf(
				new kotlin.Pair<>(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_TEXT_WATCHER, new SearchTextWatcher(this)),
				new kotlin.Pair<>(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_ACTION_LISTENER, new SearchTextWatcher2(this)),
				new kotlin.Pair<>(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLEAR_CLICK_LISTENER_LISTENER, new RouteSearchClearClickListener(0, this)),
				new kotlin.Pair<>(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_INPUT_CLEAR_CLICK_LISTENER, new RouteSearchClearClickListener(1, this))
		);

		// The search string, crossing string and read-only filter string all get a loader with
		// argument 0, while the three location-modifier properties each get their own updater
		// wrapped in a ModelUpdateListener.
		stateListeners = kotlin.collections.MapsKt.mapOf(
				new kotlin.Pair<>(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING, new SearchStateLoader(0, this)),
				new kotlin.Pair<>(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_STRING, new SearchStateLoader(1, this)),
				new kotlin.Pair<>(NavBaseSearchView.BaseSearchProperty.MAPCODE_MATCHED, new SearchStateLoader(2, this)),
				new kotlin.Pair<>(NavBaseSearchView.BaseSearchProperty.CROSSING_STRING, new SearchStateLoader(0, this)),
				new kotlin.Pair<>(NavBaseSearchView.BaseSearchProperty.READ_ONLY_FILTER_STRING, new SearchStateLoader(0, this)),
				new kotlin.Pair<>(NavBaseSearchView.BaseSearchProperty.CURRENT_LOCATION_MODIFIER, new ModelUpdateListener(new ModifierStringUpdater(this))),
				new kotlin.Pair<>(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIERS, new ModelUpdateListener(new ModifierStringUpdater(this))),
				new kotlin.Pair<>(NavBaseSearchView.BaseSearchProperty.MODIFIERS_BUTTON_MODE, new ModelUpdateListener(new ModifierStringUpdater(this)))
		);


		// Both maps are assigned above before these loops read them; input events go in as
		// Callback2 entries and state properties as change listeners.
		for (final Map.Entry<NavBaseSearchView.BaseSearchProperty, Model.Callback2> entry : inputListeners.entrySet()) {
			searchController.addModelCallback2(entry.getKey(), entry.getValue());
		}
		for (final Map.Entry<NavBaseSearchView.BaseSearchProperty, Model.Listener> entry : stateListeners.entrySet()) {
			searchController.addModelChangedListener(entry.getKey(), entry.getValue());
		}
	}


	/**
	 * Kept so that execute removes exactly the instances that were added.
	 */
	public final Map<NavBaseSearchView.BaseSearchProperty, Model.Callback2> inputListeners;

	public final Map<NavBaseSearchView.BaseSearchProperty, Model.Listener> stateListeners;

	/**
	 * Remove all input listeners.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public void execute() {


		// Only the input callbacks are removed; the state listeners stay registered on the
		// controller.
		for (final Map.Entry<NavBaseSearchView.BaseSearchProperty, Model.Callback2> entry : inputListeners.entrySet()) {
			searchController.removeModelCallback(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Soft hyphen, removed from the filter string.
	 */
	static final String NON_SEARCHABLE = "\u00AD";

	/**
	 * The CircleSpan currently placed on the input text, or null; refreshText creates it and
	 * clearMapCodeSpan removes it and resets it to null.
	 */
	public ImageSpan mapCodeSpan;

	/**
	 * Mirrors the MAPCODE_MATCHED model property; refreshText sets both to false together.
	 */
	public boolean mapCodeMatched;

	/**
	 * Null search and display strings are treated as empty, and a missing filter-icon background
	 * colour falls back to black.
	 */
	public static void refreshText(final SearchPresenter presenter) {

		String searchString = presenter.searchController.getSearchString();
		if (searchString == null) {
			searchString = "";
		}
		// Not the search string: this is the filter string with soft hyphens removed, or null when
		// there is no filter.
		final String filterString = presenter.getSearchString();
		final Integer color = presenter.searchController.viewModel.getInt(
				NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_ICON_BACKGROUND_COLOR);
		final int colorInt = color != null ? color : Color.BLACK;
		final String crossingString = presenter.searchController.getCrossingString();
		CharSequence searchInputString = presenter.searchController.getSearchInputDisplayString();
		if (searchInputString == null) {
			searchInputString = "";
		}
		if (filterString != null) {
			// Rendering is left to the callback; when the model has no filter icon, loadFilterIcon
			// makes no request and this call draws nothing.
			presenter.loadFilterIcon(new SpannedLabelCallback(presenter, filterString, searchString, colorInt, searchInputString));
		} else {

			// Add crossing string
			if (crossingString != null) {
				// For search "Main St" and crossing "Oak" the text is "Main St Oak", and the
				// crossing span covers index 7 to 8, the joining space.
				String displayString = searchString + " " + crossingString;
				SpannableString spannable = new SpannableString(displayString);

				spannable.setSpan(presenter.searchHeaderView.getCrossingSpan(),
						searchString.length(),
						searchString.length()+1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				presenter.clearMapCodeSpan();

				// The padding flag is true only for an empty crossing string, since null was
				// excluded above.
				presenter.searchController.updateSearchInputText(searchInputString, spannable,
						TextUtils.isEmpty(crossingString));
			} else if (presenter.mapCodeMatched) {
				boolean insertPadding = true;
				CharSequence result = "";
				// A short trimmed text is no longer a matched mapcode
				final int trimmedLength = searchString.trim().length();
				// A trimmed length of 0 does not count as short, so blank text keeps the match.
				if (1 <= trimmedLength && trimmedLength < MAX_SHORT_CODE) {
					presenter.mapCodeMatched = false;
					presenter.searchController.viewModel.putBoolean(NavBaseSearchView.BaseSearchProperty.MAPCODE_MATCHED, false);
				}
				Drawable circleWithImageDrawable = presenter.searchHeaderView.getMapCodeDrawable();
				// When the display text differs from the search string, a new text is built from
				// the trimmed search string; when they are equal, the user's own text is decorated
				// in place.
				if (!searchInputString.toString().equals(searchString)) {
					// In un-edited state show the mapcode + poi category
					CharSequence searchStringSchrunken = " " + searchString.trim() + " ";
					Spannable spannable = new SpannableString(searchStringSchrunken);
					// For a search string of one character or less, result stays empty and no
					// padding is requested.
					if (searchString.length() > 1) {
						spannable.setSpan(presenter.mapCodeSpan = new CircleSpan(circleWithImageDrawable,
								presenter.context, Color.BLACK), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						final int styleStart;
						final int styleEnd;
						// Example of the first case: a search string "AB12C" with a longer display
						// text gives the style range 0 to 5, which passes the bounds check below.
						if (searchInputString.length() > searchString.length()) {
							styleStart = 0;
							styleEnd = searchString.length();
						} else {
							styleStart = kotlin.text.StringsKt.indexOf(spannable.toString(), " ", 1, false);
							styleEnd = kotlin.text.StringsKt.indexOf(spannable.toString(), " ", styleStart + 1, false);
						}
						// When no second space follows (indexOf returns -1), the end is instead
						// the start plus the display text's length.
						int styleCorrectedEnd = styleEnd < styleStart ? styleStart + searchInputString.length()
								: styleEnd;
						// The style is applied only when the range is non-empty and ends within
						// the search string's length.
						if (styleStart >=0 &&styleCorrectedEnd > styleStart && styleCorrectedEnd <= searchString.length()) {
							spannable.setSpan(presenter.poiCategoryStyle, styleStart, styleCorrectedEnd,
									Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						}

						// Drop the trailing space
						result = spannable.subSequence(0, spannable.length() - 1);
					} else {
						insertPadding = false;
					}
				} else {
					// An Editable display text is changed in place, so the inserted space and
					// spans land on that very object; any other text is copied first.
					Editable spannable = searchInputString instanceof Editable ? (Editable) searchInputString
							: new SpannableStringBuilder(searchInputString);

					if (searchInputString.length() > 1) {
						// The circle is added only once; later passes refresh only the category
						// style.
						if (presenter.mapCodeSpan == null) {
							presenter.mapCodeSpan = new CircleSpan(circleWithImageDrawable, presenter.context, Color.BLACK);
							if (spannable.charAt(0) != ' ') {
								spannable.insert(0, " ");
							}
							spannable.setSpan(presenter.mapCodeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}

						// The category style covers from index 1 to the end of the text, which
						// a space just inserted at index 0 has made one longer than the input.
						spannable.setSpan(presenter.poiCategoryStyle, 1, spannable.length(),
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);

						result = spannable;
					}
					// The decorated text already has its own leading space, so no padding is asked
					// for.
					insertPadding = false;
				}

				// This removes spans only if the short-text check above has cleared the match, in
				// which case the spans set in this pass are dropped from the live text; while
				// still matched it does nothing.
				presenter.clearMapCodeSpan();

				presenter.searchController.updateSearchInputText(searchInputString, result, insertPadding);

			} else {
				presenter.clearMapCodeSpan();
				// Plain case: the search string is shown unchanged with no padding.
				presenter.searchController.updateSearchInputText(searchInputString, searchString, false);
			}
		}
	}

	/**
	 * Does nothing unless both the location modifiers and the current modifier mode are set.
	 */
	public static void updateLocationModifiers(final SearchPresenter presenter) {
		// Update the modifier hint if it is present
		SearchOptions searchOptions = presenter.searchController.getLocationModifiers();
		SearchOptions.SearchArea locationModifier = presenter.searchController.getCurrentLocationModifierMode();

		if (searchOptions != null) {
			if (locationModifier != null) {
				final VisibilityState modifiersButtonMode = presenter.searchController.getModifiersButtonMode();

				// The mode with ordinal 2 hides the location modifier button
				if (modifiersButtonMode == null || modifiersButtonMode.ordinal() != 2) {
					presenter.searchHeaderView.setLocationModifierVisibility(View.VISIBLE);
				} else {
					presenter.searchHeaderView.setLocationModifierVisibility(View.GONE);
				}

				// A null button mode also returns here, because null is not NORMAL; the button
				// visibility above is then the only change.
				if (locationModifier.fixed || modifiersButtonMode != VisibilityState.NORMAL) {
					// If the modifier cannot be changed or we're not in the normal state, nothing more is updated.
					return;
				}

				// A disallowed area hides the modifier input and clears its info text.
				if (searchOptions.isAreaAllowed(locationModifier)) {
					presenter.searchHeaderView.setLocationModifierInputVisibility(View.VISIBLE);

					final boolean locationModifierSearchable =
							searchOptions.supportsSearch(locationModifier);

					// A searchable modifier gets the NORMAL input mode and a focusable field;
					// otherwise the mode is NONE and the field is not focusable.
					if (locationModifierSearchable) {
						presenter.searchController.viewModel.putEnum(
								NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_MODE, NavInputField.ValidationState.NORMAL);
					} else {
						presenter.searchController.viewModel.putEnum(
								NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_MODE, NavInputField.ValidationState.NONE);
					}

					presenter.searchHeaderView.setLocationModifierInputFocusable(locationModifierSearchable);
				} else {
					presenter.searchHeaderView.setLocationModifierInputVisibility(View.GONE);
					presenter.searchController.viewModel.putCharSequence(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_INFO, null);
				}

				final Resources resources = presenter.context.getResources();
				// Calculate the new state of the reduced mode
				final int width = resources.getDisplayMetrics().widthPixels;
				final int orientation = resources.getConfiguration().orientation;
				// Reduced mode requires the modifier to be shown and the screen width to be at
				// most a threshold; for example, in portrait a width of 720 with a minimum
				// threshold of 800 enables it.
				boolean isReducedModeEnabled =
						presenter.searchHeaderView.isLocationModifierShown(); // Only enable reduced if currently shown

				// Landscape uses the maximum width threshold; portrait and any other orientation
				// use the minimum threshold.
				switch (orientation) {
					case Configuration.ORIENTATION_PORTRAIT:
						isReducedModeEnabled = isReducedModeEnabled
								&& width <= presenter.searchHeaderView.getMinScreenWidthForReducedModifierButtons();
						break;
					case Configuration.ORIENTATION_LANDSCAPE:
						isReducedModeEnabled = isReducedModeEnabled
								&& width <= presenter.searchHeaderView.getMaxScreenWidthForReducedModifierButtons();
						break;
					default:
						isReducedModeEnabled = isReducedModeEnabled
								&& width <= presenter.searchHeaderView.getMinScreenWidthForReducedModifierButtons();
						break;
				}

				presenter.searchController.viewModel.putBoolean(
						NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_REDUCED_MODE, isReducedModeEnabled);

			}
		}
	}

	/**
	 * Called by handleSpecialCommand after each settings toggle.
	 */
	public void refreshSettings() {
		systemPort.getViewModel(ScreenHost.class).reset();
	}

	/**
	 * A feature with no menu item counts as disabled; the map state is cast to PubSubBinder, so
	 * any other state type throws.
	 */
	public boolean isMenuItemEnabled(String feature) {
		final MenuItem menuItem = ((PubSubBinder) appContext.getMapState().getState()).findPubSub(feature);
		return menuItem != null && menuItem.isExpanded();
	}

	/**
	 * Three keywords, compared ignoring case, toggle stored flags: the first two take their
	 * current value from the menu item, the third from the setting itself, and the second writes
	 * both the global and the local setting.
	 */
	public void handleSpecialCommand(String input) {
		if (kotlin.text.StringsKt.equals(input, "nightdrive", true)) {
			boolean enabled = isMenuItemEnabled("com.obsatro.navui.stocknavapp/nightdrive");
			settings.putBoolean("com.obsatro.navui.setting.feature.nightdrive", !enabled);
			refreshSettings();
		} else if (kotlin.text.StringsKt.equals(input, "touristroute", true)) {
			boolean enabled = isMenuItemEnabled("com.obsatro.navui.stocknavapp/touristroute");
			globalSettings.putBoolean("com.obsatro.navui.pubsub.touristroute", !enabled);
			settings.putBoolean("com.obsatro.navui.setting.feature.touristroute", !enabled);
			refreshSettings();
		} else if (kotlin.text.StringsKt.equals(input, "letsgodutch", true)) {
			boolean enabled = settings.getBoolean("com.obsatro.navui.setting.theme.secret.unlocked", false);
			settings.putBoolean("com.obsatro.navui.setting.theme.secret.unlocked", !enabled);
			refreshSettings();
		} else {
			// Any other input goes to the first TextListener the feature loader returns; if there
			// is none, the input is ignored.
			Collection<TextListener> ll = appContext.getFeatureLoader().getAll(TextListener.class);
			TextListener textListener = kotlin.collections.CollectionsKt.firstOrNull(ll);
			if (textListener != null) {
				textListener.onTextChanged(input);
			}
		}
	}

	/**
	 * Restore the text
	 */
	public void clearMapCodeSpan() {
		// Runs only once the match is gone; if the display text is not Spannable, the span
		// reference is kept for a later call.
		if (mapCodeSpan != null && !mapCodeMatched) {
			CharSequence searchInputString = searchController.getSearchInputDisplayString();
			if (searchInputString instanceof Spannable) {
				((Spannable) searchInputString).removeSpan(mapCodeSpan);
				mapCodeSpan = null;
				((Spannable) searchInputString).removeSpan(poiCategoryStyle);

			}
		}
	}

	/**
	 * The icon is tinted with the accent colour unless the current POI category is deleted; a null
	 * category counts as not deleted.
	 */
	public void loadFilterIcon(final MarkerStyles.DrawableCallback callback) {
		final Place2 poiCategory = searchController.getCurrentPoiCategory();

		final boolean deleted = poiCategory != null && poiCategory.isDeleted();

		final MarkerStyles.ColorTint colorTint;
		switch (deleted ? 1 : 0) {
			case 0:
				colorTint = MarkerStyles.ColorTint.ACCENT_COLOR;
				break;
			case 1:
				colorTint = MarkerStyles.ColorTint.UNCHANGED;
				break;
			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}

		final String filterIconString = searchController.viewModel.getString(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_ICON);

		// Without a filter icon string nothing is requested and the callback is never called;
		// URI.create throws on a malformed string.
		if (filterIconString != null) {
			final ViewHost viewContext = searchHeaderView.getViewContext();
			final MarkerStyles markerStyles = viewContext.getMarkerStyles();

			((IconResolver) markerStyles).resolveDrawableUri2(context, URI.create(filterIconString),
					colorTint,
					MarkerStyles.IconSize.STANDARD_ICON_SIZE,
					MarkerStyles.RenderTarget.UI,
					MarkerStyles.PlaceholderType.TRANSPARENT_DRAWABLE,
					callback);
		}
	}

	public String getSearchString() {
		String searchString = searchController.getSearchInputFilterString();
		return searchString != null ? searchString.replaceAll(NON_SEARCHABLE, "") : null;
	}

	/**
	 * Circle-icon with background color and a image
	 *
	 * Second parameter is drawable (or image span) to embed in the text.
	 */
	public static final class CircleSpan extends ImageSpan {

		/**
		 * Filled, anti-aliased paint for the circle drawn behind the image.
		 */
		public final Paint circlePaint;

		/**
		 * Stored as passed, even when the paint uses black instead of white.
		 */
		public final int color;

		public final boolean rtl;

		public final int paddingPixels;

		/**
		 *
		 * @param drawable pre-rendered image
		 * @param context easy access to the native resource overlay values
		 * @param color color-value for red/green/blue-value of the background 0xaarrggbb
		 */
		public CircleSpan(final Drawable drawable, final Context context, final int color) {
			// ALIGN_BASELINE is passed to the base class, but draw computes its own vertical
			// position.
			super(drawable, ALIGN_BASELINE);

			this.color = color;
			final Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(color == Color.WHITE ? Color.BLACK : color); // white is drawn as black
			circlePaint = paint;

			// Get the default padding between texts. For RTL language you also want this between the Circle and Text.
			final TypedArray typedArray = context.obtainStyledAttributes(null,
					StyleAttrIds.NAV_THEME, 0, 0);

			// The typed array is recycled even if the lookup throws; the padding is 0 when the
			// attribute is absent.
			try {
				paddingPixels = typedArray.getDimensionPixelOffset(169, 0);
			} finally {
				typedArray.recycle();
			}

			rtl = NavUtils.isRtl(context);
			// Bounds start at the origin so that the drawable draws at the point translated to in
			// draw.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}

		@Override @SuppressWarnings("ParameterNameDiffersFromOverriddenParameter")
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
						 int bottom, Paint paint) {
			Drawable b = getDrawable();
			int width = b != null ? b.getIntrinsicWidth() : 0;
			int height = b != null ? b.getIntrinsicHeight() : 0;
			// The circle's diameter equals the drawable height and its centre sits at half the
			// width, so a 48×48 icon gets a circle of radius 24 centred at (24, 24).
			final float radius = height / 2f;
			canvas.save();

			// Places the drawable's bottom on the text's descent line, then shifts it down by the
			// padding; in RTL it is also shifted right by the padding.
			int transY = bottom - paint.getFontMetricsInt().descent - height;
			canvas.translate(x + (rtl ? paddingPixels : 0), transY + paddingPixels);

			canvas.drawCircle(width / 2f, radius, radius, circlePaint);

			if (b != null) {
				b.draw(canvas);
			}
			canvas.restore();
		}

		@Override @SuppressWarnings("ParameterNameDiffersFromOverriddenParameter")
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			// Zeroing the metrics keeps the span from adding any height to the line.
			if (fm != null) {
				fm.ascent = 0;
				fm.descent = 0;

				fm.top = 0;
				fm.bottom = 0;
			}

			int size = 0;
			Drawable b = getDrawable();

			if (b != null) {
				Drawable drawable = getDrawable();
				// The width is the drawable width plus the padding; with no drawable the span
				// takes no space.
				size = drawable.getIntrinsicWidth() + paddingPixels;
			}
			return size;
		}
	}

	public interface CommandHandler {

		boolean handleCommand(String command);
	}
}
