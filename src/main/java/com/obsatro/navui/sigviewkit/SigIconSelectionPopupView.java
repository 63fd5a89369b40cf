/*
 * Shows a popup row of speed-limit style icons that a model drives: each listener stores one model
 * property in a field and then restyles or rebuilds the icon child views inside a horizontal
 * scroll container. Icon indices from the model are mirrored under right-to-left layout, so fields
 * such as iconValues, selectedIndex and selectedPosition hold view order, not model order. In full
 * mode every value is shown; in compact mode only the highlighted one is. measureView sizes the
 * root layout from the first visibleIconCount icons or the title, positionPopup anchors it above
 * the focus point, and layoutView then scrolls to the icon that rebuildIcons queued.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavLinearLayout;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavSpeedLimitView;
import com.obsatro.navui.viewkit.NavSpeedLimitView.ShieldType;
import com.obsatro.navui.viewkit.NavSpeedLimitView.SpeedLimitKey;

import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.ui.layout.LayoutListener;
import app.model.Point2;
import app.navview.DisplayMode;
import app.navview.IconClickListener;
import com.obsatro.navui.viewkit.NavIconSelectionPopupView;
import com.obsatro.navui.viewkit.NavIconSelectionPopupView.IconSelectionProperty;
import app.navview.LayoutDirectionHelper;
import app.navview.SizeUpdateListener;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SigIconSelectionPopupView extends ModelBackedComponent<IconSelectionProperty> implements NavIconSelectionPopupView {
	public final int titleBottomOffset;
	public final int iconContainerPaddingBottom;
	/**
	 * Read from the style; measureView adds up the measured widths of this many leading icons to
	 * get the popup width.
	 */
	public final int visibleIconCount;
	public final int iconPadding;
	public final NavLinearLayout rootLayout;
	public final NavLabel titleLabel;
	public final SigHorizontalScrollView scrollView;
	public final LinearLayout iconContainer;
	public final AttributeSet attributes;
	/**
	 * Anchor point for the popup; while it is null, positionPopup does nothing.
	 */
	public Point2 focusPoint;
	public Model<NavLabel.Attribute> labelModel;
	/**
	 * Mirrors the ACTIVE property so that repeated equal values neither change visibility nor log
	 * analytics twice.
	 */
	public boolean visible;
	/**
	 * View-order index of the currently highlighted icon, or -1; highlightedIconListener uses it
	 * to restyle the previous icon, and the touch listener skips it.
	 */
	public int selectedIndex;
	/**
	 * View-order index of the selected icon, used only as the full-mode scroll target; -1 makes
	 * scrollToIcon center on the middle icon.
	 */
	public int selectedPosition = -1;
	/**
	 * Set by rebuildIcons and consumed on every layoutView pass, which does not reset it.
	 */
	public int pendingScrollPosition = -1;
	public SizeUpdateListener sizeListener;
	public int lastMeasuredWidth;
	public int lastMeasuredHeight;
	public ShieldType shieldType = NavSpeedLimitView.ShieldType.NORMAL;
	/**
	 * All values in view order (reversed under right-to-left); displayedValues is the subset that
	 * is actually drawn.
	 */
	public List<Integer> iconValues = new ArrayList<Integer>();
	public List<Integer> displayedValues = new ArrayList<Integer>();
	public DisplayMode state = DisplayMode.FULL;
	/**
	 * View-order index of the icon drawn with the special style; -1 means none.
	 */
	public int specialIndex = -1;

	public final Model.Listener activeListener = new Model.Listener() {

		@Override
		public void onChanged() {
			final boolean active = model.getBoolean(IconSelectionProperty.ACTIVE);
			// Returning early here keeps the analytics event tied to a real change of visibility.
			if (active == visible) {
				return;
			}
			visible = active;
			// INVISIBLE rather than GONE keeps the view in layout, so measurement and positioning
			// still run while hidden.
			rootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

			if(ActionStats.loggingEnabled) {
				if(visible) {
					ActionStats.recordEvent(isFullMode() ? 
							AnalyticsEvent.ICON_SELECTION_POPUP_FULLMODE_SHOWN
							: AnalyticsEvent.ICON_SELECTION_POPUP_COMPACTMODE_SHOWN);
				}
				else {
					ActionStats.recordEvent(isFullMode() ? 
							AnalyticsEvent.ICON_SELECTION_POPUP_FULLMODE_HIDDEN
							: AnalyticsEvent.ICON_SELECTION_POPUP_COMPACTMODE_HIDDEN);
				}
			}
		}

	};

	public final Model.Listener focusPointListener = new Model.Listener() {

		@Override
		public void onChanged() {
			focusPoint = (Point2) model.getObject(IconSelectionProperty.FOCUS_POINT);
			positionPopup();
		}
	};

	public final Model.Listener titleTextListener = new Model.Listener() {

		@Override
		public void onChanged() {
			final CharSequence text = model.getCharSequence(IconSelectionProperty.TITLE_TEXT);
			final boolean hasText = !TextUtils.isEmpty(text);
			titleLabel.getView().setVisibility(hasText ? View.VISIBLE : View.GONE);
			labelModel.putCharSequence(NavLabel.Attribute.TEXT, text);
			updateTitleMargin();
		}
	};

	public final Model.Listener selectedIconListener = new Model.Listener() {

		@Override
		public void onChanged() {
			if(LayoutDirectionHelper.isRightToLeft(SigIconSelectionPopupView.this)) {
				// Under right-to-left the model index is mirrored, for example 5 icons and model
				// index 1 give 5 - 1 - 1 = 3; this uses the current iconValues size, so
				// ICON_VALUES must already have been delivered.
				selectedPosition = iconValues.size() - model.getInt(IconSelectionProperty.SELECTED_ICON) - 1;
			} else {
				selectedPosition = model.getInt(IconSelectionProperty.SELECTED_ICON);
			}
			rebuildIcons();
		}
	};

	public final Model.Listener highlightedIconListener = new Model.Listener() {

		@Override
		public void onChanged() {
			final int modelIconIndex = model.getInt(IconSelectionProperty.HIGHLIGHTED_ICON);
			final int iconIndex = LayoutDirectionHelper.isRightToLeft(SigIconSelectionPopupView.this)
					? iconValues.size() - modelIconIndex - 1 : modelIconIndex;
			// Rather than rebuilding the whole row, only two children are replaced: the previously
			// highlighted one is redrawn unselected and the new one selected.
			final int highlightedIndex = selectedIndex;
			if (iconValues != null) {
				final int childCount = iconContainer.getChildCount();
				if (highlightedIndex >= 0 && highlightedIndex < iconValues.size()) {
					final boolean isSpecial = specialIndex == highlightedIndex;
					final int style = isSpecial ? R.attr.navui_iconSelectionPopupSpeedLimitSpecialUnselectedStyle
							: R.attr.navui_iconSelectionPopupSpeedLimitNormalUnselectedStyle;
					// True only for the last icon, which the create methods give right padding as
					// well as left.
					final boolean needsNoPad = (highlightedIndex == iconValues.size() - 1);
					final ViewWrapper view = createNormalIcon(style, shieldType,
							iconValues.get(highlightedIndex).toString(), needsNoPad);
					// A child is replaced only if it exists; in compact mode there is a single
					// child, so indices above 0 are skipped.
					if (highlightedIndex < childCount) {
						iconContainer.removeViewAt(highlightedIndex);
						iconContainer.addView(view.getView(), highlightedIndex);
					}
				}
				if (iconIndex >= 0 && iconIndex < iconValues.size()) {
					final boolean isSpecial = specialIndex == iconIndex;
					final int style = isSpecial ? R.attr.navui_iconSelectionPopupSpeedLimitSpecialStyle
							: R.attr.navui_speedLimitViewStyle;
					final boolean needsNoPad = (iconIndex == iconValues.size() - 1);
					final ViewWrapper view = createSelectedIcon(style,
							shieldType, iconValues.get(iconIndex).toString(), needsNoPad);
					if (iconIndex < childCount) {
						iconContainer.removeViewAt(iconIndex);
						iconContainer.addView(view.getView(), iconIndex);
					}
				}

			}
			// Stored even when out of range, so a later rebuild or touch compares against this
			// value.
			selectedIndex = iconIndex;

		}
	};

	public final Model.Listener sizeUpdateListener = new Model.Listener() {

		@Override
		public void onChanged() {
			sizeListener = (SizeUpdateListener) model.getObject(IconSelectionProperty.SIZE_UPDATE_LISTENER);
		}
	};

	public final Model.Listener iconTypeListener = new Model.Listener() {

		@Override
		public void onChanged() {
			shieldType = (ShieldType) model.getEnum(IconSelectionProperty.ICON_TYPE);
			rebuildIcons();
		}
	};

	public final Model.Listener iconValuesListener = new Model.Listener() {

		@Override
		public void onChanged() {

			// The model list is copied so that reversing it under right-to-left cannot change the
			// list the model holds.
			iconValues = new ArrayList<Integer>((List) model.getObject(IconSelectionProperty.ICON_VALUES));
			if(LayoutDirectionHelper.isRightToLeft(SigIconSelectionPopupView.this)) {
				Collections.reverse(iconValues);
			}
			displayedValues = new ArrayList<Integer>(iconValues);
			// The scroll container is hidden when there are no values, and updateTitleMargin then
			// drops the title's negative margin.
			scrollView.setVisibility(displayedValues.isEmpty() ? View.GONE : View.VISIBLE);
			rebuildIcons();
		}
	};

	public final Model.Listener stateListener = new Model.Listener() {

		@Override
		public void onChanged() {
			state = (DisplayMode) model.getEnum(IconSelectionProperty.STATE);
			rebuildIcons();
			if(ActionStats.loggingEnabled) {
				if(visible) {
					ActionStats.recordEvent(isFullMode() ? 
							AnalyticsEvent.ICON_SELECTION_POPUP_FULLMODE_SHOWN
							: AnalyticsEvent.ICON_SELECTION_POPUP_COMPACTMODE_SHOWN);
				}
				else {
					ActionStats.recordEvent(isFullMode() ? 
							AnalyticsEvent.ICON_SELECTION_POPUP_FULLMODE_HIDDEN
							: AnalyticsEvent.ICON_SELECTION_POPUP_COMPACTMODE_HIDDEN);
				}
			}

		}
	};

	public final Model.Listener specialIndexListener = new Model.Listener() {

		@Override
		public void onChanged() {
			specialIndex = model.getInt(IconSelectionProperty.SPECIAL_INDEX);
			rebuildIcons();
		}
	};

	public void rebuildIcons() {
		// Every rebuild discards all children and creates new icon views, so per-icon state such
		// as touch fading does not survive it.
		iconContainer.removeAllViews();
		// With nothing displayed, pendingScrollPosition keeps its previous value.
		if (displayedValues.size() == 0) {
			return;
		}
		// Working copies, because compact mode remaps them to a single child at index 0 without
		// touching the fields.
		int scrollIndex = selectedPosition;
		int iconIndex = selectedIndex;
		int specialIndexTmp = specialIndex;
		if(isFullMode()) {
			displayedValues = new ArrayList<Integer>(iconValues);
		} else {
			// compact mode shows only the highlighted icon
			displayedValues.clear();
			// Math.max turns "no highlight" (-1) into the first value, so compact mode always
			// shows exactly one icon.
			displayedValues.add(0, iconValues.get(Math.max(0, iconIndex)));
			// The single compact icon keeps its special style only when it is the special one;
			// otherwise specialIndexTmp is cleared so child 0 is drawn with the normal style.
			specialIndexTmp = (specialIndexTmp == Math.max(0, iconIndex)) ? 0 : -1;
			// The single compact icon is always drawn selected and is the scroll target.
			iconIndex = 0;
			scrollIndex = 0;
		}
		int size = displayedValues.size();
		for (int i = 0; i < size; i++) {
			final boolean isLast = i == size - 1;
			final String value = displayedValues.get(i).toString();
			ViewWrapper view;
			// Example in full mode: 4 values, iconIndex 2, specialIndexTmp 2 give three unselected
			// normal icons and one selected special icon at child 2.
			if (i == iconIndex) {
				final int style = (specialIndexTmp == i) ? R.attr.navui_iconSelectionPopupSpeedLimitSpecialStyle
						: R.attr.navui_speedLimitViewStyle;
				view = createSelectedIcon(style, shieldType, value, isLast);
			} else {
				final int style = (specialIndexTmp == i) ? R.attr.navui_iconSelectionPopupSpeedLimitSpecialUnselectedStyle
						: R.attr.navui_iconSelectionPopupSpeedLimitNormalUnselectedStyle;
				view = createNormalIcon(style, shieldType, value, isLast);
			}

			iconContainer.addView(view.getView());
		}
		// Scrolling is deferred to layoutView because child widths are not known until the new
		// views have been laid out.
		pendingScrollPosition = scrollIndex;
		updateTitleMargin();
	}

	public final View.OnClickListener iconClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			int iconClickIndex;
			if(LayoutDirectionHelper.isRightToLeft(SigIconSelectionPopupView.this)) {
				// Mirrors the child position back to model order, for example child 0 of 4 under
				// right-to-left reports index 3.
				iconClickIndex = iconValues.size() - indexOfChildView(v) - 1;
			} else {
				iconClickIndex = indexOfChildView(v);
			}
			// Every registered click callback receives the same index.
			final Collection<IconClickListener> listeners = getModel()
					.getModelCallbacks(IconSelectionProperty.ICON_CLICK_LISTENER);
			for (final IconClickListener listener : listeners) {
				listener.onIconClick(iconClickIndex);
			}
		}
	};

	public final View.OnTouchListener iconTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(final View v, final MotionEvent event) {
			final SpeedLimitKey transparencyKey = NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_TRANSPARENCY;
			final int index = indexOfChildView(v);
			// Only unselected icons fade while pressed; the selected icon keeps its own
			// transparency, which is FADED in full mode.
			if (index != selectedIndex) {
				final NavSpeedLimitView view = (NavSpeedLimitView) NavUtils.getInterface(v);
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						view.getModel().putEnum(transparencyKey, NavSpeedLimitView.SpeedLimitTransparency.FADED);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						view.getModel().putEnum(transparencyKey, NavSpeedLimitView.SpeedLimitTransparency.OPAQUE);
						break;
				}
			}
			// Returning false leaves the event unconsumed, so the click listener still fires on
			// release.
			return false;
		}
	};

	/**
	 * Linear scan by equality over the icon container; returns -1 when the view is not one of its
	 * children.
	 */
	public int indexOfChildView(final View v) {
		int result = -1;
		final int childCount = iconContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (iconContainer.getChildAt(i).equals(v)) {
				result = i;
				break;
			}
		}
		return result;
	}

	public SigIconSelectionPopupView(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
		this(viewHost, context, attrs, 0);
	}

	public SigIconSelectionPopupView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int viewFlags) {
		super(viewHost, context, IconSelectionProperty.class);
		
		// Inflation must come first, because every findViewTyped and findViewById call below looks
		// inside the inflated root.
		inflateView(SigFrameLayout.class, attrs, viewFlags, R.attr.navui_iconSelectionPopupStyle, R.layout.navui_sigiconselectionpopupview);
		this.attributes = attrs;
		rootLayout = (NavLinearLayout) findViewTyped(R.id.navui_iconSelectionRootLayout);
		final NavLinearLayout layout = (NavLinearLayout) findViewTyped(R.id.navui_iconSelectionMainContainer);
		titleLabel = (NavLabel) findViewTyped(R.id.navui_iconSelectionTitle);
		scrollView = (SigHorizontalScrollView) rootView.findViewById(R.id.navui_iconSelectionScrollView);
		iconContainer = (LinearLayout) rootView.findViewById(R.id.navui_iconSelectionIconContainer);
		final NavImage pointerView = (NavImage) findViewTyped(R.id.navui_iconSelectionPopupPointer);

		// Values are read by position from this attribute array; missing ones default to 0, except
		// the icon count (1) and the background color (black).
		final TypedArray attr = context.obtainStyledAttributes(attrs, StyleAttrIds.attrIds029, viewFlags, 0);
		titleBottomOffset = attr.getDimensionPixelOffset(6, 0);
		iconContainerPaddingBottom = attr.getDimensionPixelOffset(5, 0);
		visibleIconCount = attr.getInt(3, 1);
		iconPadding = attr.getDimensionPixelOffset(2, 0);
		final int backgroundColor = attr.getColor(0, Color.BLACK);
		final int fadingEdgeLength = attr.getDimensionPixelOffset(1, 0);
		// The TypedArray must be recycled after the values are read and must not be used again.
		attr.recycle();

		layout.getView().setBackgroundColor(backgroundColor);
		// The pointer is tinted with the same color as the body so both look like one shape.
		pointerView.setImageTint(backgroundColor, PorterDuff.Mode.MULTIPLY);
		titleLabel.getView().setVisibility(View.GONE);
		scrollView.setVerticalFadingEdgeEnabled(true);
		scrollView.setFadingEdgeLength(fadingEdgeLength);
		scrollView.setFadingEdgeStrength(1.0F);
		// The top padding equals titleBottomOffset, which updateTitleMargin cancels with a
		// negative bottom margin on the title so the title overlaps that padding.
		iconContainer.setPadding(0, titleBottomOffset, 0, iconContainerPaddingBottom);
	}

	@Override
	public void measureView(final int widthMeasureSpec, final int heightMeasureSpec) {
		((LayoutListener) rootView).onResize(widthMeasureSpec, heightMeasureSpec);
		final int childCount = iconContainer.getChildCount();
		// Example: visibleIconCount 3 with five 60-pixel icons gives 180; with only two icons,
		// 120.
		final int iterations = Math.min(visibleIconCount, childCount);
		int maxChildWidth = 0;
		for (int i = 0; i < iterations; i++) {
			maxChildWidth += iconContainer.getChildAt(i).getMeasuredWidth();
		}
		if (titleLabel.getView().getVisibility() != View.GONE) {
			// Measure specs of 0 are UNSPECIFIED, so the label reports its natural width.
			titleLabel.getView().measure(0, 0);
			final int curLabelWidth = titleLabel.getView().getMeasuredWidth();
			if (maxChildWidth < curLabelWidth) {
				maxChildWidth = curLabelWidth;
			}
		}
		// Width is forced exactly to the computed value while the height spec 0 lets the layout
		// choose its own height.
		rootLayout.getView().measure(View.MeasureSpec.makeMeasureSpec(maxChildWidth, View.MeasureSpec.EXACTLY), 0);
		final int measuredWidth = rootLayout.getView().getMeasuredWidth();
		final int measuredHeight = rootLayout.getView().getMeasuredHeight();
		positionPopup();
		// The size listener is called only when the size really changes; the third argument is the
		// horizontal center, which the popup also uses as its anchor.
		if (measuredWidth != lastMeasuredWidth || measuredHeight != lastMeasuredHeight) {
			if (sizeListener != null) {
				sizeListener.onSizeUpdate(measuredWidth, measuredHeight, measuredWidth / 2);
			}
			lastMeasuredWidth = measuredWidth;
			lastMeasuredHeight = measuredHeight;
		}
	}

	public final void positionPopup() {
		if (focusPoint == null) {
			return;
		}
		final View view = rootLayout.getView();
		final int parentWidth = view.getMeasuredWidth();
		// A width of 0 means no measure pass has happened yet, so positioning waits for
		// measureView to call this again.
		if (parentWidth == 0) {
			return;
		}
		// The popup is centered on the focus point and sits above it, for example focus (500,
		// 800), width 180, height 120 give margins left 410 and top 680.
		final int left = focusPoint.x - parentWidth / 2;
		final int top = focusPoint.y - view.getMeasuredHeight();
		final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
		layoutParams.setMargins(left, top, 0, 0);
		if (layoutParams.width <= 0) { // no explicit width: use the display width
			final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			final Display display = windowManager.getDefaultDisplay();
			final DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
			int width = outMetrics.widthPixels;
			layoutParams.width = width;
		}
		rootView.setLayoutParams(layoutParams);
		
	}

	public final NavSpeedLimitView createSelectedIcon(final int styleRes, final ShieldType type, final String value,
			final boolean lastIcon) {
		final NavSpeedLimitView view = createIconView(styleRes, type, value);
		final View v = view.getView();
		// Only the last icon gets right padding, so neighbours are separated by one iconPadding
		// and both ends of the row are padded.
		final int rightPadding = lastIcon ? iconPadding : 0;
		v.setPadding(iconPadding, 0, rightPadding, 0);
		// In full mode the selected icon is drawn FADED; in compact mode it keeps the transparency
		// its style gives it.
		if(isFullMode()) {
			view.getModel().putEnum(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_TRANSPARENCY, NavSpeedLimitView.SpeedLimitTransparency.FADED);	
		}


		return view;
	}

	public final NavSpeedLimitView createIconView(final int styleRes, final ShieldType shieldType, final String iconValue) {
		// Each icon is a new widget styled by styleRes, sharing the popup's own AttributeSet.
		final NavSpeedLimitView view = viewContext.createWidgetWithStyle(NavSpeedLimitView.class, context, attributes, styleRes);
		view.getModel().putEnum(SpeedLimitKey.SPEEDLIMIT_SHIELD_TYPE, shieldType);
		view.getModel().putString(SpeedLimitKey.SPEEDLIMIT_VALUE, iconValue);

		final View innerView = view.getView();
		// All icons share one click and one touch listener, which find the icon's position with
		// indexOfChildView.
		innerView.setOnClickListener(iconClickListener);
		innerView.setOnTouchListener(iconTouchListener);

		return view;
	}

	public final NavSpeedLimitView createNormalIcon(final int styleRes, final ShieldType type, final String value,
			final boolean lastIcon) {

		final NavSpeedLimitView view = createIconView(styleRes, type, value);
		final View v = view.getView();
		final int rightPadding = lastIcon ? iconPadding : 0;
		v.setPadding(iconPadding, 0, rightPadding, 0);

		return view;
	}

	public final void updateTitleMargin() {
		final View view = titleLabel.getView();
		final int childCount = iconContainer.getChildCount();
		final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		// With no icons the margin is 0, so the title is not pulled down over missing content.
		final int bottomMargin = childCount == 0 ? 0 : -titleBottomOffset;
		lp.setMargins(0, 0, 0, bottomMargin);
		view.setLayoutParams(lp);
	}

	public final boolean isFullMode() {
		return DisplayMode.FULL.equals(state);
	}

	public final void scrollToIcon(final int position) {
		final int childCount = iconContainer.getChildCount();
		// -1 means no target: the middle child is used instead, for example 5 children give index
		// 2.
		if(position == -1) {
			scrollToIcon(childCount/2);
			return;
		}
		// Also catches an empty container, where the middle index 0 is not less than the child
		// count of 0.
		if (position < 0 || position >= childCount) {
			return;
		}
		int previousIconsSize = 0;
		int currentIconHalfPad;
		int currentIconPad;
		for (int i = 0; i < position; i++) {
			previousIconsSize += iconContainer.getChildAt(i).getWidth();
		}
		final View current = iconContainer.getChildAt(position);
		final int currentIconWidth = current.getWidth();
		currentIconPad = current.getPaddingLeft();
		// Half of the icon's width after its left padding, for example width 60 and padding 10
		// give 25.
		currentIconHalfPad = (currentIconWidth - currentIconPad) / 2;
		// center the icon inside the visible popup width
		final int centeringPos = currentIconPad + currentIconHalfPad + previousIconsSize;
		final int layoutHalfWidth = rootLayout.getView().getWidth() / 2;
		final int scrollX = centeringPos - layoutHalfWidth ;
		// A negative result for the first icons is handled by the scroll view itself.
		scrollView.getView().scrollTo(scrollX, 0);
	}

	@Override
	public void setModel(final Model model) {
		this.model = model;
		// A null model leaves no listeners registered and labelModel unset, so titleTextListener
		// must not run before a non-null model is set.
		if (model != null) {
			this.model.addModelChangedListener(IconSelectionProperty.ACTIVE, activeListener);
			this.model.addModelChangedListener(IconSelectionProperty.FOCUS_POINT, focusPointListener);
			this.model.addModelChangedListener(IconSelectionProperty.TITLE_TEXT, titleTextListener);
			this.model.addModelChangedListener(IconSelectionProperty.HIGHLIGHTED_ICON, highlightedIconListener);
			this.model.addModelChangedListener(IconSelectionProperty.SELECTED_ICON, selectedIconListener);
			this.model.addModelChangedListener(IconSelectionProperty.ICON_TYPE, iconTypeListener);
			this.model.addModelChangedListener(IconSelectionProperty.ICON_VALUES, iconValuesListener);
			this.model.addModelChangedListener(IconSelectionProperty.SIZE_UPDATE_LISTENER, sizeUpdateListener);
			this.model.addModelChangedListener(IconSelectionProperty.STATE, stateListener);
			this.model.addModelChangedListener(IconSelectionProperty.SPECIAL_INDEX, specialIndexListener);

			// Captured here because titleTextListener writes the title text through this model.
			labelModel = titleLabel.getModel();
		}
	}

	@Override
	public void layoutView(final boolean changed, final int left, final int top, final int right, final int bottom) {
		super.layoutView(changed, left, top, right, bottom);
		// While the user is dragging, layout passes do not jump the scroll back to the queued
		// icon.
		if (scrollView.isTouching) {
			return;
		}
		scrollToIcon(pendingScrollPosition);
	}
	
	@Override
	public boolean isVisible() {
		return LayoutDirectionHelper.isRightToLeft(this);
	}
}
