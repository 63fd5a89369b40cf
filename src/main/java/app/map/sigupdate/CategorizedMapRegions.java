/*
 * Sorts a collection of map products into read-only lists, by update state and by purchase flag,
 * in one pass inside the constructor. It also keeps a copy of the region-set list. The query
 * methods and toString only read these lists afterwards. Every product goes into allRegions and
 * into exactly one of installedRegions or notInstalledRegions. A product joins at most one state
 * list, because some states are not collected at all.
 */
package app.map.sigupdate;

import app.map.update.Marker2;
import app.map.update.Product;
import app.map.update.ProductGroup;
import app.map.update.UpdateInfo;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class CategorizedMapRegions implements Marker2 {
   /**
    * Starts as an empty list so the field is never null before construction finishes; the
    * constructor then replaces it with an unmodifiable copy of the input.
    */
   public List<Product> allRegions = new ArrayList<>();
   public List<Product> availableUpdates;
   public List<Product> downloadedUpdates;
   public List<Product> installedRegions;
   public List<ProductGroup> regionSets;
   public List<Product> noUpdates;
   public List<Product> unknownUpdates;
   public List<Product> notInstalledRegions;

   /**
    * Both arguments must be non-null. A product whose getUpdateInfo is null throws
    * IllegalStateException partway through the loop, so the object is never produced.
    */
   public CategorizedMapRegions(Collection<? extends Product> regions, List<MapRegionSet> regionSetList) {
      Preconditions.requireNonNullWithMessage(regions, "Can't create a SigCategorizedMapRegions object from null MapRegions list");
      Preconditions.requireNonNullWithMessage(regionSetList, "Can't create a SigCategorizedMapRegions object from null MapRegionSet list");
      ArrayList<Product> available = new ArrayList<>();
      ArrayList<Product> downloaded = new ArrayList<>();
      ArrayList<Product> withoutUpdate = new ArrayList<>();
      ArrayList<Product> unknown = new ArrayList<>();
      ArrayList<Product> installed = new ArrayList<>();
      ArrayList<Product> notInstalled = new ArrayList<>();

      for (Product region : regions) {
         UpdateInfo info = region.getUpdateInfo();
         if(info == null) {
            throw new IllegalStateException("No map update info in map region");
         }

         if(DebugFlags.VERBOSE) {
            info.toString();
         }

         // update states are told apart by their declaration order
         switch(info.getState().ordinal()) {
         // Ordinal 0 goes to unknownUpdates, 2 to noUpdates, 3 to availableUpdates and 6 to
         // downloadedUpdates. Ordinal 4 is dropped without any logging, and any other ordinal, for
         // example 1 or 5, reaches the default branch. Reordering the UpdateState constants
         // therefore changes which list each product joins.
         case 0:
            unknown.add(region);
            break;
         case 2:
            withoutUpdate.add(region);
            break;
         case 3:
            available.add(region);
            break;
         case 4:
            break;
         case 6:
            downloaded.add(region);
            break;
         default:
            if(DebugFlags.LOG_UNSUPPORTED) {
               new StringBuilder("parseMapUpdateRegions unsupported map update status type = ")
                     .append(info.getState()).toString();
            }
            break;
         }

         // This split uses isPurchased, while hasInstalledRegions tests isInstalled, so
         // installedRegions being non-empty and hasInstalledRegions returning true need not agree.
         if(region.isPurchased()) {
            installed.add(region);
         } else {
            notInstalled.add(region);
         }
      }

      this.availableUpdates = Collections.unmodifiableList(available);
      this.downloadedUpdates = Collections.unmodifiableList(downloaded);
      this.noUpdates = Collections.unmodifiableList(withoutUpdate);
      // Copies the input into a fresh list in its iteration order, so later changes to the
      // caller's collection do not show up here.
      this.allRegions = Collections.unmodifiableList(new ArrayList<>(regions));
      this.unknownUpdates = Collections.unmodifiableList(unknown);
      this.installedRegions = Collections.unmodifiableList(installed);
      this.notInstalledRegions = Collections.unmodifiableList(notInstalled);
      if(this.installedRegions.isEmpty()) {
         ;
      }

      // Unlike the other lists, regionSets is a plain ArrayList copy and is not wrapped as
      // unmodifiable.
      this.regionSets = new ArrayList<>(regionSetList);
   }

   /**
    * True when downloaded updates wait to be applied.
    */
   public boolean hasPendingUpdates() {
      return !downloadedUpdates.isEmpty();
   }

   /**
    * True when any product in allRegions reports isInstalled; false when the list is empty.
    */
   public boolean hasInstalledRegions() {
      return CollectionsKt.any(allRegions, region -> ((Product) region).isInstalled());
   }

   /**
    * True when a region's download stopped and waits in DOWNLOADING_ERROR, the state in which the
    * map manager leaves a paused download.
    */
   public boolean isDownloadPaused() {
      // getUpdateInfo is dereferenced without a null check; this relies on the constructor having
      // already rejected products without update info.
      return CollectionsKt.any(allRegions, region -> ((Product) region).getUpdateInfo().getState() == UpdateInfo.UpdateState.DOWNLOADING_ERROR);
   }

   @Override
   public String toString() {
      // Writes one count per line; for example, five regions produce a first line of "Total map
      // regions size:5", followed by the other list sizes.
      StringBuilder builder = new StringBuilder();
      builder.append("Total map regions size:");
      builder.append(this.allRegions.size());
      builder.append("\n");
      builder.append("availableUpdates size: ");
      builder.append(this.availableUpdates.size());
      builder.append("\n");
      builder.append("downloadedUpdates size: ");
      builder.append(this.downloadedUpdates.size());
      builder.append("\n");
      builder.append("noUpdates size: ");
      builder.append(this.noUpdates.size());
      builder.append("\n");
      builder.append("unknownUpdates size: ");
      builder.append(this.unknownUpdates.size());
      builder.append("\n");
      builder.append("mapRegionSets size: ");
      builder.append(this.regionSets.size());
      builder.append("\n");
      builder.append("installed size: ");
      builder.append(this.installedRegions.size());
      builder.append("\n");
      builder.append("not installed size: ");
      builder.append(this.notInstalledRegions.size());
      return builder.toString();
   }
}
