/*
 * Lays out a horizontal road-info row made of a road section view, an exit view and a signpost
 * view. setModel splits one RoadInfoProperty model into a filtered model for each child. It also
 * registers three listeners: for the shield texts, the street name and the exit number. Each
 * listener shows or hides one child container depending on whether its property has non-empty
 * text, then re-applies spacing so the first visible child has no leading margin. The constructor
 * pushes style-derived drawables, icon ids and text size down into the children, so the children
 * must be looked up before the style is read.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.viewkit.NavRoadExitView;
import com.obsatro.navui.viewkit.NavRoadInfoView;
import com.obsatro.navui.viewkit.NavRoadSectionView;
import com.obsatro.navui.viewkit.NavSignpostView;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.screen.NavUtils;
import app.ui.descriptor.string.StringDescriptor;

/**
 * Container view which displays the road info section
 */
public class SigRoadInfoView extends ModelBackedComponent<NavRoadInfoView.RoadInfoProperty> implements NavRoadInfoView
{

    public final SigRoadSectionView roadSectionView;
    public final NavRoadExitView roadExitView;
    public final NavSignpostView signpostView;
    /**
     * Pixel gap placed before each visible child except the first, read from style index 3.
     */
    public final int spacing;


    /**
     * Constructs SigRoadInfoView using {@link Context} and an {@link AttributeSet}.
     * @param context The {@link Context} for the view (to inflate the layout).
     * @param attribs The {@link AttributeSet} which is used to get the attributes from the style.
     */
    public SigRoadInfoView(ViewHost viewHost, Context context, AttributeSet attribs)
    {
        // Passes 0, so no default style attribute is supplied from here.
        this(viewHost, context, attribs, 0);
    }

    /**
     * Constructs SigRoadInfoView using {@link Context} and an {@link AttributeSet}.
     * @param context The {@link Context} for the view (to inflate the layout).
     * @param attribs The {@link AttributeSet} which is used to get the attributes from the style.
     */
    public SigRoadInfoView(ViewHost viewHost, Context context, AttributeSet attribs,
            int defStyleAttr)
    {
        super(viewHost, context, RoadInfoProperty.class);
        int defStyleRes = R.attr.navui_roadInfoViewStyle;

        // Sets rootView; the cast and child lookups below depend on it.
        inflateView(SigLinearLayout.class, attribs, defStyleAttr, defStyleRes,
                R.layout.navui_sigroadinfoview);
        final LinearLayout container = (LinearLayout) rootView;
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setBaselineAligned(false);

        roadSectionView = (SigRoadSectionView) findViewTyped(R.id.navui_roadSection);
        roadExitView = (NavRoadExitView) findViewTyped(R.id.navui_RoadExit);
        signpostView = (NavSignpostView) findViewTyped(R.id.navui_Signpost);

        // Style indexes as read here: 0 is the exit view's icon id, 1 is the id passed to
        // setTextResourceId, 2 is the exit number size, 3 is spacing, and 4 is a shared trailing
        // drawable. A value of 0 means unset.
        TypedArray styleAttributes = context.obtainStyledAttributes(attribs,
                StyleAttrIds.roadInfoViewAttrs, defStyleRes, 0);
        this.spacing = styleAttributes.getDimensionPixelSize(3, 0);

        int exitDrawable = styleAttributes.getResourceId(4, 0);
        if (exitDrawable != 0)
        {
            // One drawable id is applied to five places: the road section view's primary direction
            // label (returned by getContainer), its secondary direction label, both exit labels,
            // and the signpost's street name icon.
            final Context themeWrappedContext = rootView.getContext();
            roadSectionView.getContainer().setRightDrawable(themeWrappedContext, exitDrawable);
            roadSectionView.getSecondaryLabel().setRightDrawable(
                    themeWrappedContext, exitDrawable);

            roadExitView.setExitDrawable(themeWrappedContext, exitDrawable);
            signpostView.setStreetNameIcon(themeWrappedContext, exitDrawable);
        }

        // These run after the exit view's own constructor, so non-zero ids here replace the ids it
        // read from its own style. They are only stored and appear on the next exit type change.
        int exitDrawable2 = styleAttributes.getResourceId(1, 0);
        if (exitDrawable2 != 0)
        {
            roadExitView.setTextResourceId(exitDrawable2);
        }
        int exitDrawable1 = styleAttributes.getResourceId(0, 0);
        if (exitDrawable1 != 0)
        {
            roadExitView.setIconResourceId(exitDrawable1);
        }

        float exitTextSize = styleAttributes.getDimensionPixelSize(2, 0);
        if (exitTextSize != 0)
        {
            // The pixel size is forwarded as is; a zero size is skipped, so the exit view keeps
            // its own style size.
            roadExitView.setTextScale(exitTextSize);
        }

        styleAttributes.recycle();
    }

    @Override
    public boolean isVisible()
    {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Properties whose value type can hold a StringDescriptor are resolved with view.context;
     * others are read as plain strings. Both null and "" count as no text.
     */
    private static boolean hasText(final SigRoadInfoView view, final RoadInfoProperty property)
    {
        final String roadInfoText;
        if (property.valueType.isAssignableFrom(StringDescriptor.class))
        {
            roadInfoText = view.model.getString(property, view.context);
        }
        else
        {
            roadInfoText = view.model.getString(property);
        }
        return !TextUtils.isEmpty(roadInfoText);
    }

    public final Model.Listener prilaRiaListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {
            // The whole road section row is VISIBLE if either shield text is non-empty, and GONE
            // only when both are empty. The same listener is registered for both properties, so a
            // change to either recomputes both.
            final ViewGroup secondLineLayout = roadSectionView.rootView;
            final boolean isPrimaryPrilaRia = hasText(SigRoadInfoView.this,
                    RoadInfoProperty.PRIMARY_ROAD_SHIELD_TEXT);
            final boolean isSecondaryPrilaRia = hasText(SigRoadInfoView.this,
                    RoadInfoProperty.SECONDARY_ROAD_SHIELD_TEXT);
            if (isPrimaryPrilaRia || isSecondaryPrilaRia)
            {
                NavUtils.setVisibilityIfChanged(secondLineLayout, View.VISIBLE);
            }
            else
            {
                NavUtils.setVisibilityIfChanged(secondLineLayout, View.GONE);
            }

            layoutChildren();
        }
    };

    public final Model.Listener streetNameListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {

            final View signpostContainer = signpostView.getView();
            final boolean isStreetName = hasText(SigRoadInfoView.this,
                    RoadInfoProperty.STREET_NAME_TEXT);

            if (isStreetName)
            {
                // Both the signpost view and its parent are toggled. Showing sets the child before
                // the parent, and hiding sets the parent before the child.
                NavUtils.setVisibilityIfChanged(signpostContainer, View.VISIBLE);
                // Show the parent of signpostContainer as well
                NavUtils.setVisibilityIfChanged((View) signpostContainer.getParent(), View.VISIBLE);

            }
            else
            {
                NavUtils.setVisibilityIfChanged((View) signpostContainer.getParent(), View.GONE);
                NavUtils.setVisibilityIfChanged(signpostContainer, View.GONE);
            }

            layoutChildren();

        }
    };


    public final Model.Listener exitNumberListener = new Model.Listener()
    {
        @Override
        public void onChanged()
        {

            final View exitNumberContainer = roadExitView.getView();
            // Only EXIT_NUMBER decides whether the exit view is shown. For example, with an
            // EXIT_TEXT type but an empty number, the whole exit view stays GONE.
            final boolean isExitNumber = hasText(SigRoadInfoView.this, RoadInfoProperty.EXIT_NUMBER);

            if (isExitNumber)
            {
                NavUtils.setVisibilityIfChanged(exitNumberContainer, View.VISIBLE);
            }
            else
            {
                NavUtils.setVisibilityIfChanged(exitNumberContainer, View.GONE);
            }

            layoutChildren();

        }
    };

    /**
     * Same rule as the exit view's layout: the first visible child gets a start margin of 0, each
     * later visible child gets spacing, and end margins are always 0.
     */
    private void layoutChildren()
    {
        boolean first = true;
        final int count = rootView.getChildCount();
        for (int looper = 0; looper < count; looper++)
        {
            final View child = rootView.getChildAt(looper);
            if (NavUtils.isVisible(child))
            {
                if (first)
                {
                    NavUtils.setHorizontalMargins(child, 0, 0);
                    first = false; // no leading margin for the first visible child
                }
                else
                {
                    NavUtils.setHorizontalMargins(child, this.spacing, 0);
                }
            }
        }
    }

    @Override
    public NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator()
    {
        // Delegates to the road section view, which returns the primary shield label's calculator.
        return roadSectionView.getPrilaRiaLabelSizeCalculator();
    }

    @Override
    public void setModel(Model<NavRoadInfoView.RoadInfoProperty> roadInfoViewModel)
    {
        // With a null model, nothing is registered and the children keep whatever models they had.
        model = roadInfoViewModel;

        if (model == null)
        {
            return;
        }

        model.addModelChangedListener(RoadInfoProperty.STREET_NAME_TEXT, streetNameListener);
        model.addModelChangedListener(RoadInfoProperty.PRIMARY_ROAD_SHIELD_TEXT, prilaRiaListener);
        model.addModelChangedListener(RoadInfoProperty.SECONDARY_ROAD_SHIELD_TEXT, prilaRiaListener);
        model.addModelChangedListener(RoadInfoProperty.EXIT_NUMBER, exitNumberListener);

        // Each child gets a filtered view of this same model that maps its own property keys to
        // RoadInfoProperty keys. For example, the exit view's EXIT_NUMBER reads
        // RoadInfoProperty.EXIT_NUMBER. So one model change reaches both this view's listener and
        // the child's listener.
        roadSectionView.setModel(FilterModel.create(model, NavRoadSectionView.RoadSectionProperty.class)
                .addFilter(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_DISPLAY_DATA,
                                          RoadInfoProperty.PRIMARY_ROAD_SHIELD_DISPLAY_DATA)
                .addFilter(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_TEXT,
                                       RoadInfoProperty.PRIMARY_ROAD_SHIELD_TEXT)
                .addFilter(NavRoadSectionView.RoadSectionProperty.PRIMARY_ROAD_SHIELD_DIRECTION,
                                          RoadInfoProperty.PRIMARY_ROAD_SHIELD_DIRECTION)
                .addFilter(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_DISPLAY_DATA,
                                          RoadInfoProperty.SECONDARY_ROAD_SHIELD_DISPLAY_DATA)
                .addFilter(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_TEXT,
                                          RoadInfoProperty.SECONDARY_ROAD_SHIELD_TEXT)
                .addFilter(NavRoadSectionView.RoadSectionProperty.SECONDARY_ROAD_SHIELD_DIRECTION,
                                          RoadInfoProperty.SECONDARY_ROAD_SHIELD_DIRECTION));

        signpostView.setModel(FilterModel.create(model, NavSignpostView.SignpostProperty.class)
                .addFilter(NavSignpostView.SignpostProperty.STREET_NAME_TEXT,
                                RoadInfoProperty.STREET_NAME_TEXT));

        roadExitView.setModel(FilterModel.create(model, NavRoadExitView.RoadExitProperty.class)
                .addFilter(NavRoadExitView.RoadExitProperty.EXIT_DRAWABLE_TYPE,
                RoadInfoProperty.EXIT_DRAWABLE_TYPE)
                .addFilter(NavRoadExitView.RoadExitProperty.EXIT_TEXT,
                RoadInfoProperty.EXIT_TEXT)
                .addFilter(NavRoadExitView.RoadExitProperty.EXIT_NUMBER,
                RoadInfoProperty.EXIT_NUMBER));

    }

}
