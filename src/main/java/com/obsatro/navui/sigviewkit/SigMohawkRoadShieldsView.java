/*
 * Builds a horizontal road-shield row from a layout with two shield labels, each paired with a
 * direction label, and sizes and styles them from theme attributes once at construction. setModel
 * connects a road-section model in two ways. It registers the six listener fields on the
 * display-data, text and direction keys. It also gives each of the four labels its own reader that
 * maps the label's TEXT attribute to one model key. The getters hand out these labels, binding
 * slots and model values. show and hide toggle the secondary direction container.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavLinearContainer;
import com.obsatro.navui.viewkit.NavRoadSectionView;
import com.obsatro.navui.viewkit.prilaria.NavMohawkRoadShieldsView;

import app.screen.NavUtils;
import app.model.ModelReaders;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.RoadShieldsRefresher;
import app.navui.binding.ShieldsCacheClearer;
import app.navui.binding.MohawkShieldsBinder;
import app.navui.binding.RoadShieldsListener;
import app.navui.binding.RoadShieldsUpdater;
import app.navui.binding.RoadShieldsUpdater2;
import app.navui.binding.TextLabelsPresenter;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;
import app.telrirex.PrilaRiaStyle;

/**
 * Provide a signature implementation of the {@link NavMohawkRoadShieldsView}.
 */
public final class SigMohawkRoadShieldsView extends TextLabelsPresenter<NavRoadSectionView.RoadSectionProperty>
implements NavMohawkRoadShieldsView {

    /** The label for the value of the primary road shield. */
    public final NavPrilaRiaLabel primaryShieldLabel;
    
    /** The direction label of the primary road shield. */
    public final NavLabel primaryDirectionLabel;
    
    /** The secondary road shield. */
    public final NavPrilaRiaLabel secondaryShieldLabel;
    
    /** The direction label of the secondary road shield. */
    public final NavLabel secondaryDirectionLabel;
    
    /**
     * Horizontal spacing in pixels from index 2 of the road-shields style attributes, or 0 when
     * unset; getSpacing returns it.
     */
    public final int primaryShieldSpacing;
    
    /**
     * Spacing in pixels from index 0 of the same attributes, or 0 when unset; getSecondaryMargin
     * returns it.
     */
    public final int secondaryShieldSpacing;

    /**
     * Slots built in the constructor from the shield text keys and the shared label margin.
     */
    public PrimaryLabelSlot primaryShieldBinding;
    public SecondaryLabelSlot secondaryShieldBinding;
    
    /**
     * Wrappers around the direction containers; show and hide change only the secondary one.
     */
    public NavLinearContainer primaryDirectionContainer;
    public NavLinearContainer secondaryDirectionContainer;
    
    /**
     * Listeners are created while fields initialise, before the constructor body runs, so they
     * exist before any setModel call. Being final, the same instances are registered again each
     * time the model changes.
     */
    public final Model.Listener primaryDisplayListener       = new MohawkShieldsBinder(this);
    public final Model.Listener secondaryDisplayListener     = new ShieldsCacheClearer(this);
    
    public final Model.Listener primaryDirectionListener     = new RoadShieldsListener(this);
    public final Model.Listener secondaryDirectionListener   = new RoadShieldsUpdater2(this);
    
    public final Model.Listener primaryTextListener          = new RoadShieldsRefresher(this);
    public final Model.Listener secondaryTextListener        = new RoadShieldsUpdater(this);

    public SigMohawkRoadShieldsView(ViewHost viewHost, final Context context, final AttributeSet attrSet) {
        this(viewHost, context, attrSet, 0);
    }
    
    public SigMohawkRoadShieldsView(ViewHost viewHost, final Context context, final AttributeSet attrSet, int defStyle) {
        super(viewHost, context, NavRoadSectionView.RoadSectionProperty.class);
        
        // Inflation has to come first, because every findViewTyped call and the rootView cast
        // below need the inflated hierarchy. Passing SigLinearLayout is what makes the
        // LinearLayout cast on the next line valid.
        inflateView(SigLinearLayout.class, attrSet, defStyle, R.attr.navui_roadInfoRoadSectionStyle, R.layout.navui_sigroadshieldsview);
        
        LinearLayout container = (LinearLayout) rootView;
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // With baseline alignment off, the shield images and text labels are lined up only by
        // vertical centering.
        container.setBaselineAligned(false);
        
        primaryShieldLabel              = (NavPrilaRiaLabel) findViewTyped(R.id.navui_mohawkRoadInfoPrimaryPrilaRia);
        primaryDirectionLabel           = (NavLabel) findViewTyped(R.id.navui_mohawkRoadInfoPrimaryPrilaRiaDirection);        
        secondaryShieldLabel            = (NavPrilaRiaLabel) findViewTyped(R.id.navui_mohawkRoadInfoSecondaryPrilaRia);
        secondaryDirectionLabel         = (NavLabel) findViewTyped(R.id.navui_mohawkRoadInfoSecondaryPrilaRiaDirection);
        
        // Index 0 of the label style gives one margin that both slots share. It is read as a pixel
        // size, so a dimension of 4.6px gives 5, and it is widened to float.
        TypedArray labelTypedArray = context.obtainStyledAttributes(attrSet, StyleAttrIds.prilaRiaAttrs, R.attr.navui_roadInfoPrilaRiaStyle, 0);
        float labelPrimaryMargin = labelTypedArray.getDimensionPixelSize(0, 0);
        labelTypedArray.recycle();

        // When defStyle is 0, the road-section theme attribute is used as the fallback, so the
        // two-argument constructor still gets themed values.
        TypedArray typedArray = context.obtainStyledAttributes(attrSet, StyleAttrIds.roadShieldsViewAttrs, defStyle != 0 ? defStyle : R.attr.navui_roadInfoRoadSectionStyle, 0);
        
        primaryShieldSpacing            = typedArray.getDimensionPixelSize(2, 0);
        secondaryShieldSpacing          = typedArray.getDimensionPixelSize(0, 0);
        
        // A nested style resource; a result of 0 means none is set, which is why it is applied
        // only when nonzero.
        final int style = typedArray.getResourceId(3, 0);
        
        if (0 != style) {
            applyStyle(rootView.getContext(), style);
        }
        
        // The same maximum height is used for both shields so their images match. A value of 0
        // comes from an unset attribute.
        int shieldMaxHeight = typedArray.getDimensionPixelSize(1, 0);
        
        primaryShieldLabel.setMaxPrilaRiaHeight(shieldMaxHeight);
        secondaryShieldLabel.setMaxPrilaRiaHeight(shieldMaxHeight);
        
        // Recycled only after the last read; reading a TypedArray after recycle is not allowed.
        typedArray.recycle();
        
        primaryShieldBinding = new PrimaryLabelSlot(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_TEXT, labelPrimaryMargin);
        secondaryShieldBinding = new SecondaryLabelSlot(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_TEXT, labelPrimaryMargin);
        
        // Looked up last, but before any show or hide call, since both dereference
        // secondaryDirectionContainer.
        primaryDirectionContainer = (NavLinearContainer)findViewTyped(R.id.navui_mohawkPrimaryPrilaRiaDirectionContainer);
        secondaryDirectionContainer = (NavLinearContainer)findViewTyped(R.id.navui_mohawkSecondaryPrilaRiaDirectionContainer);
    }
    
    @Override
    public int getSpacing() {
        return primaryShieldSpacing;
    }

    @Override
    public int getSecondaryMargin() {
        return secondaryShieldSpacing;
    }

    @Override
    public NavLabel getContainer() {
        return primaryDirectionLabel;
    }
    
    @Override
    public PrimaryLabelSlot getPrimarySlot() {
        return primaryShieldBinding;
    }
    
    @Override
    public String getPrimaryHint() {
        return model.getString(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_DIRECTION);
    }
    
    @Override
    public PrilaRiaStyle getPrimaryStyle() {
        // The cast throws ClassCastException if the model holds anything other than a
        // PrilaRiaStyle under this key; a missing entry passes through as null.
        return (PrilaRiaStyle) model.getObject(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_DISPLAY_DATA);
    }
    
    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
    
    @Override
    public void show() {
        // The flag is set before updateLabelVisibility, so that call sees the initial state.
        isInitialState = true;
        updateLabelVisibility();
        // The container is made visible only when the secondary direction text is non-null and
        // non-empty. show never hides it; only hide sets it to GONE.
        if (!TextUtils.isEmpty(model.getString(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_DIRECTION))) {
            NavUtils.setVisibilityIfChanged(secondaryDirectionContainer.getView(), View.VISIBLE);
        }
    }
    
    @Override
    public void hide() {
        resetInitialState();
        // setVisibilityIfChanged leaves the view alone when it is already GONE.
        NavUtils.setVisibilityIfChanged(secondaryDirectionContainer.getView(), View.GONE);
    }

    @Override
    public NavLabel getSecondaryContainer() {
        return primaryShieldLabel;
    }

    @Override
    public String getPrimaryText() {
        return model.getString(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_TEXT);
    }

    @Override
    public NavLabel getSecondaryLabel() {
        return secondaryDirectionLabel;
    }

    @Override
    public SecondaryLabelSlot getSecondarySlot() {
        return secondaryShieldBinding;
    }

    @Override
    public String getSecondaryText() {
        return model.getString(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_DIRECTION);
    }

    @Override
    public NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator() {
        return primaryShieldLabel.getSizeCalculator();
    }

    @Override
    public PrilaRiaStyle getSecondaryStyle() {
        return (PrilaRiaStyle) model.getObject(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_DISPLAY_DATA);
    }

    @Override
    public NavLabel getPrimaryLabel() {
        return secondaryShieldLabel;
    }

    @Override
    public String getPrimaryValue() {
        return model.getString(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_TEXT);
    }
    
    @Override
    public void setModel(Model<NavRoadSectionView.RoadSectionProperty> model) {
        // Every listener on the previous model is removed first, so an old model cannot keep
        // updating this view after the switch.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }

        this.model = model;
        // A null model leaves no listeners registered and also detaches all four labels, so none
        // of them keeps reading the old model.
        if (model == null) {
            primaryShieldLabel.setModel(null);
            primaryDirectionLabel.setModel(null);
            secondaryShieldLabel.setModel(null);
            secondaryDirectionLabel.setModel(null);
            return;
        }
        
        // The first call uses the parameter and the later ones use this.model; both refer to the
        // same object because of the assignment above.
        model.addModelChangedListener(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_DISPLAY_DATA, primaryDisplayListener);
        this.model.addModelChangedListener(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_TEXT, primaryTextListener);
                
        this.model.addModelChangedListener(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_DISPLAY_DATA, secondaryDisplayListener);
        this.model.addModelChangedListener(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_TEXT, secondaryTextListener);

        // Each reader exposes only one road-section key as the label's TEXT. For example,
        // primaryShieldLabel reads PRIMARY_ROAD_SHIELD_TEXT and ignores every other key.
        primaryShieldLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_TEXT));
        primaryDirectionLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_DIRECTION));
        
        secondaryShieldLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_TEXT));
        secondaryDirectionLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_DIRECTION));

        // The direction listeners are registered only after all four labels have received their
        // readers.
        this.model.addModelChangedListener(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_DIRECTION, primaryDirectionListener);
        
        this.model.addModelChangedListener(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_DIRECTION, secondaryDirectionListener);
    }
}
