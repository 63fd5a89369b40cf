/*
 * Binds one list-instruction item's model to its child views: a primary text label, an icon, a
 * road info view, a quantity and a divider, plus the root alpha. setModel registers one listener
 * per attribute. It also gives the label, quantity and road info view their own models, which map
 * their attributes onto this item's attributes. The shield-text and next-road-name listeners cache
 * their values in fields, and any change among them or to the exit number re-runs
 * updateRoadInfoVisibility, which reads all three cached values. The constructor inflates the
 * layout, finds the children and reads the enabled and disabled alpha values from the style.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavListItem.State;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.controlport.NavPrilaRiaLabel.SizeCalculator;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.Model.Listener;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavListInstructionsItemView;
import com.obsatro.navui.viewkit.NavListInstructionsItemView.ListInstructionsItemAttribute;
import com.obsatro.navui.viewkit.NavRoadInfoView;
import com.obsatro.navui.viewkit.NavRoadInfoView.RoadInfoProperty;

import app.screen.NavUtils;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

@SuppressLint({"NewApi"})
public class SigListInstructionsItemView extends ModelBackedComponent<ListInstructionsItemAttribute> implements NavListInstructionsItemView {
    public NavLabel primaryTextLabel;
    public NavImage primaryIcon;
    public NavRoadInfoView roadInfoView;
    public NavQuantity primaryQuantity;
    public View divider;
    // Cached by the shield and next-road-name listeners so updateRoadInfoVisibility can see all
    // three values at once.
    public CharSequence primaryPrilaRiaText;
    public CharSequence secondaryPrilaRiaText;
    public String nextRoadName;
    // Root alpha for the DISABLED state and for every other state; both default to 0.0 when the
    // style does not give them, which leaves the root fully transparent.
    public final float disabledAlpha;
    public final float enabledAlpha;
    public final Listener primaryTextListener;
    public final Listener primaryIconListener;
    public final Listener flipIconListener;
    public final Listener primaryShieldListener;
    public final Listener secondaryShieldListener;
    public final Listener nextRoadNameListener;
    public final Listener quantityListener;
    public final Listener stateListener;
    public final Listener exitNumberListener;

    public SigListInstructionsItemView(ViewHost context, Context androidContext, AttributeSet attrs) {
        this(context, androidContext, attrs, 0);
    }

    public SigListInstructionsItemView(ViewHost context, Context androidContext, AttributeSet attrs, int defStyle) {
        super(context, androidContext, ListInstructionsItemAttribute.class);
        this.primaryTextLabel = null;
        this.primaryIcon = null;
        this.roadInfoView = null;
        this.primaryQuantity = null;
        this.divider = null;
        this.primaryPrilaRiaText = null;
        this.secondaryPrilaRiaText = null;
        this.nextRoadName = null;
        // Only toggles visibility, since the label shows the text itself through the reader model
        // set in setModel; null or empty text gives GONE.
        this.primaryTextListener = new Listener() {
            @Override
            public void onChanged() {
                boolean hasText;
                CharSequence charSequence = SigListInstructionsItemView.this.model.getCharSequence(ListInstructionsItemAttribute.PRIMARY_TEXT);
                View view = SigListInstructionsItemView.this.primaryTextLabel.getView();
                if (TextUtils.isEmpty(charSequence)) {
                    hasText = false;
                } else {
                    hasText = true;
                }
                NavUtils.setVisibilityIfChanged(view, hasText ? View.VISIBLE : View.GONE);
            }
        };
        // A null drawable hides the icon as GONE, so it takes no layout space.
        this.primaryIconListener = new Listener() {
            @Override
            public void onChanged() {
                Drawable primaryIconDrawable = (Drawable) SigListInstructionsItemView.this.model.getObject(ListInstructionsItemAttribute.PRIMARY_ICON_DRAWABLE);
                SigListInstructionsItemView.this.primaryIcon.setImageDrawable(primaryIconDrawable);
                NavUtils.setVisibilityIfChanged(SigListInstructionsItemView.this.primaryIcon.getView(), primaryIconDrawable != null ? View.VISIBLE : View.GONE);
            }
        };
        // A missing FLIP_PRIMARY_ICON value counts as false, so the icon is drawn unmirrored.
        this.flipIconListener = new Listener() {
            @Override
            public void onChanged() {
                boolean flipIcon = false;
                Boolean shouldFlipIcon = SigListInstructionsItemView.this.model.getBoolean(ListInstructionsItemAttribute.FLIP_PRIMARY_ICON);
                NavImage navImage = SigListInstructionsItemView.this.primaryIcon;
                if (shouldFlipIcon != null) {
                    flipIcon = shouldFlipIcon.booleanValue();
                }
                navImage.setMirrored(flipIcon);
            }
        };
        // Caches the text before recomputing visibility; the road info view shows the text itself
        // through its filtered model.
        this.primaryShieldListener = new Listener() {
            @Override
            public void onChanged() {
                SigListInstructionsItemView.this.primaryPrilaRiaText = SigListInstructionsItemView.this.model.getCharSequence(ListInstructionsItemAttribute.PRIMARY_ROAD_SHIELD_TEXT);
                SigListInstructionsItemView.updateRoadInfoVisibility(SigListInstructionsItemView.this);
            }
        };
        this.secondaryShieldListener = new Listener() {
            @Override
            public void onChanged() {
                SigListInstructionsItemView.this.secondaryPrilaRiaText = SigListInstructionsItemView.this.model.getCharSequence(ListInstructionsItemAttribute.SECONDARY_ROAD_SHIELD_TEXT);
                SigListInstructionsItemView.updateRoadInfoVisibility(SigListInstructionsItemView.this);
            }
        };
        // Writes the name into whatever model roadInfoView currently returns, as its street name,
        // because STREET_NAME_TEXT is not among the filters set in setModel.
        this.nextRoadNameListener = new Listener() {
            @Override
            public void onChanged() {
                SigListInstructionsItemView.this.nextRoadName = SigListInstructionsItemView.this.model.getString(ListInstructionsItemAttribute.NEXT_ROAD_NAME, SigListInstructionsItemView.this.context);
                SigListInstructionsItemView.this.roadInfoView.getModel().putStaticStringAsDescriptor(RoadInfoProperty.STREET_NAME_TEXT, SigListInstructionsItemView.this.nextRoadName);
                SigListInstructionsItemView.updateRoadInfoVisibility(SigListInstructionsItemView.this);
            }
        };
        // Quantity and divider use different tests: the quantity hides on null or empty, the
        // divider only on null. A non-null but empty value therefore shows the divider with no
        // quantity beside it.
        this.quantityListener = new Listener() {
            @Override
            public void onChanged() {
                CharSequence charSequence = SigListInstructionsItemView.this.model.getCharSequence(ListInstructionsItemAttribute.PRIMARY_QUANTITY_VALUE);
                NavUtils.setVisibilityIfChanged(SigListInstructionsItemView.this.primaryQuantity.getView(), TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
                NavUtils.setVisibilityIfChanged(SigListInstructionsItemView.this.divider, charSequence != null ? View.VISIBLE : View.GONE);
            }
        };
        // Any state other than DISABLED, including a missing (null) state, counts as enabled and
        // gets enabledAlpha.
        this.stateListener = new Listener() {
            @Override
            @SuppressLint({"NewApi"})
            public void onChanged() {
                Boolean isEnabled = Boolean.valueOf((State) SigListInstructionsItemView.this.model.getEnum(ListInstructionsItemAttribute.STATE) != State.DISABLED);
                SigListInstructionsItemView.this.rootView.setAlpha(Boolean.TRUE.equals(isEnabled) ? SigListInstructionsItemView.this.enabledAlpha : SigListInstructionsItemView.this.disabledAlpha);
            }
        };
        // Only re-runs the visibility check; the exit number itself reaches the road info view
        // through the filtered model.
        this.exitNumberListener = new Listener() {
            @Override
            public void onChanged() {
                SigListInstructionsItemView.updateRoadInfoVisibility(SigListInstructionsItemView.this);
            }
        };
        // Inflation must come first, because every lookup below searches the views it creates.
        inflateView(SigRelativeLayout.class, attrs, defStyle, R.attr.navui_listInstructionsItemStyle, R.layout.navui_siglistinstructionsitemview);
        this.primaryTextLabel = (NavLabel) findViewTyped(R.id.navui_listInstructionsItemPrimaryText);
        this.primaryIcon = (NavImage) findViewTyped(R.id.navui_listInstructionsItemPrimaryIcon);
        this.roadInfoView = (NavRoadInfoView) findViewTyped(R.id.navui_listInstructionsItemRoadInfo);
        this.primaryQuantity = (NavQuantity) findViewTyped(R.id.navui_listInstructionsItemPrimaryQuantity);
        this.divider = this.rootView.findViewById(R.id.navui_listInstructionsItemDivider);
        TypedArray attributes = androidContext.obtainStyledAttributes(attrs, StyleAttrIds.listInstructionsItemView, R.attr.navui_listInstructionsItemStyle, 0);
        attributes.recycle();
        // The lookup falls back to the theme's navui_listInstructionsItemStyle when attrs set
        // nothing; index 0 feeds the disabled alpha and index 1 the enabled one.
        attributes = androidContext.obtainStyledAttributes(attrs, StyleAttrIds.listInstructionsItemView, R.attr.navui_listInstructionsItemStyle, 0);
        this.disabledAlpha = attributes.getFloat(0, 0.0f);
        this.enabledAlpha = attributes.getFloat(1, 0.0f);
        attributes.recycle();
    }

    // Hides the road info view when there are no shield texts and no next road name.
    public static void updateRoadInfoVisibility(SigListInstructionsItemView view) {
        // Example: with both shield texts null and the next road name empty, the result is GONE;
        // any one non-empty value gives VISIBLE.
        NavUtils.setVisibilityIfChanged(view.roadInfoView.getView(), (TextUtils.isEmpty(view.primaryPrilaRiaText) && TextUtils.isEmpty(view.secondaryPrilaRiaText) && TextUtils.isEmpty(view.nextRoadName)) ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public SizeCalculator getPrilaRiaLabelSizeCalculator() {
        // Delegates to the road info view's calculator.
        return this.roadInfoView.getPrilaRiaLabelSizeCalculator();
    }

    @Override
    public void setModel(Model<ListInstructionsItemAttribute> model) {
        // A null model is stored, but no listeners or child models are set up for it.
        this.model = model;
        if (model != null) {
            this.model.addModelChangedListener(ListInstructionsItemAttribute.PRIMARY_TEXT, this.primaryTextListener);
            this.model.addModelChangedListener(ListInstructionsItemAttribute.PRIMARY_ICON_DRAWABLE, this.primaryIconListener);
            this.model.addModelChangedListener(ListInstructionsItemAttribute.FLIP_PRIMARY_ICON, this.flipIconListener);
            this.model.addModelChangedListener(ListInstructionsItemAttribute.PRIMARY_ROAD_SHIELD_TEXT, this.primaryShieldListener);
            this.model.addModelChangedListener(ListInstructionsItemAttribute.SECONDARY_ROAD_SHIELD_TEXT, this.secondaryShieldListener);
            this.model.addModelChangedListener(ListInstructionsItemAttribute.NEXT_ROAD_NAME, this.nextRoadNameListener);
            this.model.addModelChangedListener(ListInstructionsItemAttribute.PRIMARY_QUANTITY_VALUE, this.quantityListener);
            this.model.addModelChangedListener(ListInstructionsItemAttribute.STATE, this.stateListener);
            this.model.addModelChangedListener(ListInstructionsItemAttribute.EXIT_NUMBER, this.exitNumberListener);
            // The label's TEXT reads PRIMARY_TEXT from this model, so the displayed text and
            // primaryTextListener's visibility check use the same value.
            this.primaryTextLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, ListInstructionsItemAttribute.PRIMARY_TEXT));
            // The quantity's VALUE and UNIT map to the item's PRIMARY_QUANTITY_VALUE and
            // PRIMARY_QUANTITY_UNIT.
            this.primaryQuantity.setModel(ModelReaders.createReader(this.model, NavQuantity.Attribute.class).addFilter(NavQuantity.Attribute.VALUE, ListInstructionsItemAttribute.PRIMARY_QUANTITY_VALUE).addFilter(NavQuantity.Attribute.UNIT, ListInstructionsItemAttribute.PRIMARY_QUANTITY_UNIT));
            // The road info view gets shield display data and text, exit number, exit text and
            // exit drawable type through FilterModel; the street name is not mapped here and is
            // pushed separately by nextRoadNameListener.
            this.roadInfoView.setModel(FilterModel.create(this.model, RoadInfoProperty.class).addFilter(RoadInfoProperty.PRIMARY_ROAD_SHIELD_DISPLAY_DATA, ListInstructionsItemAttribute.PRIMARY_ROAD_SHIELD_DISPLAY_DATA).addFilter(RoadInfoProperty.PRIMARY_ROAD_SHIELD_TEXT, ListInstructionsItemAttribute.PRIMARY_ROAD_SHIELD_TEXT).addFilter(RoadInfoProperty.SECONDARY_ROAD_SHIELD_DISPLAY_DATA, ListInstructionsItemAttribute.SECONDARY_ROAD_SHIELD_DISPLAY_DATA).addFilter(RoadInfoProperty.SECONDARY_ROAD_SHIELD_TEXT, ListInstructionsItemAttribute.SECONDARY_ROAD_SHIELD_TEXT).addFilter(RoadInfoProperty.EXIT_NUMBER, ListInstructionsItemAttribute.EXIT_NUMBER).addFilter(RoadInfoProperty.EXIT_TEXT, ListInstructionsItemAttribute.EXIT_TEXT).addFilter(RoadInfoProperty.EXIT_DRAWABLE_TYPE, ListInstructionsItemAttribute.EXIT_DRAWABLE_TYPE));
        }
    }
}
