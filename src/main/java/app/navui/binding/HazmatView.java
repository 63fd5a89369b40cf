/*
 * Builds a hazardous-materials profile screen from a model: the model's hazmat set picks which
 * profile containers in the inflated layout are filled, each with a divider, a titled switch
 * header and a column of category rows. Two model listeners drive the view: one rebuilds the
 * profile sections and the focus lists, the other mirrors the button bar's visibility. setModel
 * must run to attach both listeners and to bind the title label and button bar through filtered
 * readers. Focus is offered through focusableViews, which the rebuild refills, and through
 * headerViews, which also serve as the default focus targets.
 */
package app.navui.binding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavHazmatCategoryView;
import com.obsatro.navui.viewkit.NavHazmatTitleHeaderView;
import com.obsatro.navui.viewkit.NavHazmatView;

import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.Visibility2;
import d.a.a.a.hazmat.HazmatLabels;
import d.a.a.route.hazard.HazardClass;
import d.a.a.route.hazard.HazardProfile;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class HazmatView extends ScrollableUpDownView<NavHazmatView.HazmatAttribute> implements NavHazmatView {
    /**
     * Maps each profile to the layout container that receives its section; a profile missing from
     * this map gets no section during the rebuild.
     */
    public static final EnumMap<HazardProfile, Integer> HAZMAT_ITEM_IDS = new EnumMap<>(HazardProfile.class);
    public final NavLabel titleLabel;
    public final NavButtonBarView buttonBar;
    /**
     * Every focusable on this view, rebuilt on each hazmat-set change from the inherited
     * focusables, the headers and the button bar's views.
     */
    public final FocusableViewSet focusableViews = new FocusableViewSet();
    /**
     * Switch headers in creation order, which follows the enum's declaration order because an
     * EnumSet iterates by ordinal.
     */
    public final FocusableViewList headerViews = new FocusableViewList();
    /**
     * Header created just before the current one, used to chain up and down focus between
     * neighbouring headers; reset to null at the start of each rebuild.
     */
    public View lastHeaderView;
    /**
     * Rebuilds the profile sections and both focus lists when HAZMAT_SET changes.
     */
    public final Model.Listener hazmatSetListener = new Model.Listener() {

        @Override // com.obsatro.navui.core.Model.Listener
        public void onChanged() {
            // Both lists are cleared and refilled from scratch so headers from an earlier rebuild
            // do not linger; the inherited focusables come through the static helper because this
            // class's getFocusableViews would only return focusableViews itself, which was just
            // cleared.
            HazmatView.this.focusableViews.clear();
            HazmatView.this.headerViews.clear();
            HazmatView.this.focusableViews.addAll(HazmatView.superFocusableViewsOf(HazmatView.this));
            Model<NavHazmatView.HazmatAttribute> model = HazmatView.this.model;
            EnumSet enumSet = (EnumSet) model.getObject(NavHazmatView.HazmatAttribute.HAZMAT_SET);
            // With no set in the model, no section is built and only the inherited and button bar
            // focusables are added.
            if (enumSet != null) {
                HazmatView.this.lastHeaderView = null;
                // The listener detaches itself once it finds a set, so later HAZMAT_SET changes do
                // not rebuild the sections; a new setModel call registers it again.
                model.removeModelChangedListener(NavHazmatView.HazmatAttribute.HAZMAT_SET, this);
                for (HazardProfile profile : (Iterable<HazardProfile>) enumSet) {
                    Integer containerId = HazmatView.HAZMAT_ITEM_IDS.get(profile);
                    // A profile with no mapped id, or whose id is not found in the inflated
                    // layout, is skipped.
                    if (containerId != null) {
                        ViewGroup viewGroup = (ViewGroup) HazmatView.this.rootView.findViewById(containerId.intValue());
                        if (viewGroup != null) {
                            // The container is shown and emptied before the new section goes in,
                            // so a rebuild replaces its content instead of appending to it.
                            NavUtils.setVisibilityIfChanged(viewGroup, View.VISIBLE);
                            viewGroup.removeAllViews();
                            LinearLayout linearLayout = new LinearLayout(HazmatView.this.context);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // US class 1 explosives gets no divider above its header; every other
                            // profile does.
                            if (profile != HazardProfile.US_CLASS_1_EXPLOSIVES) {
                                linearLayout.addView(LayoutInflater.from(HazmatView.this.context).inflate(R.layout.navui_sighazmatcategorydivider, (ViewGroup) linearLayout, false));
                            }
                            // Each header gets its own model: the title comes from the profile
                            // family's label, the switch listener is bound to this profile, and
                            // the switch sits RIGHT when the profile is enabled and LEFT
                            // otherwise.
                            BaseModel headerModel = new BaseModel<>(NavHazmatTitleHeaderView.HazmatTitleHeaderAttribute.class);
                            NavHazmatTitleHeaderView navHazmatTitleHeaderView = HazmatView.this.viewContext.createWidget(NavHazmatTitleHeaderView.class, HazmatView.this.context, null);
                            navHazmatTitleHeaderView.setModelReader(headerModel);
                            headerModel.putStringResource(NavHazmatTitleHeaderView.HazmatTitleHeaderAttribute.TITLE, HazmatLabels.titlesByHazmatClass.get(profile.family));
                            headerModel.addModelCallback(NavHazmatTitleHeaderView.HazmatTitleHeaderAttribute.SWITCH_BUTTON_STATE_CHANGE_LISTENER, new HazardProfileSwitchListener(profile));
                            headerModel.putEnum(NavHazmatTitleHeaderView.HazmatTitleHeaderAttribute.SWITCH_BUTTON_SELECTED, profile.enabled ? NavSwitchButton.Side.RIGHT : NavSwitchButton.Side.LEFT);
                            HazmatView.this.headerViews.addView(navHazmatTitleHeaderView.getView());
                            View view = navHazmatTitleHeaderView.getView();
                            // A freshly generated id lets neighbouring headers refer to this one
                            // in their next-focus links.
                            view.setId(View.generateViewId());
                            linearLayout.addView(view);
                            // Links this header and the previous one in both directions, so up and
                            // down navigation walks the headers in set order; the first header
                            // gets no up link here.
                            if (HazmatView.this.lastHeaderView != null) {
                                HazmatView.this.lastHeaderView.setNextFocusDownId(view.getId());
                                view.setNextFocusUpId(HazmatView.this.lastHeaderView.getId());
                            }
                            HazmatView.this.lastHeaderView = view;
                            // Category rows are built first, one per subtype of the profile with
                            // its icon and label looked up by hazard class, then appended below
                            // the header.
                            ArrayList<View> arrayList = new ArrayList<>();
                            for (HazardClass hazardClass : profile.subtypes) {
                                BaseModel categoryModel = new BaseModel<>(NavHazmatCategoryView.HazmatCategoryAttribute.class);
                                NavHazmatCategoryView navHazmatCategoryView = HazmatView.this.viewContext.createWidget(NavHazmatCategoryView.class, HazmatView.this.context, null);
                                navHazmatCategoryView.setModelReader(categoryModel);
                                categoryModel.putDrawableDescriptor(NavHazmatCategoryView.HazmatCategoryAttribute.ICON, new ThemeDrawableDescriptor(HazmatLabels.attributesByHazmatType.get(hazardClass)));
                                categoryModel.putStringResource(NavHazmatCategoryView.HazmatCategoryAttribute.LABEL, HazmatLabels.titlesByHazmatType.get(hazardClass));
                                arrayList.add(navHazmatCategoryView.getView());
                            }
                            for (View categoryView : arrayList) {
                                linearLayout.addView(categoryView);
                            }
                            // The section column fills the container's width and wraps its height.
                            viewGroup.addView(linearLayout, layoutParams);
                        }
                    }
                }
                // Headers join the focus set only when a set exists, after the inherited
                // focusables.
                HazmatView.this.focusableViews.addAll(HazmatView.this.headerViews);
            }
            // The button bar's focusables are added in every case, even when the model has no
            // hazmat set.
            HazmatView.this.focusableViews.addAll(HazmatView.this.buttonBar.getFocusableViews());
        }
    };
    /**
     * Mirrors BUTTON_BAR_VISIBILITY onto the button bar; a null model or a null enum leaves the
     * bar as it is.
     */
    public final Model.Listener buttonBarVisibilityListener = new Model.Listener() {

        @Override // com.obsatro.navui.core.Model.Listener
        public void onChanged() {
            Model<NavHazmatView.HazmatAttribute> model = HazmatView.this.model;
            if (model != null) {
                Visibility2 visibility = (Visibility2) model.getEnum(NavHazmatView.HazmatAttribute.BUTTON_BAR_VISIBILITY);
                if (visibility != null) {
                    NavUtils.setVisibilityIfChanged(HazmatView.this.buttonBar.getView(), visibility.value);
                }
            }
        }
    };

    /**
     * Inflates the layout and looks up the title label and button bar, which setModel later binds;
     * no model listener is attached until setModel runs.
     */
    public HazmatView(ViewHost viewHost, Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(viewHost, context, NavHazmatView.HazmatAttribute.class);
        inflateView(SigRelativeLayout.class, attributeSet, defStyleAttr, 0, R.layout.navui_sighazmatview);
        this.titleLabel = (NavLabel) findViewTyped(R.id.navui_hazmatTitle);
        this.buttonBar = (NavButtonBarView) findViewTyped(R.id.navui_hazmatButtonBar);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    static {
        // Nine US hazard classes and the EU water-hazard profile each get their own container id.
        HAZMAT_ITEM_IDS.put(HazardProfile.US_CLASS_1_EXPLOSIVES, Integer.valueOf(R.id.navui_hazmatUsClass1Item));
        HAZMAT_ITEM_IDS.put(HazardProfile.US_CLASS_2_GASES, Integer.valueOf(R.id.navui_hazmatUsClass2Item));
        HAZMAT_ITEM_IDS.put(HazardProfile.US_CLASS_3_FLAMMABLE_LIQUIDS, Integer.valueOf(R.id.navui_hazmatUsClass3Item));
        HAZMAT_ITEM_IDS.put(HazardProfile.US_CLASS_4_FLAMMABLE_SOLIDS, Integer.valueOf(R.id.navui_hazmatUsClass4Item));
        HAZMAT_ITEM_IDS.put(HazardProfile.US_CLASS_5_OXIDIZER, Integer.valueOf(R.id.navui_hazmatUsClass5Item));
        HAZMAT_ITEM_IDS.put(HazardProfile.US_CLASS_6_POISON, Integer.valueOf(R.id.navui_hazmatUsClass6Item));
        HAZMAT_ITEM_IDS.put(HazardProfile.US_CLASS_7_RADIOACTIVE, Integer.valueOf(R.id.navui_hazmatUsClass7Item));
        HAZMAT_ITEM_IDS.put(HazardProfile.US_CLASS_8_CORROSIVE, Integer.valueOf(R.id.navui_hazmatUsClass8Item));
        HAZMAT_ITEM_IDS.put(HazardProfile.US_CLASS_9_MISCELLANEOUS, Integer.valueOf(R.id.navui_hazmatUsClass9Item));
        HAZMAT_ITEM_IDS.put(HazardProfile.EU_HARM_WATER, Integer.valueOf(R.id.navui_hazmatEuHarmfulToWaterItem));
    }

    // Lets the listener reach the inherited focusable views, bypassing this class's override.
    public static Set superFocusableViewsOf(HazmatView view) {
        return view.superFocusableViews();
    }

    private Set<Focusable> superFocusableViews() {
        return super.getFocusableViews();
    }

    /**
     * Returns a new list, so callers can change it without touching headerViews.
     */
    @Override
    public List<Focusable> getDefaultViews() {
        // The profile headers are the default focus targets, in set order.
        return new ArrayList<Focusable>(this.headerViews);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Hands out a new set built from focusableViews rather than the field itself.
        return new FocusableViewSet(this.focusableViews);
    }

    @Override
    public void setModel(Model<NavHazmatView.HazmatAttribute> model) {
        // Detaches listeners from the old model so it stops driving this view after the swap.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }
        this.model = model;
        // A null model leaves the view without listeners, while the title label and button bar
        // keep the readers they already had.
        if (this.model != null) {
            // The title label's TEXT_DESCRIPTOR is read from this model's TITLE key through a
            // filtering reader.
            this.titleLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavHazmatView.HazmatAttribute.TITLE));
            this.model.addModelChangedListener(NavHazmatView.HazmatAttribute.HAZMAT_SET, this.hazmatSetListener);
            this.model.addModelChangedListener(NavHazmatView.HazmatAttribute.BUTTON_BAR_VISIBILITY, this.buttonBarVisibilityListener);
            // The button bar's directive list and click listener are mapped onto the hazmat
            // model's BUTTON_BAR_DIRECTIVE_LIST and BUTTON_BAR_CLICK_LISTENER keys.
            this.buttonBar.setModel(FilterModel.create(this.model, NavButtonBarView.ButtonBarProperty.class).addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, NavHazmatView.HazmatAttribute.BUTTON_BAR_DIRECTIVE_LIST).addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, NavHazmatView.HazmatAttribute.BUTTON_BAR_CLICK_LISTENER));
        }
    }
}
