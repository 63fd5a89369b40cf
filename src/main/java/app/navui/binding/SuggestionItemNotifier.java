/*
 * Forwards a click on a suggestion item to every results-list callback registered on the owner's
 * model, passing the clicked view, the adapter item at the captured position and that position.
 */
package app.navui.binding;

import android.view.View;
import android.widget.Adapter;

import com.obsatro.navui.viewkit.SuggestionBarView;

import app.data.ValueConsumer;
import app.text.ScrollListener;

import java.util.Iterator;

public final class SuggestionItemNotifier implements ValueConsumer {
   public final SuggestionBarPresenter owner;
   public final View view;
   /**
    * Unboxed on each use, so a null position throws NullPointerException.
    */
   public final Integer position;

   public SuggestionItemNotifier(SuggestionBarPresenter owner, View view, Integer position) {
      this.owner = owner;
      this.view = view;
      this.position = position;
   }

   @Override
   public final void accept(Object value) {
      ModelBackedComponent owner = this.owner;
      View view = this.view;
      Integer position = this.position;
      Adapter adapter = (Adapter)value;
      // Callbacks are called in the order the model returns them, and each one receives the same
      // item.
      Iterator iterator = owner.getModel().getModelCallbacks(SuggestionBarView.SuggestionBarProperty.RESULTS_LIST_CALLBACK).iterator();

      while(iterator.hasNext()) {
         ScrollListener listener = (ScrollListener)iterator.next();
         listener.onItemClicked(view, adapter.getItem(position.intValue()), position.intValue());
      }

   }
}
