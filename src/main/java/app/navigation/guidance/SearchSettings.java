/*
 * Bundles the system preference store with the maximum number of search results. That number is
 * read from a theme attribute, with 40 as the fallback.
 */
package app.navigation.guidance;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.screen.NavUtils;
import app.settings.PreferenceStore;

public final class SearchSettings {
   public final int maxResultCount;
   public final PreferenceStore systemSettings;

   public SearchSettings(PreferenceStore systemSettings, Context context) {
      this.systemSettings = systemSettings;
      this.maxResultCount = NavUtils.getAttrDataOrDefault(context, R.attr.navui_default_max_result_count, 40);
   }
}
