/*
 * Shows a row of two road shield labels, each paired with a direction label, bound to a
 * RoadSectionProperty model. The public getters hand labels, texts, styles and slots to the
 * TextLabelsPresenter base and to the six listener objects built from this view. The constructor
 * reads two styled arrays. One gives the shield size shared by both label slots. The other gives
 * the paddings, an optional drawable and the maximum shield height for both shield labels.
 * setModel removes listeners from the previous model, registers one listener per property, and
 * binds each label's TEXT to its own property through a separate reader.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavRoadSectionView;

import app.model.FilterModel2;
import app.model.ModelReader;
import app.model.ModelReaders;
import app.navui.binding.RoadSectionHideListener;
import app.navui.binding.RoadSectionRefresher;
import app.navui.binding.RoadSectionShowListener;
import app.navui.binding.RoadSectionUpdater;
import app.navui.binding.RoadSectionUpdater2;
import app.navui.binding.RoadSectionVisibilityListener;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.TextLabelsPresenter;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.telrirex.PrilaRiaStyle;

public final class SigRoadSectionView extends TextLabelsPresenter<NavRoadSectionView.RoadSectionProperty> implements NavRoadSectionView
{
    public final int primaryPadding;
    public final int secondaryPadding;
    public final NavPrilaRiaLabel primaryPrilaRia;
    public final NavLabel primaryDirectionLabel;
    public final NavPrilaRiaLabel secondaryPrilaRia;
    public final NavLabel secondaryDirectionLabel;

    @Override
    public int getSpacing()
    {
        // The primary padding is exposed as the spacing, and the secondary padding is exposed
        // through getSecondaryMargin.
        return primaryPadding;
    }

    @Override
    public int getSecondaryMargin()
    {
        return secondaryPadding;
    }

    @Override
    public NavLabel getContainer()
    {
        // Returns the primary direction label.
        return primaryDirectionLabel;
    }

    @Override
    public String getPrimaryHint()
    {
        // Reads the primary direction text.
        return model.getString(RoadSectionProperty.PRIMARY_ROAD_SHIELD_DIRECTION);
    }

    @Override
    public PrimaryLabelSlot getPrimarySlot()
    {
        return primaryShieldState;
    }

    @Override
    public PrilaRiaStyle getPrimaryStyle()
    {
        // Assumes the display data property holds a PrilaRiaStyle; any other type throws
        // ClassCastException here, while null passes through.
        return (PrilaRiaStyle) model.getObject(RoadSectionProperty.PRIMARY_ROAD_SHIELD_DISPLAY_DATA);
    }

    @Override
    public SecondaryLabelSlot getSecondarySlot()
    {
        return secondaryShieldState;
    }

    @Override
    public String getPrimaryText()
    {
        return model.getString(RoadSectionProperty.PRIMARY_ROAD_SHIELD_TEXT);
    }

    @Override
    public NavLabel getSecondaryLabel()
    {
        return secondaryDirectionLabel;
    }

    @Override
    public String getSecondaryText()
    {
        // Reads the secondary direction property, not the secondary shield text.
        return model.getString(RoadSectionProperty.SECONDARY_ROAD_SHIELD_DIRECTION);
    }

    @Override
    public NavLabel getSecondaryContainer()
    {
        // Returns the primary shield label, primaryPrilaRia.
        return primaryPrilaRia;
    }

    @Override
    public PrilaRiaStyle getSecondaryStyle()
    {
        return (PrilaRiaStyle) model.getObject(RoadSectionProperty.SECONDARY_ROAD_SHIELD_DISPLAY_DATA);
    }

    @Override
    public NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator()
    {
        return primaryPrilaRia.getSizeCalculator();
    }

    @Override
    public NavLabel getPrimaryLabel()
    {
        // Returns the secondary shield label, secondaryPrilaRia.
        return secondaryPrilaRia;
    }

    @Override
    public String getPrimaryValue()
    {
        // Reads the secondary shield text.
        return model.getString(RoadSectionProperty.SECONDARY_ROAD_SHIELD_TEXT);
    }

    public SigRoadSectionView(final ViewHost viewHost, final Context context, final AttributeSet attrs)
    {
        // Passes 0, so the second styled-attribute read falls back to defStyleRes.
        this(viewHost, context, attrs, 0);
    }

    public SigRoadSectionView(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(viewHost, context, RoadSectionProperty.class);
        final int defStyleRes = R.attr.navui_roadInfoRoadSectionStyle;

        inflateView(SigLinearLayout.class, attrs, defStyleAttr, defStyleRes, R.layout.navui_sigroadsectionview);

        float primaryPrilaRiaSize = 0;
        final LinearLayout container = (LinearLayout) rootView;
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setBaselineAligned(false);

        primaryPrilaRia = (NavPrilaRiaLabel) findViewTyped(R.id.navui_roadInfoPrimaryPrilaRia);
        primaryDirectionLabel = (NavLabel) findViewTyped(R.id.navui_roadInfoPrimaryPrilaRiaDirection);
        secondaryPrilaRia = (NavPrilaRiaLabel) findViewTyped(R.id.navui_roadInfoSecondaryPrilaRia);
        secondaryDirectionLabel = (NavLabel) findViewTyped(R.id.navui_roadInfoSecondaryPrilaRiaDirection);

        // Shield size comes from index 0 of the shield attributes, with the road-info shield style
        // as the default. It is 0 if unset and is used for both slots below.
        TypedArray sizeAttributes = context.obtainStyledAttributes(attrs, StyleAttrIds.prilaRiaAttrs, R.attr.navui_roadInfoPrilaRiaStyle, 0);
        final int styleIndexSize = 0;
        primaryPrilaRiaSize = sizeAttributes.getDimensionPixelSize(styleIndexSize, 0);
        sizeAttributes.recycle();

        // Uses the caller's defStyleAttr when it is non-zero, otherwise the road section style.
        // For example, the three-argument constructor passes 0, which selects defStyleRes.
        final TypedArray styleAttributes =
                context.obtainStyledAttributes(attrs, StyleAttrIds.roadSectionAttrs, defStyleAttr != 0 ? defStyleAttr : defStyleRes, 0);
        final int styleIndexPrimaryPadding = 2;
        primaryPadding = styleAttributes.getDimensionPixelSize(styleIndexPrimaryPadding, 0);
        final int styleIndexSecondaryPadding = 0;
        secondaryPadding = styleAttributes.getDimensionPixelSize(styleIndexSecondaryPadding, 0);
        final int styleIndexRightDrawable = 3;
        int rightDrawableId = styleAttributes.getResourceId(styleIndexRightDrawable, 0);
        // A non-zero drawable id is passed to applyStyle together with the inflated root's
        // context.
        if (rightDrawableId != 0)
        {
            applyStyle(rootView.getContext(), rightDrawableId);
        }
        final int indexPrilaRiaMaxHeight = 1;
        // Both shield labels get the same maximum height. An unset value is passed as 0.
        final int maxPrilaRiaHeight = styleAttributes.getDimensionPixelSize(indexPrilaRiaMaxHeight, 0);
        primaryPrilaRia.setMaxPrilaRiaHeight(maxPrilaRiaHeight);
        secondaryPrilaRia.setMaxPrilaRiaHeight(maxPrilaRiaHeight);
        styleAttributes.recycle();

        // The slots are created last, once the size is known; each is keyed to its shield text
        // property.
        primaryShieldState = new PrimaryLabelSlot(RoadSectionProperty.PRIMARY_ROAD_SHIELD_TEXT, primaryPrilaRiaSize);
        secondaryShieldState =
                new SecondaryLabelSlot(RoadSectionProperty.SECONDARY_ROAD_SHIELD_TEXT, primaryPrilaRiaSize);
    }

    @Override
    public boolean isVisible()
    {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Java runs these field initializers right after the super constructor and before the
     * constructor body. So each listener receives this while the labels and slots are still null.
     */
    public final Model.Listener primaryShieldDataListener = new RoadSectionShowListener(this);
    public final Model.Listener secondaryShieldDataListener = new RoadSectionUpdater(this);
    public final Model.Listener primaryDirectionListener = new RoadSectionUpdater2(this);
    public final Model.Listener secondaryDirectionListener = new RoadSectionVisibilityListener(this);
    public final Model.Listener primaryTextListener = new RoadSectionHideListener(this);
    public final Model.Listener secondaryTextListener = new RoadSectionRefresher(this);

    public PrimaryLabelSlot primaryShieldState;
    /**
     * Assigned at the end of the constructor and returned by getPrimarySlot and getSecondarySlot.
     */
    public SecondaryLabelSlot secondaryShieldState;

    @Override
    public void setModel(final Model<NavRoadSectionView.RoadSectionProperty> roadSectionViewModel)
    {
        if (model != null)
        {
            // Calls removeModelChangedListeners on the previous model before replacing it.
            model.removeModelChangedListeners();
        }
        model = roadSectionViewModel;
        if (model == null)
        {
            // With no model, all four labels are unbound.
            primaryPrilaRia.setModel(null);
            primaryDirectionLabel.setModel(null);
            secondaryPrilaRia.setModel(null);
            secondaryDirectionLabel.setModel(null);
            return;
        }
        // One listener is registered per property: three primary and three secondary.
        model.addModelChangedListener(RoadSectionProperty.PRIMARY_ROAD_SHIELD_DISPLAY_DATA, primaryShieldDataListener);
        model.addModelChangedListener(RoadSectionProperty.PRIMARY_ROAD_SHIELD_TEXT, primaryTextListener);
        model.addModelChangedListener(RoadSectionProperty.PRIMARY_ROAD_SHIELD_DIRECTION, primaryDirectionListener);

        model.addModelChangedListener(RoadSectionProperty.SECONDARY_ROAD_SHIELD_DISPLAY_DATA, secondaryShieldDataListener);
        model.addModelChangedListener(RoadSectionProperty.SECONDARY_ROAD_SHIELD_TEXT, secondaryTextListener);
        model.addModelChangedListener(RoadSectionProperty.SECONDARY_ROAD_SHIELD_DIRECTION, secondaryDirectionListener);

        // A new reader is created for each label, so each label gets only its own TEXT mapping.
        FilterModel2<NavLabel.Attribute, RoadSectionProperty> reader =
                ModelReaders.createReader(model, NavLabel.Attribute.class);
        primaryPrilaRia.setModel(reader.addFilter(NavLabel.Attribute.TEXT, RoadSectionProperty.PRIMARY_ROAD_SHIELD_TEXT));

        reader = ModelReaders.createReader(model, NavLabel.Attribute.class);
        primaryDirectionLabel
                .setModel(reader.addFilter(NavLabel.Attribute.TEXT, RoadSectionProperty.PRIMARY_ROAD_SHIELD_DIRECTION));
        reader = ModelReaders.createReader(model, NavLabel.Attribute.class);

        secondaryPrilaRia.setModel(reader.addFilter(NavLabel.Attribute.TEXT, RoadSectionProperty.SECONDARY_ROAD_SHIELD_TEXT));

        reader = ModelReaders.createReader(model, NavLabel.Attribute.class);
        secondaryDirectionLabel.setModel(reader
                .addFilter(NavLabel.Attribute.TEXT, RoadSectionProperty.SECONDARY_ROAD_SHIELD_DIRECTION));
    }

}
