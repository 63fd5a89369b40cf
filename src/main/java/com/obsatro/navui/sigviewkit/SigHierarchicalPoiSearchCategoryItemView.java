/*
 * A category row that inflates its own layout through ModelBackedComponent and binds its single
 * label to the item model's TEXT property. setModel ignores null, detaches change listeners from
 * the previous model and rebinds the label through a filter model.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.FilterModel;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.hierarchicalpoisearch.NavHierarchicalPoiSearchCategoryItemView;

import app.navui.binding.ModelBackedComponent;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;


@SuppressLint("ViewConstructor")
public final class SigHierarchicalPoiSearchCategoryItemView extends ModelBackedComponent<NavHierarchicalPoiSearchCategoryItemView.ItemProperty> implements NavHierarchicalPoiSearchCategoryItemView {
   public final NavLabel categoryTextLabel;

   public SigHierarchicalPoiSearchCategoryItemView(ViewHost viewContext, Context context, AttributeSet attrs) {
      this(viewContext, context, attrs, 0);
   }

   public SigHierarchicalPoiSearchCategoryItemView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyleAttr) {
      super(viewContext, context, NavHierarchicalPoiSearchCategoryItemView.ItemProperty.class);
      this.inflateView(LinearLayout.class, attrs, defStyleAttr, R.attr.navui_hierarchicalPoiSearchCategoryItemStyle, R.layout.navui_sighierarchicalpoisearchcategoryitemview);
      Object label = this.findViewTyped(R.id.navui_category_text);
      this.categoryTextLabel = (NavLabel) label;
   }

   @Override
   public void setModel(Model<NavHierarchicalPoiSearchCategoryItemView.ItemProperty> model) {
      // A null model is ignored: the previous model and the label binding stay in place.
      if (model != null) {
         Model<NavHierarchicalPoiSearchCategoryItemView.ItemProperty> previousModel = this.model;
         if (previousModel != null) {
            // Clears every change listener on the old model before replacing it, so that model no
            // longer updates this row.
            previousModel.removeModelChangedListeners();
         }

         this.model = model;
         // The filter maps the label's TEXT_DESCRIPTOR attribute onto the item's TEXT property, so
         // text changes in the model reach the label.
         this.categoryTextLabel.setModel(FilterModel.create(model, NavLabel.Attribute.class)
               .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavHierarchicalPoiSearchCategoryItemView.ItemProperty.TEXT));
      }

   }

   @Override
   public boolean isVisible() {
      return LayoutDirectionHelper.isRightToLeft(this);
   }
}
