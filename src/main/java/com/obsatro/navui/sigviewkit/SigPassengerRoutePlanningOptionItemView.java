/*
 * A row view for one route-planning option. It inflates its layout, finds a title label, an icon
 * image and a clickable holder, and binds the title through a ModelBindings filter scope. Clicks
 * on the holder are forwarded to the model's CLICK_LISTENER callbacks. The icon is not
 * model-bound: its drawable is read once from the style in the constructor. modelBinder holds the
 * previous reader's bindings, and every setModelReader call disposes them before binding again.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.viewkit.NavPassengerRoutePlanningOptionItemView;

import app.text.ClickListener;
import app.model.ModelReader;
import app.model.ModelBindings;
import app.navui.binding.ModelBackedView;
import app.navui.binding.StyleAttrIds;
import app.navview.ViewHost;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class SigPassengerRoutePlanningOptionItemView extends ModelBackedView<NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute> implements NavPassengerRoutePlanningOptionItemView {
    /**
     * Owns the title binding; its disposables are executed at the start of each setModelReader.
     */
    public final ModelBindings<NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute> modelBinder = new ModelBindings<>();
    public LinearLayout mainHolder;
    public NavImage optionIcon;
    public NavLabel optionTitle;

    public SigPassengerRoutePlanningOptionItemView(ViewHost viewHost, Context context, AttributeSet attributeSet) {
        this(viewHost, context, attributeSet, 0);
    }

    public SigPassengerRoutePlanningOptionItemView(ViewHost viewHost, Context context, AttributeSet attributeSet, int i) {
        super(viewHost, context);
        // inflateView fills optionIcon before the drawable is applied to it just below.
        inflateView(LinearLayout.class, attributeSet, i, 0, R.layout.navui_sigpassengerrouteplanningoptionitemview);
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, StyleAttrIds.optionItemView, this.viewFlags, 0);
        Intrinsics.checkNotNullExpressionValue(styledAttributes, "context.obtainStyledAttr…ptionItemView, mStyle, 0)");
        // Reads index 0 of StyleAttrIds.optionItemView. If the style leaves it unset, getDrawable
        // returns null and the icon is cleared.
        Drawable drawable = styledAttributes.getDrawable(0);
        NavImage navImage = this.optionIcon;
        if (navImage != null) {
            navImage.setImageDrawable(drawable);
            // The TypedArray is recycled only after the drawable has been read from it.
            styledAttributes.recycle();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("optionIcon");
        throw null;
    }

    @Override
    public void inflateView(Class<? extends ViewGroup> viewClass, AttributeSet attributeSet, int viewId, int defaultStyleResId, int layoutResId) {
        Intrinsics.checkNotNullParameter(viewClass, "viewClass");
        super.inflateView(viewClass, attributeSet, viewId, defaultStyleResId, layoutResId);
        Object optionTitle = findViewTyped(R.id.navui_optionTitle);
        Intrinsics.checkNotNullExpressionValue(optionTitle, "findViewTyped(R.id.navui_optionTitle)");
        this.optionTitle = (NavLabel) optionTitle;
        Object optionIcon = findViewTyped(R.id.navui_optionIcon);
        Intrinsics.checkNotNullExpressionValue(optionIcon, "findViewTyped(R.id.navui_optionIcon)");
        this.optionIcon = (NavImage) optionIcon;
        // A plain view lookup on rootView; a missing id fails the null check at construction.
        View mainHolder = this.rootView.findViewById(R.id.navui_mainHolder);
        Intrinsics.checkNotNullExpressionValue(mainHolder, "view.findViewById(R.id.navui_mainHolder)");
        this.mainHolder = (LinearLayout) mainHolder;
    }

    @Override // com.obsatro.navui.viewkit.NavPassengerRoutePlanningOptionItemView
    public void setModelReader(final ModelReader<NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute> modelReader) {
        // Disposes the previous bindings first, so the title stops following the old reader. With
        // a null reader this disposal is all that happens.
        this.modelBinder.disposables.execute();
        if (modelReader != null) {
            // A scope over this reader, created from modelBinder.
            ModelBindings.FilterScope createFilterScope = this.modelBinder.createFilterScope(modelReader);
            NavLabel navLabel = this.optionTitle;
            if (navLabel != null) {
                // OptionTitleFilter points the label's TEXT_DESCRIPTOR at OPTION_TITLE, so the
                // label shows the option title.
                createFilterScope.bindFilteredControl(navLabel, NavLabel.Attribute.class, OptionTitleFilter.INSTANCE);
                LinearLayout linearLayout = this.mainHolder;
                if (linearLayout != null) {
                    // Setting a new listener replaces any earlier one on mainHolder; each listener
                    // captures the reader passed in this call.
                    linearLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public final void onClick(View view) {
                            // Callbacks are fetched at click time, so the set current at that
                            // moment is used, and an empty collection makes the click do nothing.
                            // Each callback receives rootView, not the clicked holder. An element
                            // that is not a ClickListener would fail the cast in the loop.
                            Collection<?> modelCallbacks = modelReader.getModelCallbacks(NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute.CLICK_LISTENER);
                            Intrinsics.checkNotNullExpressionValue(modelCallbacks, "modelReader.getModelCall…ttributes.CLICK_LISTENER)");
                            for (ClickListener v : (Collection<ClickListener>) modelCallbacks) {
                                v.onClick(SigPassengerRoutePlanningOptionItemView.this.rootView);
                            }
                        }
                    });
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mainHolder");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("optionTitle");
                throw null;
            }
        }
    }
}
