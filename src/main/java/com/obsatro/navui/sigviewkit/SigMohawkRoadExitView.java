/*
 * Draws a road exit badge from a RoadExitViewKey model: a rounded, outlined background holding a
 * number label, an icon and a text label. The constructor inflates a left-to-right horizontal row,
 * reads theme colors, icons and dimensions, and paints the defaults. setModel drops listeners on
 * the old model, binds the two labels to model keys, registers listeners and runs every update
 * once. The color updates pick a day or night value by NIGHT_MODE and store it in a field that
 * applyBackground or applyContentColors then draws. updateExitType decides which children show and
 * which icon is set, and leaves numberVisible for updateNumberVisibility.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavLabel.Attribute;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavMohawkRoadExitView;
import com.obsatro.navui.viewkit.NavMohawkRoadExitView.RoadExitViewKey;

import app.navui.binding.ModelBackedComponent;
import app.navui.binding.MohawkRoadExitRefresher;
import app.navui.binding.RoadExitUpdater2;
import app.navui.binding.RoadExitRefreshListener;
import app.navui.binding.RoadExitRefresher;
import app.navui.binding.RoadExitUpdateListener;
import app.navui.binding.RoadExitUpdater;
import app.navui.binding.StyleAttrIds;
import app.model.ModelReaders;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.guidance.instruction2.ExitType;
import app.screen.NavUtils;

import android.view.Gravity;
import android.view.View;
public class SigMohawkRoadExitView extends ModelBackedComponent<RoadExitViewKey> implements NavMohawkRoadExitView {
    public static final int DEFAULT_STYLE = 0;
    public static final int unusedIndex = 0;

    /**
     * Theme drawable used as the badge background. applyBackground casts it to GradientDrawable,
     * so the theme attribute must resolve to a shape of that type or the cast throws
     * ClassCastException.
     */
    public final Drawable backgroundDrawable;
    public int backgroundColor;
    public int contentColor;
    public final float cornerRadius;
    public final NavLabel numberLabel;
    public final int primaryIconRes;
    public final NavLabel textLabel;
    public final NavImage iconImage;
    public final int secondaryIconRes;
    public final int strokeWidth;
    /**
     * Set by updateExitType: true for exit types that may show a number, false otherwise.
     * updateNumberVisibility combines it with the EXIT_NUMBER text.
     */
    public boolean numberVisible;
    public int outlineColor;

    public SigMohawkRoadExitView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, R.attr.navui_mohawkRoadExitViewStyle);
    }

    public final boolean isNightMode() {
        // A missing NIGHT_MODE value counts as day. This reads this.model, so every update method
        // that calls it needs a model to be set.
        Boolean nightMode = this.model.getBoolean(RoadExitViewKey.NIGHT_MODE);
        return nightMode != null && nightMode.booleanValue();
    }

    public final void applyBackground() {
        // mutate() gives this drawable its own state, so the radii, color and stroke below do not
        // change other drawables loaded from the same theme resource. The eight radii are four
        // corners, each given as an x and a y value. Background and outline color both live on
        // this one drawable, which is why updateBackgroundColor and updateOutlineColor both end
        // here.
        GradientDrawable backgroundShape = (GradientDrawable) this.backgroundDrawable.mutate();
        backgroundShape.setCornerRadii(new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius});
        backgroundShape.setColor(this.backgroundColor);
        backgroundShape.setStroke(this.strokeWidth, this.outlineColor);
        this.rootView.setBackground(backgroundShape);
    }

    public final void applyContentColors() {
        this.numberLabel.setTextColor(this.contentColor);
        this.textLabel.setTextColor(this.contentColor);
        // LightingColorFilter multiplies each RGB channel by 0 and adds contentColor, so every
        // pixel's RGB becomes the content color while its alpha is kept. For example, a black
        // contentColor turns any icon into a black silhouette.
        this.iconImage.setImageColorFilter(new LightingColorFilter(0, this.contentColor));
    }

    public final void updateBackgroundColor() {
        // Both the day and the night value must be present. If either is missing, the previous
        // backgroundColor and drawable stay as they were. With NIGHT_MODE true and both values
        // set, the night value is used.
        Integer backgroundColorInt = this.model.getInt(RoadExitViewKey.EXIT_BACKGROUND_COLOR);
        Integer backgroundNightColorInt = this.model.getInt(RoadExitViewKey.EXIT_BACKGROUND_NIGHT_COLOR);
        if (!(backgroundColorInt == null || backgroundNightColorInt == null)) {
            this.backgroundColor = isNightMode() ? backgroundNightColorInt.intValue() : backgroundColorInt.intValue();
            applyBackground();
        }
    }

    public final void updateContentColor() {
        // Same rule as the background: nothing changes unless both day and night values exist. The
        // chosen color goes to both labels and the icon.
        Integer contentColorInt = this.model.getInt(RoadExitViewKey.EXIT_CONTENT_COLOR);
        Integer contentNightColorInt = this.model.getInt(RoadExitViewKey.EXIT_CONTENT_NIGHT_COLOR);
        if (!(contentColorInt == null || contentNightColorInt == null)) {
            this.contentColor = isNightMode() ? contentNightColorInt.intValue() : contentColorInt.intValue();
            applyContentColors();
        }
    }

    public final void updateNumberVisibility() {
        // TextUtils.isEmpty treats null as empty, so a missing EXIT_NUMBER hides the number even
        // when the exit type allows it.
        boolean visible = this.numberVisible && !TextUtils.isEmpty(this.model.getString(RoadExitViewKey.EXIT_NUMBER));
        NavUtils.setVisibilityIfChanged(this.numberLabel.getView(), visible ? View.VISIBLE : View.GONE);
    }

    public final void updateOutlineColor() {
        // Same two-value rule as the background; the chosen color becomes the stroke color of the
        // shared background drawable.
        Integer outlineColorInt = this.model.getInt(RoadExitViewKey.EXIT_OUTLINE_COLOR);
        Integer outlineNightColorInt = this.model.getInt(RoadExitViewKey.EXIT_OUTLINE_NIGHT_COLOR);
        if (!(outlineColorInt == null || outlineNightColorInt == null)) {
            this.outlineColor = isNightMode() ? outlineNightColorInt.intValue() : outlineColorInt.intValue();
            applyBackground();
        }
    }

    public final void updateExitType() {
        // A missing type falls back to EXIT_NONE and is then handled by its ordinal like any other
        // value.
        ExitType exitType = (ExitType) this.model.getEnum(RoadExitViewKey.EXIT_TYPE);
        if (exitType == null) {
            exitType = ExitType.EXIT_NONE;
        }
        // exit types are told apart by their declaration order
        switch (exitType.ordinal()) {
            // Ordinals 1 and 2 show the icon and hide the text, and differ only in which icon the
            // second switch sets. Ordinal 3 shows the text instead of the icon. All three leave
            // the number to updateNumberVisibility.
            case 1:
                this.numberVisible = true;
                NavUtils.setVisibilityIfChanged(this.rootView, View.VISIBLE);
                NavUtils.setVisibilityIfChanged(this.textLabel.getView(), View.GONE);
                NavUtils.setVisibilityIfChanged(this.iconImage.getView(), View.VISIBLE);
                updateNumberVisibility();
                break;
            case 2:
                this.numberVisible = true;
                NavUtils.setVisibilityIfChanged(this.rootView, View.VISIBLE);
                NavUtils.setVisibilityIfChanged(this.textLabel.getView(), View.GONE);
                NavUtils.setVisibilityIfChanged(this.iconImage.getView(), View.VISIBLE);
                updateNumberVisibility();
                break;
            case 3:
                this.numberVisible = true;
                NavUtils.setVisibilityIfChanged(this.rootView, View.VISIBLE);
                NavUtils.setVisibilityIfChanged(this.textLabel.getView(), View.VISIBLE);
                NavUtils.setVisibilityIfChanged(this.iconImage.getView(), View.GONE);
                updateNumberVisibility();
                break;
            // Any other ordinal hides the root and every child. The number label is hidden here
            // directly because updateNumberVisibility is not called on this path.
            default:
                this.numberVisible = false;
                NavUtils.setVisibilityIfChanged(this.rootView, View.GONE);
                NavUtils.setVisibilityIfChanged(this.textLabel.getView(), View.GONE);
                NavUtils.setVisibilityIfChanged(this.iconImage.getView(), View.GONE);
                NavUtils.setVisibilityIfChanged(this.numberLabel.getView(), View.GONE);
                break;
        }
        // Picks the icon: ordinals 0 and 3 clear it with resource 0, 1 uses primaryIconRes and 2
        // uses secondaryIconRes. An ordinal above 3 reaches the throw after the first switch has
        // already hidden the view.
        switch (exitType.ordinal()) {
            case 0:
            case 3:
                this.iconImage.setImageResource(0);
                return;
            case 1:
                this.iconImage.setImageResource(this.primaryIconRes);
                return;
            case 2:
                this.iconImage.setImageResource(this.secondaryIconRes);
                return;
            default:
                throw new IllegalStateException("Exit drawable type invalid");
        }
    }

    @Override
    public void setModel(Model<RoadExitViewKey> model) {
        // Listeners on the old model are dropped first, so later changes to that model no longer
        // update this view.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }
        // The labels are detached only when an existing model is replaced by null; with a new
        // model they are rebound below.
        if (!(this.model == null || model != null || this.textLabel == null)) {
            this.textLabel.setModel(null);
        }
        if (!(this.model == null || model != null || this.numberLabel == null)) {
            this.numberLabel.setModel(null);
        }
        this.model = model;
        if (model != null) {
            // One listener per key; each day/night pair of color keys registers the same listener
            // type.
            this.model.addModelChangedListener(RoadExitViewKey.EXIT_NUMBER, new RoadExitRefresher(this));
            this.model.addModelChangedListener(RoadExitViewKey.EXIT_TYPE, new RoadExitUpdater(this));
            this.model.addModelChangedListener(RoadExitViewKey.EXIT_BACKGROUND_COLOR, new RoadExitRefreshListener(this));
            this.model.addModelChangedListener(RoadExitViewKey.EXIT_BACKGROUND_NIGHT_COLOR, new RoadExitRefreshListener(this));
            this.model.addModelChangedListener(RoadExitViewKey.NIP_LAYOUT_MODE, new RoadExitRefreshListener(this));
            this.model.addModelChangedListener(RoadExitViewKey.EXIT_OUTLINE_COLOR, new RoadExitUpdateListener(this));
            this.model.addModelChangedListener(RoadExitViewKey.EXIT_OUTLINE_NIGHT_COLOR, new RoadExitUpdateListener(this));
            this.model.addModelChangedListener(RoadExitViewKey.EXIT_CONTENT_COLOR, new RoadExitUpdater2(this));
            this.model.addModelChangedListener(RoadExitViewKey.EXIT_CONTENT_NIGHT_COLOR, new RoadExitUpdater2(this));
            this.model.addModelChangedListener(RoadExitViewKey.NIGHT_MODE, new MohawkRoadExitRefresher(this));
            // The readers map each label's TEXT attribute to a key of this model: EXIT_TEXT for
            // the text label and EXIT_NUMBER for the number label.
            this.textLabel.setModel(ModelReaders.createReader(this.model, Attribute.class).addFilter(Attribute.TEXT, RoadExitViewKey.EXIT_TEXT));
            this.numberLabel.setModel(ModelReaders.createReader(this.model, Attribute.class).addFilter(Attribute.TEXT, RoadExitViewKey.EXIT_NUMBER));
            // Runs every update once so the view matches the model without waiting for a change.
            // updateNumberVisibility comes last so it uses the numberVisible value that
            // updateExitType has just set.
            updateBackgroundColor();
            updateContentColor();
            updateExitType();
            updateOutlineColor();
            updateNumberVisibility();
        }
    }

    public SigMohawkRoadExitView(ViewHost viewHost, Context context, AttributeSet attributeSet, int defStyle) {
        super(viewHost, context, RoadExitViewKey.class);
        // Inflates under a SigLinearLayout root, which the next line casts to LinearLayout.
        inflateView(SigLinearLayout.class, attributeSet, defStyle, R.attr.navui_mohawkRoadExitViewStyle, R.layout.navui_sigmohawkroadexitview);
        LinearLayout linearLayout = (LinearLayout) this.rootView;
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBaselineAligned(false);
        // Layout direction is fixed to left-to-right so the number, icon and text keep the same
        // order in right-to-left locales.
        linearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        this.numberLabel = (NavLabel) findViewTyped(R.id.navui_roadExitNumber);
        this.textLabel = (NavLabel) findViewTyped(R.id.navui_roadExitText);
        this.iconImage = (NavImage) findViewTyped(R.id.navui_roadExitIcon);
        this.rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // The indices below are positions in StyleAttrIds.MOHAWK_ROAD_EXIT_VIEW; each missing
        // value defaults to 0.
        TypedArray a = context.obtainStyledAttributes(attributeSet, StyleAttrIds.MOHAWK_ROAD_EXIT_VIEW, R.attr.navui_mohawkRoadExitViewStyle, unusedIndex);
        this.backgroundDrawable = NavUtils.getThemeDrawable(context, R.attr.navui_mohawkRoadExitBackgroundDrawable);
        // Defaults if the theme has no value: white for the background and outline, and black for
        // the content.
        this.backgroundColor = NavUtils.getColorOrDefault(this.context, R.attr.navui_roadExitMainBackgroundColor, Color.WHITE);
        this.outlineColor = NavUtils.getColorOrDefault(this.context, R.attr.navui_roadExitBorderColor, Color.WHITE);
        this.contentColor = NavUtils.getColorOrDefault(this.context, R.attr.navui_roadExitContentColor, Color.BLACK);
        try {
            this.secondaryIconRes = a.getResourceId(4, 0);
            this.primaryIconRes = a.getResourceId(3, 0);
            this.cornerRadius = a.getDimension(2, 0.0f);
            // The cast truncates, so a 2.75px stroke becomes 2px.
            this.strokeWidth = (int) a.getDimension(1, 0.0f);
        } finally {
            // recycle runs in finally so the TypedArray is returned even if a read throws.
            a.recycle();
        }
        // Paints the theme colors now so the view is drawn correctly before any model is set; the
        // update methods need a model and cannot run yet.
        applyBackground();
        applyContentColors();
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
