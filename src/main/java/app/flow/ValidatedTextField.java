/*
 * Keeps a validation-state attribute of a model in step with a text attribute of the same model.
 * The state starts as NORMAL, and the field stays quiet until validate runs once, either directly
 * or through getErrors. After that, every text change revalidates through afterTextChanged.
 * restoreState can bring back a saved validity and that flag from a Bundle.
 */
package app.flow;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import app.text.TextWatcher2;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;

import app.validation.Validator;

import java.util.List;

public class ValidatedTextField<K extends Enum<K> & Model.Attribute> implements TextWatcher2 {
   public final Model<K> model;
   public final K sourceKey;
   public final K stateKey;
   public final Validator validator;
   public final boolean trimInput;
   public boolean adjusted;

   public ValidatedTextField(Model<K> model, Validator validator, K sourceKey, K stateKey, boolean trimInput) {
      this.model = model;
      this.validator = validator;
      this.sourceKey = sourceKey;
      this.stateKey = stateKey;
      this.trimInput = trimInput;
      this.adjusted = false;
      model.putEnum(stateKey, NavInputField.ValidationState.NORMAL);
   }

   public final void validate() {
      // The flag is set first so that later text changes revalidate. An empty error list means
      // NORMAL, and any error means WARN.
      this.adjusted = true;
      CharSequence current = this.model.getCharSequence(this.sourceKey);
      if(this.validator.validate(current).isEmpty()) {
         this.model.putEnum(this.stateKey, NavInputField.ValidationState.NORMAL);
      } else {
         this.model.putEnum(this.stateKey, NavInputField.ValidationState.WARN);
      }

   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable editable) {
      if(this.adjusted) {
         this.validate();
      }

   }

   public void restoreState(Bundle state) {
      if(state != null) {
         if(state.containsKey("Previous_state_validity")) {
            // Nothing changes for a null bundle or one without the validity key. If only the
            // adjusted key is missing, Bundle.getBoolean yields false.
            this.model.putEnum(this.stateKey, state.getBoolean("Previous_state_validity")?NavInputField.ValidationState.NORMAL:NavInputField.ValidationState.WARN);
            this.adjusted = state.getBoolean("Previous_state_adjusted");
         }
      }

   }

   public boolean isEmpty() {
      return TextUtils.isEmpty(this.model.getCharSequence(this.sourceKey));
   }

   public boolean isValid() {
      return (NavInputField.ValidationState)this.model.getEnum(this.stateKey) == NavInputField.ValidationState.NORMAL;
   }

   public List<Validator.ValidationError> getErrors() {
      CharSequence current = this.model.getCharSequence(this.sourceKey);
      // With trimming on, surrounding whitespace is removed and written back, so "  abc " becomes
      // "abc" before validation; null or empty text is left as is.
      if(this.trimInput && !TextUtils.isEmpty(current)) {
         String trimmed = current.toString().trim();
         if(!trimmed.equals(current.toString())) {
            this.model.putCharSequence(this.sourceKey, trimmed);
            current = trimmed;
         }
      }

      // validate rereads the model, so the state and the returned errors both come from the
      // trimmed text.
      this.validate();
      return this.validator.validate(current);
   }
}
