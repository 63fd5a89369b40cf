package app.search.screen;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Updates whether the search is started when the search string (kind 0) or the displayed
 * search input (kind 1) changes. Built with a function instead, it invokes that function on every
 * change.
 */
public final class SearchStateCallback implements Model.Listener {
   /**
    * 0 observes the search string, 1 the displayed input; any other value throws on the first
    * change.
    */
   public final int kind;
   public final Object model;
   public final Object screen;
   public final Function0 action;

   public SearchStateCallback(int kind, Object model, Object screen) {
      this.kind = kind;
      this.model = model;
      this.screen = screen;
      this.action = null;
   }

   public SearchStateCallback(Function0 action) {
      this.kind = -1;
      this.model = null;
      this.screen = null;
      this.action = action;
   }

   @Override
   public final void onChanged() {
      if(action != null) {
         // The function must return non-null.
         Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
         return;
      }
      int kind = this.kind;
      if(kind != 0) {
         if(kind != 1) {
            throw null;
         }
         ((Model)this.model).putBoolean(NavBaseSearchView.BaseSearchProperty.SEARCH_IS_STARTED, CoordinateSearchScreen.hasSearchText((CoordinateSearchScreen)this.screen));
         return;
      }
      ((Model)this.model).putBoolean(NavBaseSearchView.BaseSearchProperty.SEARCH_IS_STARTED, CoordinateSearchScreen.hasSearchText((CoordinateSearchScreen)this.screen));
   }
}
