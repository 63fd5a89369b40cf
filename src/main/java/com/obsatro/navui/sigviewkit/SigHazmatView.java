/*
 * Builds the hazardous-materials settings screen from a layout holding three EU and nine US item
 * rows, each with a toggle and an icon. setModel binds the title label and registers
 * hazmatSetListener on HAZMAT_SET. Once that attribute holds a set, the listener wires one toggle
 * per set member, makes its row visible, rebuilds the focus collections and then unregisters
 * itself. Each toggle change writes the member's new enabled flag back into the model's
 * HAZMAT_SET. When the style asks for it, onViewLayout mirrors every row for right-to-left layouts
 * after the normal layout pass.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.appkit.HazmatScreen;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavOnSwitchButtonChangeListener;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.systemport.ui.focus.FocusableView;
import com.obsatro.navui.systemport.ui.focus.FocusableViewList;
import com.obsatro.navui.systemport.ui.focus.FocusableViewSet;
import com.obsatro.navui.systemport.ui.focus.SimpleFocusableView;
import com.obsatro.navui.util.DrawableUtils;
import com.obsatro.navui.util.RtlUtils;
import com.obsatro.navui.viewkit.NavHazmatView;
import com.obsatro.navui.viewkit.NavToggleSettingView;
import com.obsatro.navui.viewkit.ViewKit;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * View to configure hazardous materials settings.
 *
 */
public class SigHazmatView extends SigBaseView<NavHazmatView.Attributes> implements NavHazmatView {
    /**
     * Row containers kept for onViewLayout, which casts each one to ViewGroup to mirror it; they
     * are looked up once in the constructor.
     */
    private View euGeneralItem = null;
    private View euExplosiveItem = null;
    private View euHarmWaterItem = null;
    private View usClass1Item = null;
    private View usClass2Item = null;
    private View usClass3Item = null;
    private View usClass4Item = null;
    private View usClass5Item = null;
    private View usClass6Item = null;
    private View usClass7Item = null;
    private View usClass8Item = null;
    private View usClass9Item = null;

    private final NavLabel titleLabel;

    /**
     * Focus targets handed out by getFocusableViews: the base class's views plus every wired
     * toggle, rebuilt by hazmatSetListener.
     */
    private final FocusableViewSet focusableViews = new FocusableViewSet();

    /**
     * Focus order for the wired toggles only, in the iteration order of HAZMAT_SET; an EnumSet
     * iterates in enum declaration order.
     */
    private final FocusableViewList defaultViews = new FocusableViewList();

    /**
     * Maps each toggle to its row view; the listener uses it to show only the rows whose toggle is
     * a member of HAZMAT_SET.
     */
    private final EnumMap<HazmatScreen.HazmatToggle, View> hazmatViews = new EnumMap<HazmatScreen.HazmatToggle, View>(HazmatScreen.HazmatToggle.class);
    /**
     * Style flag read in the constructor and also copied to adjustForRtl; onViewLayout mirrors the
     * rows only when it is true.
     */
    private final boolean rtlAdjustContent;

    public SigHazmatView(final ViewKit viewKit, final Context context, final AttributeSet attrs) {
        this(viewKit, context, attrs, 0);
    }

    public SigHazmatView(final ViewKit viewKit, final Context context, final AttributeSet attrs, final int defStyle) {
        super(viewKit, context, NavHazmatView.Attributes.class);

        // The styled attributes are obtained before initView but read only after it, so the
        // TypedArray stays open across the inflation and is recycled at the end.
        final int defStyleRes = R.attr.navui_hazmatSettingImageStyle;
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.navui_NavHazmatSettingImage, defStyleRes, 0);
        // Inflation must come before every findViewById and findControlById below, because those
        // lookups search rootView for the rows and controls.
        initView(SigRelativeLayout.class, attrs, defStyle, 0, R.layout.navui_sighazmatview);
        this.euGeneralItem = this.rootView.findViewById(R.id.navui_hazmatEuGeneralItem);
        this.euExplosiveItem = this.rootView.findViewById(R.id.navui_hazmatEuExplosiveItem);
        this.euHarmWaterItem = this.rootView.findViewById(R.id.navui_hazmatEuHarmfulToWaterItem);
        this.usClass1Item = this.rootView.findViewById(R.id.navui_hazmatUsClass1Item);
        this.usClass2Item = this.rootView.findViewById(R.id.navui_hazmatUsClass2Item);
        this.usClass3Item = this.rootView.findViewById(R.id.navui_hazmatUsClass3Item);
        this.usClass4Item = this.rootView.findViewById(R.id.navui_hazmatUsClass4Item);
        this.usClass5Item = this.rootView.findViewById(R.id.navui_hazmatUsClass5Item);
        this.usClass6Item = this.rootView.findViewById(R.id.navui_hazmatUsClass6Item);
        this.usClass7Item = this.rootView.findViewById(R.id.navui_hazmatUsClass7Item);
        this.usClass8Item = this.rootView.findViewById(R.id.navui_hazmatUsClass8Item);
        this.usClass9Item = this.rootView.findViewById(R.id.navui_hazmatUsClass9Item);

        this.titleLabel = (NavLabel)findControlById(R.id.navui_hazmatTitle);

        // Rows are looked up again by the same ids as the fields above, so the map values are
        // those same row views.
        this.hazmatViews.put(HazmatScreen.HazmatToggle.EU_EXPLOSIVE, this.rootView.findViewById(R.id.navui_hazmatEuExplosiveItem));
        this.hazmatViews.put(HazmatScreen.HazmatToggle.EU_GENERAL, this.rootView.findViewById(R.id.navui_hazmatEuGeneralItem));
        this.hazmatViews.put(HazmatScreen.HazmatToggle.EU_HARM_WATER, this.rootView.findViewById(R.id.navui_hazmatEuHarmfulToWaterItem));
        this.hazmatViews.put(HazmatScreen.HazmatToggle.US_CLASS_1_EXPLOSIVES, this.rootView.findViewById(R.id.navui_hazmatUsClass1Item));
        this.hazmatViews.put(HazmatScreen.HazmatToggle.US_CLASS_2_GASES, this.rootView.findViewById(R.id.navui_hazmatUsClass2Item));
        this.hazmatViews.put(HazmatScreen.HazmatToggle.US_CLASS_3_FLAMMABLE_LIQUIDS, this.rootView.findViewById(R.id.navui_hazmatUsClass3Item));
        this.hazmatViews.put(HazmatScreen.HazmatToggle.US_CLASS_4_FLAMMABLE_SOLIDS, this.rootView.findViewById(R.id.navui_hazmatUsClass4Item));
        this.hazmatViews.put(HazmatScreen.HazmatToggle.US_CLASS_5_OXIDIZER, this.rootView.findViewById(R.id.navui_hazmatUsClass5Item));
        this.hazmatViews.put(HazmatScreen.HazmatToggle.US_CLASS_6_POISON, this.rootView.findViewById(R.id.navui_hazmatUsClass6Item));
        this.hazmatViews.put(HazmatScreen.HazmatToggle.US_CLASS_7_RADIOACTIVE, this.rootView.findViewById(R.id.navui_hazmatUsClass7Item));
        this.hazmatViews.put(HazmatScreen.HazmatToggle.US_CLASS_8_CORROSIVE, this.rootView.findViewById(R.id.navui_hazmatUsClass8Item));
        this.hazmatViews.put(HazmatScreen.HazmatToggle.US_CLASS_9_MISCELLANEOUS, this.rootView.findViewById(R.id.navui_hazmatUsClass9Item));

        // Defaults to false, so mirroring is off unless the style sets navui_rtlAdjustContent.
        this.rtlAdjustContent = typedArray.getBoolean(R.styleable.navui_NavHazmatSettingImage_navui_rtlAdjustContent, false);
        this.adjustForRtl = this.rtlAdjustContent;
        typedArray.recycle();
    }

    @Override
    public void setModel(final Model<NavHazmatView.Attributes> model) {
        super.setModel(model);
        // With a null model nothing is bound and the listener is not registered, so no toggle gets
        // wired.
        if (this.model != null) {
            // The label's TEXT is served from this model's TITLE attribute.
            this.titleLabel.setModel(FilterModel.create(this.model, NavLabel.Attributes.class)
                    .addFilter(NavLabel.Attributes.TEXT, NavHazmatView.Attributes.TITLE));
            this.model.addModelChangedListener(NavHazmatView.Attributes.HAZMAT_SET, this.hazmatSetListener);
        }
    }

    /**
     * Runs on each HAZMAT_SET change until it sees a non-null set. After that it unregisters
     * itself, so later writes of the set from the toggle callbacks do not rewire the rows.
     */
    private final Model.ModelChangedListener hazmatSetListener = new Model.ModelChangedListener() {

        @Override
        public final void onModelChanged() {
            // Both collections are cleared and refilled on every run, so a run that finds no set
            // leaves only the base class's focus views and no defaults.
            SigHazmatView.this.focusableViews.clear();
            SigHazmatView.this.defaultViews.clear();
            SigHazmatView.this.focusableViews.addAll(SigHazmatView.super.getFocusableViews());
            EnumSet<HazmatScreen.HazmatToggle> hazmatSet = (EnumSet<HazmatScreen.HazmatToggle>) model.getObject(NavHazmatView.Attributes.HAZMAT_SET);
            if (hazmatSet != null) {
                // The listener removes itself before the loop, so the wiring below happens at most
                // once per registration.
                model.removeModelChangedListener(NavHazmatView.Attributes.HAZMAT_SET, this);
                for (final HazmatScreen.HazmatToggle screen : hazmatSet) {
                    int title = 0;
                    int data = 0;

                    // Each member picks its toggle id (title) and its icon id (data); e.g.
                    // US_CLASS_3_FLAMMABLE_LIQUIDS gives navui_hazmatUsClass3Toggle and
                    // navui_hazmatUsClass3Icon.
                    switch (screen) {
                    case EU_EXPLOSIVE:
                        title = R.id.navui_hazmatEuExplosiveToggle;
                        data = R.id.navui_hazmatEuExplosiveIcon;
                        break;
                    case EU_GENERAL:
                        title = R.id.navui_hazmatEuGeneralToggle;
                        data = R.id.navui_hazmatEuGeneralIcon;
                        break;
                    case EU_HARM_WATER:
                        title = R.id.navui_hazmatEuHarmfulToWaterToggle;
                        data = R.id.navui_hazmatEuHarmfulToWaterIcon;
                        break;
                    case US_CLASS_1_EXPLOSIVES:
                        title = R.id.navui_hazmatUsClass1Toggle;
                        data = R.id.navui_hazmatUsClass1Icon;
                        break;
                    case US_CLASS_2_GASES:
                        title = R.id.navui_hazmatUsClass2Toggle;
                        data = R.id.navui_hazmatUsClass2Icon;
                        break;
                    case US_CLASS_3_FLAMMABLE_LIQUIDS:
                        title = R.id.navui_hazmatUsClass3Toggle;
                        data = R.id.navui_hazmatUsClass3Icon;
                        break;
                    case US_CLASS_4_FLAMMABLE_SOLIDS:
                        title = R.id.navui_hazmatUsClass4Toggle;
                        data = R.id.navui_hazmatUsClass4Icon;
                        break;
                    case US_CLASS_5_OXIDIZER:
                        title = R.id.navui_hazmatUsClass5Toggle;
                        data = R.id.navui_hazmatUsClass5Icon;
                        break;
                    case US_CLASS_6_POISON:
                        title = R.id.navui_hazmatUsClass6Toggle;
                        data = R.id.navui_hazmatUsClass6Icon;
                        break;
                    case US_CLASS_7_RADIOACTIVE:
                        title = R.id.navui_hazmatUsClass7Toggle;
                        data = R.id.navui_hazmatUsClass7Icon;
                        break;
                    case US_CLASS_8_CORROSIVE:
                        title = R.id.navui_hazmatUsClass8Toggle;
                        data = R.id.navui_hazmatUsClass8Icon;
                        break;
                    case US_CLASS_9_MISCELLANEOUS:
                        title = R.id.navui_hazmatUsClass9Toggle;
                        data = R.id.navui_hazmatUsClass9Icon;
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown HazmatToggle: " + screen);
                    }
                    // The ids are stored on the enum constant itself, which every user of
                    // HazmatToggle shares, not only this view.
                    screen.toggleId = title;
                    screen.iconId = data;

                    final NavImage image = (NavImage)SigHazmatView.this.findControlById(data);
                    Drawable drawable = image.getImageDrawable();
                    // Only layered icons are passed to adjustLayerDrawable, with 0 and -1 as its
                    // arguments; other drawables are left unchanged.
                    if (drawable instanceof LayerDrawable)
                    {
                        DrawableUtils.adjustLayerDrawable(SigHazmatView.this.context, (LayerDrawable)drawable, 0, -1);
                    }
                    final NavToggleSettingView toggle = (NavToggleSettingView)SigHazmatView.this.findControlById(title);
                    // The toggle's text comes from the string resource id held in the constant's
                    // labelId.
                    final String string = SigHazmatView.this.rootView.getResources().getString(screen.labelId);
                    toggle.getModel().putString(NavToggleSettingView.Attributes.TEXT, string);
                    toggle.getModel().addModelCallback(NavToggleSettingView.Attributes.TOGGLE_STATE_CHANGE_LISTENER, new NavOnSwitchButtonChangeListener() {
                        @Override
                        public void onSwitchButtonChange(final View view, final NavSwitchButton.SwitchState selected) {
                            // The set is read again from the model on each change, not captured
                            // from the outer loop.
                            EnumSet<HazmatScreen.HazmatToggle> hazmatSet = (EnumSet<HazmatScreen.HazmatToggle>) model.getObject(NavHazmatView.Attributes.HAZMAT_SET);
                            // The member is removed, its shared enabled flag is set to true only
                            // for RIGHT, it is added back, and the set is put under HAZMAT_SET
                            // again; e.g. switching to LEFT leaves the member in the set with
                            // enabled false.
                            hazmatSet.remove(screen);
                            screen.enabled = selected == NavSwitchButton.SwitchState.RIGHT;
                            hazmatSet.add(screen);
                            SigHazmatView.this.model.putObject(NavHazmatView.Attributes.HAZMAT_SET, hazmatSet);
                        }
                    });


                    FocusableView view = new SimpleFocusableView(toggle.getView());
                    SigHazmatView.this.defaultViews.add(view);
                    // The starting switch position follows enabled: true shows RIGHT and false
                    // shows LEFT, the same mapping the callback reads back.
                    toggle.getModel().putEnum(NavToggleSettingView.Attributes.TOGGLE_SELECTED, screen.enabled ? NavSwitchButton.SwitchState.RIGHT : NavSwitchButton.SwitchState.LEFT);
                    // Rows whose toggle is not in the set keep the visibility the layout gave
                    // them.
                    SigHazmatView.this.hazmatViews.get(screen).setVisibility(View.VISIBLE);
                }
                // Toggles are added after the base views, so once the set has been wired the focus
                // set holds both.
                SigHazmatView.this.focusableViews.addAll(SigHazmatView.this.defaultViews);
            }

        }
    };

    @Override
    public Set<FocusableView> getFocusableViews() {
        // Builds a new FocusableViewSet from focusableViews on each call instead of returning the
        // field itself.
        return new FocusableViewSet(this.focusableViews);
    }

    @Override
    public List<FocusableView> getDefaultViews() {
        // Builds a new FocusableViewList from defaultViews on each call, in the same order as the
        // toggles were wired.
        return new FocusableViewList(this.defaultViews);
    }

    @Override
    public final void onViewLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // Mirroring runs after the base layout on every layout pass, whether or not changed is
        // true, and only when the style flag is set; every row view is cast to ViewGroup.
        super.onViewLayout(changed, l, t, r, b);

        if (this.rtlAdjustContent) {
            RtlUtils.mirrorLayout((ViewGroup)this.euGeneralItem, true, null);
            RtlUtils.mirrorLayout((ViewGroup)this.euExplosiveItem, true, null);
            RtlUtils.mirrorLayout((ViewGroup)this.euHarmWaterItem, true, null);
            RtlUtils.mirrorLayout((ViewGroup)this.usClass1Item, true, null);
            RtlUtils.mirrorLayout((ViewGroup)this.usClass2Item, true, null);
            RtlUtils.mirrorLayout((ViewGroup)this.usClass3Item, true, null);
            RtlUtils.mirrorLayout((ViewGroup)this.usClass4Item, true, null);
            RtlUtils.mirrorLayout((ViewGroup)this.usClass5Item, true, null);
            RtlUtils.mirrorLayout((ViewGroup)this.usClass6Item, true, null);
            RtlUtils.mirrorLayout((ViewGroup)this.usClass7Item, true, null);
            RtlUtils.mirrorLayout((ViewGroup)this.usClass8Item, true, null);
            RtlUtils.mirrorLayout((ViewGroup)this.usClass9Item, true, null);
        }

    }

}
