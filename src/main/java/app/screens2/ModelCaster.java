/*
 * Casts each input to SuggestionState and returns it unchanged, so a value of another type fails
 * with ClassCastException.
 */
package app.screens2;

import app.suggestion.SuggestionState;
import app.data.Mapper;

import java.io.Serializable;

public final class ModelCaster implements Mapper, Serializable  {

   /**
    * Singleton instance.
    */
   public static final ModelCaster INSTANCE = new ModelCaster();

   @Override
   public final Object apply(Object object) {
      return (SuggestionState) object;
   }
}
