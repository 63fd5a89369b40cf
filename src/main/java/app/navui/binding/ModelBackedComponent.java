/*
 * Base for views whose state lives in a Model keyed by the enum K. The model is created on first
 * access. On save and restore, the view's parcelable is wrapped in a Bundle together with the
 * model's attributes, but only when the model is a BaseModel.
 */
package app.navui.binding;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;

import app.navview.ViewHost;
import app.screen.NavUtils;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public abstract class ModelBackedComponent<K extends Enum<K> & Model.Attribute> extends BaseNavView {
   public final Class<K> enumClass;
   /**
    * Left null until getModel or setModel fills it.
    */
   public Model<K> model;

   public ModelBackedComponent(ViewHost viewHost, Context context, Class<K> enumClass) {
      super(context, viewHost);
      this.enumClass = enumClass;
   }

   public K toAttribute(Enum<?> attribute) {
      // Maps an enum of another type to K by constant name; Enum.valueOf throws
      // IllegalArgumentException when K has no constant with that name.
      return Enum.valueOf(this.getModel().getAttributes(), attribute.name());
   }

   public Parcelable restoreParcelable(String key, Parcelable parcelable) {
      Bundle bundle = NavUtils.castOrNull(parcelable, Bundle.class);
      // Save checks the field directly, but restore goes through getModel, which creates a model
      // if none exists. A non-Bundle value is returned unchanged.
      if(bundle != null && this.getModel() instanceof BaseModel) {
         this.restoreState(bundle);
         parcelable = bundle.getParcelable(key);
      }

      return parcelable;
   }

   public Parcelable saveParcelable(String key, Parcelable parcelable) {
      if(this.model instanceof BaseModel) {
         Bundle bundle = new Bundle();
         // The original parcelable is stored under the key, so restore can take it back out with
         // the same key.
         bundle.putParcelable(key, parcelable);
         this.saveState(bundle);
         return bundle;
      }

      return parcelable;
   }

   public void restoreState(Bundle bundle) {
      ViewHelpers.dispatchAttributes(this.getModel(), bundle, this.enumClass.getEnumConstants());
   }

   public void saveState(Bundle bundle) {
      ViewHelpers.dispatchAttributesQuiet(this.getModel(), bundle, this.enumClass.getEnumConstants());
   }

   @SuppressFBWarnings("NP_NONNULL_RETURN_VIOLATION")
   public Model<K> getModel() {
      if(this.model == null) {
         // The model is created from the enum class on first access, so getModel does not return
         // null.
         Model createdModel = Model.getModel(this.enumClass);
         this.setModel(createdModel);
      }

      return this.model;
   }

   public void setModel(Model<K> model) {
      Model<K> previousModel = this.model;
      if(previousModel != null) {
         // Listeners on the old model are removed so it no longer notifies anyone after being
         // replaced.
         previousModel.removeModelChangedListeners();
      }

      this.model = model;
   }
}
