/*
 * Keeps up to four recent category ids as one comma-separated preference string and turns them
 * back into NamedDestination objects through the search task. loadRecentCategories reads and
 * splits the string, then registers one shared CategoryResolver as the token for every id. When
 * nothing is stored, the callback runs at once with an empty list. CategorySaver is a callback for
 * that load: it puts its category first in the loaded list and writes the ids back.
 */
package app.search.controller;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.result.NamedDestination;
import app.screen.NavUtils;
import app.settings.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public final class RecentCategoriesManager {
   
   public final LocationSearchTask searchTask;
   public final PreferenceStore settings;


   public RecentCategoriesManager(LocationSearchTask searchTask, PreferenceStore settings) {
      this.searchTask = searchTask;
      this.settings = settings;
   }

   public void loadRecentCategories(RecentCategoriesCallback callback) {
      String recentCategoryIds = this.settings.getStringOrDefault("com.obsatro.navui.setting.RecentCategories", "");
      String[] categoryIds = null;
      // An empty or missing preference leaves categoryIds null, which triggers the immediate empty
      // callback below.
      if(NavUtils.hasText(recentCategoryIds)) {
         categoryIds = recentCategoryIds.split(",");
      }

      CategoryResolver categoryResolver = new CategoryResolver(callback, categoryIds);
      if(categoryResolver.categoryIds == null) {
         categoryResolver.callback.onCategoriesLoaded(categoryResolver.resolvedCategories);
      } else {
         String[] ids = categoryResolver.categoryIds;
         int count = ids.length;

         for(int index = 0; index < count; ++index) {
            String categoryId = ids[index];
            // The same resolver is registered for every id, so all resolutions collect into one
            // list.
            this.searchTask.registerToken(categoryId, categoryResolver);
         }
      }

   }

   public final class CategoryResolver implements LocationSearchTask.Token {
      
      public final RecentCategoriesCallback callback;
      public final String[] categoryIds;
      public final List<NamedDestination> resolvedCategories = new ArrayList<>();

      public CategoryResolver(RecentCategoriesCallback callback, String[] categoryIds) {
         this.callback = callback;
         this.categoryIds = categoryIds;
      }

      public void onCategoryResolved(NamedDestination category) {
         // A null resolution erases the stored preference, empties the list and reports it at
         // once.
         if(category == null) {
            RecentCategoriesManager.this.settings.putString("com.obsatro.navui.setting.RecentCategories", "");
            this.resolvedCategories.clear();
            this.callback.onCategoriesLoaded(this.resolvedCategories);
         } else {
            this.resolvedCategories.add(category);
            // The callback fires when the count equals the number of stored ids. For example,
            // three stored ids need three non-null resolutions, and duplicates each count.
            if(this.resolvedCategories.size() == this.categoryIds.length) {
               this.callback.onCategoriesLoaded(this.resolvedCategories);
            }
         }

      }
   }

   public final class CategorySaver implements RecentCategoriesCallback {

      public final NamedDestination category;

      public CategorySaver(NamedDestination category) {
         this.category = category;
      }

      @Override
      public void onCategoriesLoaded(List<NamedDestination> categories) {
         StringBuilder builder = new StringBuilder();
         // the chosen category moves to the front
         categories.remove(this.category);
         // The list passed in is changed in place. remove uses equals and does nothing if the
         // category is absent. For example, [A,B,C,D,E] saving C becomes [C,A,B,D,E], and the ids
         // of C,A,B,D are stored.
         categories.add(0, this.category);
         boolean first = true;
         // at most four categories are stored
         for(NamedDestination destination : categories.subList(0, Math.min(4, categories.size()))) {
            if(first) {
               first = false;
            } else {
               builder.append(",");
            }
            // Each entry is stored by its route options id, which is the value
            // loadRecentCategories later hands to registerToken.
            builder.append(destination.getRouteOptions().getId());
         }
         RecentCategoriesManager.this.settings.putString("com.obsatro.navui.setting.RecentCategories", builder.toString());
      }
   }

   public static interface RecentCategoriesCallback {
      
      void onCategoriesLoaded(List<NamedDestination> categories);
   }
}
