/*
 * Reapplies the highlight on a search result view each time its model reports a change.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchResultView;

public final class SearchResultRefresher implements Model.Listener {
   public final SigSearchResultView searchResult;

   @Override
   public final void onChanged() {
      SigSearchResultView searchResult = this.searchResult;
      int defaultValue = SigSearchResultView.DEFAULT_VALUE;
      // applyHighlight is called on every notification, whatever has changed.
      searchResult.applyHighlight();
   }

   public SearchResultRefresher(SigSearchResultView searchResult) {
      this.searchResult = searchResult;
   }
}
