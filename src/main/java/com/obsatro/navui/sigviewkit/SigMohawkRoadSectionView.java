/*
 * Arranges a horizontal row of shield child views from the ROAD_SHIELDS array in a
 * RoadSectionViewKey model and shows as many as fit. updateRoadShields reuses existing children,
 * creates missing ones through the ViewHost, disables and hides extra ones, and sets the gaps
 * between them. Each child's ENABLED flag marks the leading run of children in use.
 * measureFittingShields, onMeasure and applyVisibleCount walk the children from index 0 and stop
 * at the first disabled one. onLayout and setSectionHeight turn the count that fits a given size
 * into child visibility, and NIGHT_MODE switches the direction text color pushed to every child.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavPrilaRiaLabel.SizeCalculator;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMohawkRoadSectionView;
import com.obsatro.navui.viewkit.NavMohawkPrilaRiaView;
import com.obsatro.navui.viewkit.NavMohawkPrilaRiaView.PrilaRiaViewKey;

import app.navui.binding.RoadSectionResetListener;
import app.navui.binding.StyleAttrIds;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.telrirex.ShieldLabel;
import app.screen.NavUtils;
import app.util.DebugFlags;

@SuppressLint({"ViewConstructor"})
public class SigMohawkRoadSectionView extends LinearLayout implements NavMohawkRoadSectionView {
    // Used in place of a null ROAD_SHIELDS value so the code below needs no null checks.
    public static final ShieldLabel[] EMPTY_SHIELDS = new ShieldLabel[0];
    public final float defaultFontSize;
    // The color currently written to every child's DIRECTION_TEXT_COLOR. It starts as dayTextColor
    // and changes only in refreshDirectionTextColor.
    public int directionTextColor;
    public final int dayTextColor;
    public final int nightTextColor;
    public final Context context;
    public final int maxShieldHeight;
    public Model<RoadSectionViewKey> model;
    public final int shieldSpacing;
    public final ViewHost viewContext;

    public SigMohawkRoadSectionView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, 0);
    }

    @Override
    public View getView() {
        return this;
    }

    private boolean getNightModeStateFromModel() {
        Boolean nightMode = this.model.getBoolean(RoadSectionViewKey.NIGHT_MODE);
        return nightMode != null && nightMode.booleanValue();
    }

    public static void refreshDirectionTextColor(SigMohawkRoadSectionView roadSectionView) {
        // With no model, the current color is kept but still pushed to every child. Each child
        // must yield a NavMohawkPrilaRiaView from NavUtils.getInterface, or the cast throws.
        if (roadSectionView.model != null) {
            roadSectionView.directionTextColor = roadSectionView.getNightModeStateFromModel() ? roadSectionView.nightTextColor : roadSectionView.dayTextColor;
        }
        for (int i = 0; i < roadSectionView.getChildCount(); i++) {
            NavMohawkPrilaRiaView shieldView = (NavMohawkPrilaRiaView) NavUtils.getInterface(roadSectionView.getChildAt(i));
            shieldView.getModel().putInt(PrilaRiaViewKey.DIRECTION_TEXT_COLOR, roadSectionView.directionTextColor);
        }
    }

    @Override
    public void setSectionHeight(int sectionHeight) {
        applyVisibleCount(measureFittingShields(sectionHeight).second.intValue());
    }

    public final void updateRoadShields() {
        // Needs a non-null model. A section with no shields is set GONE, but its children are
        // still disabled below.
        ShieldLabel[] shields = (ShieldLabel[]) this.model.getObject(RoadSectionViewKey.ROAD_SHIELDS);
        if (shields == null) {
            shields = EMPTY_SHIELDS;
        }
        setVisibility(shields.length > 0 ? View.VISIBLE : View.GONE);
        int childCount = getChildCount();
        for (int i = 0; i < shields.length; i++) {
            ShieldLabel shieldLabel;
            // Existing children are reused and only their shield and color are rewritten. New
            // children also get the font size and maximum shield height before being added, so
            // they start with the same settings as children created earlier.
            if (i < childCount) {
                NavMohawkPrilaRiaView shieldView = (NavMohawkPrilaRiaView) NavUtils.getInterface(getChildAt(i));
                shieldLabel = shields[i];
                shieldView.getModel().putValueObject(PrilaRiaViewKey.ROAD_SHIELD, shieldLabel);
                shieldView.getModel().putInt(PrilaRiaViewKey.DIRECTION_TEXT_COLOR, this.directionTextColor);
            } else {
                shieldLabel = shields[i];
                NavMohawkPrilaRiaView view = getViewContext().createWidget(NavMohawkPrilaRiaView.class, this.context, null);
                view.getModel().putFloat(PrilaRiaViewKey.DEFAULT_FONT_SIZE, this.defaultFontSize);
                view.getModel().putObject(PrilaRiaViewKey.ROAD_SHIELD, shieldLabel);
                view.getModel().putInt(PrilaRiaViewKey.DIRECTION_TEXT_COLOR, this.directionTextColor);
                view.getModel().putInt(PrilaRiaViewKey.MAX_AVAILABLE_ROAD_SHIELD_HEIGHT, this.maxShieldHeight);
                addView(view.getView());
            }
            // Every child up to shields.length is enabled and made visible here, including reused
            // children that an earlier, narrower layout had disabled.
            NavMohawkPrilaRiaView shieldView = (NavMohawkPrilaRiaView) NavUtils.getInterface(getChildAt(i));
            shieldView.getModel().putBoolean(PrilaRiaViewKey.ENABLED, true);
            shieldView.getModel().putObject(PrilaRiaViewKey.VISIBILITY, Visibility2.VISIBLE);
        }
        // Children beyond the shield array are disabled and hidden. For example, 3 shields and 5
        // children leave children 0 to 2 enabled and children 3 and 4 gone.
        hideShieldsFrom(shields.length);
        childCount = getChildCount();
        boolean firstVisible = true;
        // The first visible child gets a left margin of 0 and each later one gets shieldSpacing,
        // so spacing appears only between shields.
        for (int i2 = 0; i2 < childCount; i2++) {
            View shieldView = getChildAt(i2);
            if (NavUtils.isVisible(shieldView)) {
                if (firstVisible) {
                    NavUtils.setMargins(shieldView, 0, -2147483647, 0, -2147483647);
                    firstVisible = false;
                } else {
                    NavUtils.setMargins(shieldView, this.shieldSpacing, -2147483647, 0, -2147483647);
                }
            }
        }
    }

    // Re-shows only children still marked ENABLED, so a child disabled by updateRoadShields stays
    // hidden even inside the count. hideShieldsFrom then disables as well as hides the rest.
    // Because the measuring loops stop at the first disabled child, a later, larger size does not
    // bring those children back until updateRoadShields runs again.
    public final void applyVisibleCount(int visibleCount) {
        for (int i = 0; i < visibleCount; i++) {
            NavMohawkPrilaRiaView shieldView = (NavMohawkPrilaRiaView) NavUtils.getInterface(getChildAt(i));
            Boolean enabled = shieldView.getModel().getBoolean(PrilaRiaViewKey.ENABLED);
            if (enabled != null && enabled.booleanValue()) {
                shieldView.getModel().putObject(PrilaRiaViewKey.VISIBILITY, Visibility2.VISIBLE);
            }
        }
        hideShieldsFrom(visibleCount);
    }

    @Override
    public Model<RoadSectionViewKey> getModel() {
        // Created on first access; setModel then registers listeners and runs updateRoadShields.
        if (this.model == null) {
            setModel(Model.getModel(RoadSectionViewKey.class));
        }
        return this.model;
    }

    @Override
    public SizeCalculator getPrilaRiaLabelSizeCalculator() {
        NavMohawkPrilaRiaView shieldView;
        // Uses the first child if there is one; otherwise it creates a shield view with the
        // default font size that is not added to this layout.
        if (getChildCount() > 0) {
            shieldView = (NavMohawkPrilaRiaView) NavUtils.getInterface(getChildAt(0));
        } else {
            shieldView = getViewContext().createWidget(NavMohawkPrilaRiaView.class, this.context, null);
            shieldView.getModel().putFloat(PrilaRiaViewKey.DEFAULT_FONT_SIZE, this.defaultFontSize);
        }
        // The height limit is written before asking for the calculator;
        // SigMohawkPrilaRiaView.setModel registers a listener on this key.
        shieldView.getModel().putInt(PrilaRiaViewKey.MAX_AVAILABLE_ROAD_SHIELD_HEIGHT, this.maxShieldHeight);
        return shieldView.getPrilaRiaLabelSizeCalculator();
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    public final void hideShieldsFrom(int index) {
        // An index at or beyond the child count does nothing.
        for (int i = index; i < getChildCount(); i++) {
            NavMohawkPrilaRiaView shieldView = (NavMohawkPrilaRiaView) NavUtils.getInterface(getChildAt(i));
            shieldView.getModel().putBoolean(PrilaRiaViewKey.ENABLED, false);
            shieldView.getModel().putObject(PrilaRiaViewKey.VISIBILITY, Visibility2.GONE);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the laid-out width r - l as the available size and sets child visibility before
        // super.onLayout positions the children.
        applyVisibleCount(measureFittingShields(r - l).second.intValue());
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int resolvedHeight;
        if (DebugFlags.DEBUG_UI) {
            MeasureSpec.toString(widthMeasureSpec);
            MeasureSpec.toString(heightMeasureSpec);
        }
        int measuredWidth = 0;
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            // AT_MOST takes the width of the shields that fit.
            case MeasureSpec.AT_MOST:
                measuredWidth = measureFittingShields(maxWidth).first.intValue();
                break;
            // Sums the widths of the leading enabled children plus shieldSpacing between them,
            // with no limit: widths 40 and 50 with spacing 8 give 98.
            case MeasureSpec.UNSPECIFIED:
                int spaceTaken = 0;
                for (int index = 0; index < getChildCount(); index++) {
                    NavMohawkPrilaRiaView shieldView = (NavMohawkPrilaRiaView) NavUtils.getInterface(getChildAt(index));
                    Boolean enabled = shieldView.getModel().getBoolean(PrilaRiaViewKey.ENABLED);
                    if (enabled == null || !enabled.booleanValue()) {
                        break;
                    }
                    shieldView.getView().measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    spaceTaken += shieldView.getView().getMeasuredWidth();
                    if (index > 0) {
                        spaceTaken += this.shieldSpacing;
                    }
                }
                measuredWidth = spaceTaken;
                break;
            // measureFittingShields never returns more than the size it is given, so this resolves
            // to the given width.
            case MeasureSpec.EXACTLY:
                measuredWidth = Math.max(maxWidth, measureFittingShields(maxWidth).first.intValue());
                break;
            default:
                throw new IllegalArgumentException("unknown width measure spec mode: " + MeasureSpec.getMode(widthMeasureSpec));
        }
        // From here on, maxWidth holds the height size.
        maxWidth = MeasureSpec.getSize(heightMeasureSpec);
        int measuredHeight = 0;
        // Height is the tallest of the leading enabled children, each measured without limits; the
        // walk stops at the first disabled child.
        for (int index = 0; index < getChildCount(); index++) {
            NavMohawkPrilaRiaView shieldView = (NavMohawkPrilaRiaView) NavUtils.getInterface(getChildAt(index));
            Boolean enabled = shieldView.getModel().getBoolean(PrilaRiaViewKey.ENABLED);
            if (enabled == null || !enabled.booleanValue()) {
                break;
            }
            shieldView.getView().measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            measuredHeight = Math.max(measuredHeight, shieldView.getView().getMeasuredHeight());
        }
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            // AT_MOST clamps to the limit: a tallest child of 60 under a limit of 48 gives 48.
            case MeasureSpec.AT_MOST:
                resolvedHeight = measuredHeight < maxWidth ? measuredHeight : maxWidth;
                break;
            case MeasureSpec.UNSPECIFIED:
                resolvedHeight = measuredHeight;
                break;
            case MeasureSpec.EXACTLY:
                resolvedHeight = maxWidth;
                break;
            default:
                throw new IllegalArgumentException("unknown height measure spec mode: " + MeasureSpec.getMode(heightMeasureSpec));
        }
        setMeasuredDimension(measuredWidth, resolvedHeight);
    }

    @Override
    public void setModel(Model<RoadSectionViewKey> model) {
        this.model = model;
        // Listeners are added before the first updateRoadShields. The direction color is not
        // recomputed here, so it changes only on a later NIGHT_MODE change.
        if (model != null) {
            this.model.addModelChangedListener(RoadSectionViewKey.ROAD_SHIELDS, new RoadSectionResetListener(this));
            this.model.addModelChangedListener(RoadSectionViewKey.NIGHT_MODE, () -> refreshDirectionTextColor(this));
            this.model.addModelChangedListener(RoadSectionViewKey.NIP_LAYOUT_MODE, new RoadSectionResetListener(this));
            updateRoadShields();
        }
    }

    // Returns first the total width in pixels and second the number of leading enabled children
    // that fit, adding shieldSpacing before each child after the first. With 100 available, widths
    // 40, 50 and 30, and spacing 8: 40 fits, adding 58 gives 98, and adding 38 would give 136, so
    // the result is (98, 2). It stops at the first child that does not fit, even if a later one
    // would.
    public final Pair<Integer, Integer> measureFittingShields(int availableSize) {
        int totalSize = 0;
        int maxVisibleShields = 0;
        for (int i = 0; i < getChildCount(); i++) {
            NavMohawkPrilaRiaView shieldView = (NavMohawkPrilaRiaView) NavUtils.getInterface(getChildAt(i));
            Boolean enabled = shieldView.getModel().getBoolean(PrilaRiaViewKey.ENABLED);
            if (enabled == null || !enabled.booleanValue()) {
                break;
            }
            shieldView.getView().measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int shieldWidth = shieldView.getView().getMeasuredWidth();
            if (i > 0) {
                shieldWidth += this.shieldSpacing;
            }
            if (totalSize + shieldWidth > availableSize) {
                break;
            }
            totalSize += shieldWidth;
            maxVisibleShields++;
        }
        return new Pair<>(Integer.valueOf(totalSize), Integer.valueOf(maxVisibleShields));
    }

    @SuppressLint({"CustomViewStyleable"})
    public SigMohawkRoadSectionView(ViewHost viewHost, Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet);
        this.viewContext = viewHost;
        this.context = context;
        // The font size comes from index 0 of MOHAWK_ROAD_SECTION_ROAD_SHIELD under the shield
        // style attribute, as whole pixels.
        TypedArray a = context.obtainStyledAttributes(attributeSet, StyleAttrIds.MOHAWK_ROAD_SECTION_ROAD_SHIELD, R.attr.navui_mohawkRoadSectionPrilaRiaStyle, 0);
        this.defaultFontSize = (float) a.getDimensionPixelSize(0, 0);
        a.recycle();
        // The second read uses defStyle as the default style attribute. Index 3 is the spacing, 2
        // the maximum shield height, and 0 and 1 the day and night text colors, all defaulting to
        // 0.
        a = context.obtainStyledAttributes(attributeSet, StyleAttrIds.MOHAWK_ROAD_SECTION_VIEW, defStyle, 0);
        this.shieldSpacing = a.getDimensionPixelSize(3, 0);
        this.maxShieldHeight = a.getDimensionPixelSize(2, 0);
        this.dayTextColor = a.getColor(0, 0);
        this.nightTextColor = a.getColor(1, 0);
        a.recycle();
        this.directionTextColor = this.dayTextColor;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
