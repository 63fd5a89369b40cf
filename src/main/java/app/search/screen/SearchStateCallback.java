package app.search.screen;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

/**
 * Updates whether the search is started when the search string (kind 0) or the displayed
 * search input (kind 1) changes.
 */
public final class SearchStateCallback implements Model.Listener {
   /**
    * 0 observes the search string, 1 the displayed input; any other value throws on the first
    * change.
    */
   public final int kind;
   public final Object model;
   public final Object screen;

   public SearchStateCallback(int kind, Object model, Object screen) {
      this.kind = kind;
      this.model = model;
      this.screen = screen;
   }

   @Override
   public final void onChanged() {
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
