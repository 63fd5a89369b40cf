/*
 * Lays out a vertical bubble that shows a signpost street-name label and a road-section shield
 * view. setModel feeds both children through filtered views of the bubble model and registers
 * updaters on shield, text, enabled and visible keys. Layout is driven from onMeasure. When the
 * AT_MOST width changes or layoutDirty is set, layoutBubble rebuilds two ChainRules element lists
 * from the flags and label text, and resolves their spacing. It then sets child margins and
 * visibility, sets the bubble's own visibility, and notifies visibility listeners. Measure results
 * are cached in a LayoutTracker keyed by measure specs, which requestLayout and forceLayout clear.
 * State is saved as a Bundle that holds the super state plus the model attributes.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMohawkRoadBubbleView;
import com.obsatro.navui.viewkit.NavRoadSectionView;
import com.obsatro.navui.viewkit.prilaria.NavMohawkRoadShieldsView;

import app.navui.binding.MohawkRoadBubbleUpdater;
import app.navui.binding.RoadBubbleBinder;
import app.navui.binding.RoadBubbleBinder2;
import app.navui.binding.RoadBubbleShieldUpdater;
import app.navui.binding.RoadBubbleVisibilityUpdater;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ViewHelpers;
import app.ui.pagedots.ChainRules;
import app.ui.pagedots.Element;
import app.ui.nip.LayoutTracker;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.LayoutDirectionHelper;
import app.navview.ListSelectionListener;
import app.navview.ViewHost;
import app.screen.NavUtils;

import java.util.List;

@SuppressLint("ViewConstructor")
public class SigMohawkRoadBubbleView extends LinearLayout implements NavMohawkRoadBubbleView {

	/** Caches measurement results between layout changes. */
	public final LayoutTracker measureCache = new LayoutTracker();
	/**
	 * Resolved from the layout in the constructor. layoutBubble sets its visibility from
	 * roadSectionElements, and updateRoadShields sets it from flags.hasRoadShields.
	 */
	public NavMohawkRoadShieldsView roadShields;
	public NavLabel signpostLabel;
	public ViewHost viewContext;
	/**
	 * When false, layoutBubble adds no elements on a rebuild, so both children end up GONE.
	 */
	public boolean roadBubbleEnabled;
	public Model<RoadBubbleViewKey> model;
	/**
	 * Either this flag or layoutDirty makes the next layoutBubble rebuild the elements.
	 * layoutBubble clears both flags on every call, whether or not a rebuild ran.
	 */
	public boolean widthChanged;
	public boolean layoutDirty;
	/**
	 * Combined with the check for visible children to decide whether the bubble itself is VISIBLE
	 * or GONE.
	 */
	public boolean roadBubbleVisible;
	/**
	 * Last size seen in an AT_MOST width spec. It starts at 0, so the first nonzero AT_MOST width
	 * triggers a rebuild.
	 */
	public int lastMeasuredWidth;
	/**
	 * Parent that layoutBubble adds road-section element views to. It also counts toward the
	 * bubble's visibility test.
	 */
	public ViewGroup baseLineContainer;

	public BubbleFlags flags;
	/**
	 * Holds at most the road-section element. Its element count decides whether roadShields is
	 * VISIBLE or GONE.
	 */
	public final ChainRules<BubbleElement> roadSectionElements;
	public BubbleDimensions dimensions;

	/**
	 * The spacing rules set in the constructor are registered on this list only. Its element count
	 * decides the signpost label's visibility.
	 */
	public final ChainRules<BubbleElement> signpostElements;

	public SigMohawkRoadBubbleView(ViewHost viewContext, Context context, AttributeSet attrs) {
		this(viewContext, context, attrs, R.attr.navui_mohawkRoadBubbleViewStyle);
	}

	public SigMohawkRoadBubbleView(ViewHost viewContext, Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		this.roadSectionElements = new ChainRules<BubbleElement>(BubbleElement.SINGLE_ELEMENT, BubbleElement.ROAD_SECTION, null);
 		this.signpostElements = new ChainRules<BubbleElement>(BubbleElement.SINGLE_ELEMENT, BubbleElement.OUTER_EDGE, null);
		this.viewContext = viewContext;

		// Renders this view and its children in a software layer instead of a hardware one.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		inflate(context, R.layout.navui_sigmohawkroadbubbleview, this);
		setOrientation(LinearLayout.VERTICAL);

		this.baseLineContainer = (ViewGroup) findViewById(R.id.navui_mohawkRoadBubbleBaseLineMasterContainer);
		this.signpostLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.navui_signpostStreetName));
		roadShields = (NavMohawkRoadShieldsView) NavUtils.getInterface(findViewById(R.id.navui_mohawkSpeedBubble_roadSection));

		// Reads the style attributes with the given default style. Indices 2 to 6 address entries
		// of StyleAttrIds.P, and any missing attribute yields 0 px, so an unstyled bubble has no
		// gaps.
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleAttrIds.P, defaultStyle, 0);
		this.dimensions=new BubbleDimensions();
		this.dimensions.signpostStartMargin = ta.getDimensionPixelSize(5, 0);
		this.dimensions.signpostSpacing = ta.getDimensionPixelSize(6, 0);
		this.dimensions.signpostEndMargin = ta.getDimensionPixelSize(4, 0);
		this.dimensions.roadSectionStartMargin = ta.getDimensionPixelSize(3, 0);
		this.dimensions.roadSectionEndMargin = ta.getDimensionPixelSize(2, 0);
		// Each rule takes one of the dimensions just read. For example, with signpostEndMargin at
		// 12 px, a road section followed by a signpost is separated by 12 px.
		this.signpostElements.setOuterEdgeRule(BubbleElement.SIGNPOST, dimensions.signpostSpacing);
		this.signpostElements.setRule(BubbleElement.ROAD_SECTION, BubbleElement.SIGNPOST, this.dimensions.signpostEndMargin);
		this.signpostElements.setOuterEdgeRule(BubbleElement.ROAD_SECTION, this.dimensions.roadSectionStartMargin);
		this.signpostElements.setSingleElementRule(BubbleElement.SIGNPOST, this.dimensions.signpostStartMargin);
		this.signpostElements.setSingleElementRule(BubbleElement.ROAD_SECTION, this.dimensions.roadSectionEndMargin);
		this.flags=new BubbleFlags();
		// Recycled only after every dimension has been read, because the TypedArray cannot be used
		// after this call.
		ta.recycle();
	}

	/**
	 * Requires both the flag and actual label text. A set flag with a null or zero-length label
	 * still returns false, so no empty signpost is laid out.
	 */
	public final boolean hasSignpostText() {
		return flags.hasSignpostText && !TextUtils.isEmpty(signpostLabel.getText());
	}

	public final void updateRoadShields() {
		if (flags.hasRoadShields) {
			roadShields.show();
		} else {
			roadShields.hide();
		}

	}

	@Override
	public void forceLayout() {
		// cached measurements are no longer valid; the cache may not exist yet during construction
		if (this.measureCache != null) this.measureCache.reset();
		super.forceLayout();
	}

	@Override
	public Model<RoadBubbleViewKey> getModel() {
		// Lazily creates a model through setModel, so the filtered child models and listeners get
		// wired exactly as they would for an externally supplied model.
		if (model == null) {
			setModel(Model.getModel(RoadBubbleViewKey.class));
		}
		return model;
	}

	@Override
	public NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator() {
		return roadShields.getPrilaRiaLabelSizeCalculator();
	}

	@Override
	public ViewHost getViewContext() {
		return this.viewContext;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public boolean isVisible() {
		return LayoutDirectionHelper.isRightToLeft(this);
	}

	/**
	 * When the key's value class accepts a StringDescriptor, it reads through the overload that
	 * takes the view's Context. Otherwise it reads the plain string. Returns true only for a
	 * non-empty result.
	 */
	public final boolean getBubbleText(RoadBubbleViewKey property) {

		boolean stringIsAssignable = property.valueClass.isAssignableFrom(StringDescriptor.class);
		String s = stringIsAssignable ? model.getString(property, this.getContext()) : model.getString(property);
		return !TextUtils.isEmpty(s);
	}

	public final boolean isRoadSectionShown() {

		// True only when the flag is set and the shield view currently reports itself visible.
		return flags.hasRoadShields && roadShields.isVisible();
	}

	public final void layoutBubble() {
		// The dirty state is captured before both flags are cleared, so a single change causes
		// exactly one rebuild.
		boolean changed = widthChanged || layoutDirty;

		layoutDirty = false;
		widthChanged = false;
		if (changed) {
			roadSectionElements.elements.clear();
			signpostElements.elements.clear();
			// Resets the label width to WRAP_CONTENT before measuring, so the UNSPECIFIED measure
			// below reports the label's natural width.
			ViewGroup.LayoutParams lp = signpostLabel.getView().getLayoutParams();
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			signpostLabel.getView().setLayoutParams(lp);
			if (roadBubbleEnabled) {
				boolean roadSectionChanged = this.isRoadSectionShown();
				if (roadSectionChanged) {
					View roadSectionView = this.roadShields.getView();
					// An UNSPECIFIED measure gives the natural size that the element list works
					// with.
					roadSectionView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
					roadSectionElements.addElement(new Element<BubbleElement>(BubbleElement.ROAD_SECTION, roadSectionView));
				}

				boolean hasSignpostText = this.hasSignpostText();
				if (hasSignpostText) {
					View signpostView = signpostLabel.getView();
					signpostView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
					signpostElements.addElement(new Element<BubbleElement>(BubbleElement.SIGNPOST, signpostView));
					// With both parts present, the shield view gets signpostEndMargin as its end
					// margin (for example 12 px). Without signpost text, the else branch sets the
					// end margin to 0.
					if (roadSectionChanged) {
						NavUtils.setMargins(roadShields.getView(), 0, -2147483647, this.dimensions.signpostEndMargin, -2147483647);
					}

				} else {
					NavUtils.setMargins(roadShields.getView(), 0, -2147483647, 0, -2147483647);
				}
			}

			// Rules must be resolved before the loop below reads each element's startMargin and
			// endMargin.
			this.signpostElements.resolveRules();
			this.roadSectionElements.resolveRules();
			for (Element<BubbleElement> e : this.signpostElements.copyElements()) {
				if (e.value == BubbleElement.ROAD_SECTION) {
					View elementView = e.view;
					// detach from a previous parent before adding to the baseline container
					if (elementView.getParent() != null) {
						((ViewGroup) elementView.getParent()).removeView(elementView);
					}
					this.baseLineContainer.addView(elementView);
					// The resolved margins are applied after the view is added to the baseline
					// container.
					NavUtils.setMargins(elementView, e.startMargin, -2147483647, e.endMargin, -2147483647);
				}
			}

			// Visibility follows the element counts, so after a rebuild with the bubble disabled,
			// both the label and the shields are GONE.
			this.signpostLabel.getView().setVisibility(this.signpostElements.elementCount() > 0 ? View.VISIBLE : View.GONE);
			this.roadShields.getView().setVisibility(this.roadSectionElements.elementCount() > 0 ? View.VISIBLE : View.GONE);
		}
		// Tests the baseline container rather than the shield view, so the bubble counts as having
		// content whenever that container is visible.
		boolean hasVisibleElements = NavUtils.isVisible(signpostLabel.getView()) || NavUtils.isVisible(baseLineContainer);

		// Listeners run only when this call reports that the visibility actually changed.
		if (NavUtils.setVisibilityIfChanged(getView(), hasVisibleElements && roadBubbleVisible ? View.VISIBLE : View.GONE)) {
			if (model != null) {

				for (Object callback : model.getModelCallbacks(RoadBubbleViewKey.ROAD_BUBBLE_VISIBILITY_CHANGED_LISTENER)) {
					ListSelectionListener listener = (ListSelectionListener) callback;
					// Passes 0, the value of View.VISIBLE, or View.GONE as the index argument. It
					// re-checks enabled state and content, so a visible bubble can still report
					// GONE.
					listener.onItemSelected(NavUtils.isVisible(getView()) && roadBubbleEnabled && (hasSignpostText() || this.isRoadSectionShown()) ? 0
							: View.GONE);
				}
			}
		}
		// requestLayout also clears measureCache, so after the current measure pass the cache
		// holds only the entry that onMeasure tracks at its end.
		requestLayout();
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		this.measureCache.layoutRecursively(this, true);

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// On a cache hit the stored long supplies the size: the width comes from extractHigh and
		// the height from the low 32 bits. layoutBubble is skipped in that case.
		Long val = this.measureCache.lookupKey(widthMeasureSpec, heightMeasureSpec);
		if (val != null) {
			this.setMeasuredDimension(LayoutTracker.extractHigh(val), (int) (val & 0xffffffffL));
			return;
		}
		// check if the width is changed
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		// Only AT_MOST specs count. For example, an AT_MOST width of 400 after 360 sets
		// lastMeasuredWidth to 400 and forces a rebuild, whereas EXACTLY or UNSPECIFIED specs
		// never set widthChanged.
		if (mode == MeasureSpec.AT_MOST) {
			int size = MeasureSpec.getSize(widthMeasureSpec);
			if (size != this.lastMeasuredWidth) {
				this.lastMeasuredWidth = size;
				this.widthChanged = true;
			}
		}
		// Runs before super.onMeasure, so children are measured with their final margins and
		// visibility.
		this.layoutBubble();

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Records the spec pair and the resulting size, so a repeated identical spec can be
		// answered from the cache.
		this.measureCache.track(widthMeasureSpec, heightMeasureSpec, getMeasuredWidth(), getMeasuredHeight());
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Matches the format written by onSaveInstanceState: the super state is stored under the
		// class-name key, alongside the model attributes. Any other Parcelable goes straight to
		// super.
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;

			super.onRestoreInstanceState(bundle.getParcelable(this.getClass().toString()));

			// getModel creates a model if none exists, so a restore before setModel still has
			// somewhere to put the attributes.
			ViewHelpers.dispatchAttributes(getModel(), bundle, RoadBubbleViewKey.values());
		} else {
			super.onRestoreInstanceState(state);
		}

	}

	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();

		bundle.putParcelable(this.getClass().toString(), super.onSaveInstanceState());
		// Without a model, only the super state is saved.
		if (model != null) {
			ViewHelpers.dispatchAttributesQuiet(model, bundle, RoadBubbleViewKey.values());
		}

		return bundle;
	}

	@Override
	public void requestLayout() {
		// cached measurements are no longer valid; the cache may not exist yet during construction
		if (this.measureCache != null) {
			this.measureCache.reset();
		}
		super.requestLayout();
	}

	@Override
	public void setModel(final Model<RoadBubbleViewKey> model) {
		// Assigned first because the label's filter below reads this.model.
		this.model = model;
		if (model == null) {
			// A null model detaches both children from any previous model.
			roadShields.setModel(null);
			signpostLabel.setModel(null);
		} else {
			// The FilterModel exposes bubble keys under the shield view's own property names, so
			// the child reads and writes through the bubble model.
			roadShields.setModel(FilterModel.create(model, NavRoadSectionView.RoadSectionProperty.class)
					.addFilter(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_TEXT, RoadBubbleViewKey.PRIMARY_ROAD_SHIELD_TEXT)
					.addFilter(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_DISPLAY_DATA, RoadBubbleViewKey.PRIMARY_ROAD_SHIELD_DISPLAY_DATA)
					.addFilter(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_DIRECTION, RoadBubbleViewKey.PRIMARY_ROAD_SHIELD_DIRECTION)
					.addFilter(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_TEXT, RoadBubbleViewKey.SECONDARY_ROAD_SHIELD_TEXT)
					.addFilter(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_DISPLAY_DATA, RoadBubbleViewKey.SECONDARY_ROAD_SHIELD_DISPLAY_DATA)
					.addFilter(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_DIRECTION, RoadBubbleViewKey.SECONDARY_ROAD_SHIELD_DIRECTION));
			signpostLabel.setModel(FilterModel.create(this.model, NavLabel.Attribute.class)
					.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, RoadBubbleViewKey.CURRENT_STREET_NAME_TEXT));

			// Shield text changes go to the shield updater and label text changes go to the
			// binder. The SHIELD_TYPE, ROAD_BUBBLE_VIEW_ENABLED and ROAD_BUBBLE_VIEW_VISIBLE keys
			// each get their own updater on the bubble model.
			RoadBubbleShieldUpdater prilaRiaUpdater = new RoadBubbleShieldUpdater(this);
			RoadBubbleBinder prilaRiaBubbleBinder = new RoadBubbleBinder(this);
			MohawkRoadBubbleUpdater mohawkRoadBinder = new MohawkRoadBubbleUpdater(this);
			this.model.addModelChangedListener(RoadBubbleViewKey.SHIELD_TYPE, mohawkRoadBinder);
			roadShields.getModel().addModelChangedListener(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_TEXT, prilaRiaUpdater);
			roadShields.getModel().addModelChangedListener(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_TEXT, prilaRiaUpdater);
			signpostLabel.getModel().addModelChangedListener(NavLabel.Attribute.TEXT_DESCRIPTOR, prilaRiaBubbleBinder);
			this.model.addModelChangedListener(RoadBubbleViewKey.ROAD_BUBBLE_VIEW_ENABLED,new RoadBubbleBinder2(this, model));
			this.model.addModelChangedListener(RoadBubbleViewKey.ROAD_BUBBLE_VIEW_VISIBLE,new RoadBubbleVisibilityUpdater(this));

		}
	}

	/**
	 * Pixel sizes read once in the constructor. layoutBubble also reads signpostEndMargin directly
	 * for the shield margin.
	 */
	public static class BubbleDimensions {
		public int signpostSpacing;
		public int signpostStartMargin;
		public int signpostEndMargin;
		public int roadSectionStartMargin;
		public int roadSectionEndMargin;

		public BubbleDimensions() {
		}
	}

	/**
	 * Content flags read by hasSignpostText, isRoadSectionShown and updateRoadShields. Both start
	 * false, so a rebuild adds no elements until they are set.
	 */
	public static class BubbleFlags {
		public boolean hasRoadShields;
		public boolean hasSignpostText;

		public BubbleFlags() {
		}
	}

	/**
	 * SIGNPOST and ROAD_SECTION tag measured elements. SINGLE_ELEMENT and OUTER_EDGE are passed as
	 * markers to the ChainRules constructors.
	 */
	public enum BubbleElement {
		SINGLE_ELEMENT, ROAD_SECTION, OUTER_EDGE, SIGNPOST
	}
}
