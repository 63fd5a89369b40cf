/*
 * Shows contacts from background search results as pins on the map. A preference listener reacts
 * to SHOW_CONTACTS_ON_MAP, and a bounds listener turns map movements into a delayed
 * LocationSearchRunnable. SearchResultsListener turns each result item's addresses inside
 * positionFilter into Contact entries that share one pin. The contacts list records what was
 * placed on mapLayer; addContacts and updateContactPin change both together, and only while
 * mapActive is true. mapHolder, mapLayer and positionFilter are not set by the constructor and
 * must be assigned before the callbacks that use them run.
 */
package app.flow;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.context.AppContext;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.TaskContext;
import app.core.result.RouteRequest;
import app.map.cache.MapCacheStore;
import app.map.cache.MapIconCache;
import app.map.cache.MapStoreHost;
import app.map.defaultmap.MapElement;
import app.map.v2.MapLayerController;
import app.map.marker.CustomMapMarker;
import app.nav.ui.BaseContextPopupController;
import app.mapview.MapController.BoundsListener;
import app.mapview.TrafficFlowSource;
import app.route.overlay.MarkerItem;
import app.route.overlay.MarkerLayer;
import app.mapview.MapViewComponent.MapViewHolder;
import app.search.adapter.SearchAdapter;
import app.search.provider.ModelListAdapter;
import app.search.adapter.SearchSession2;
import app.settings.PreferenceStore;
import app.settings.ReportSink;
import app.util.Action;
import app.util.BoundingBox;
import app.util.DebugFlags;
import d.a.a.q0.functional.Lists;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class PromptHost implements PreferenceStore.PreferenceChangeListener, BaseContextPopupController.PopupLifecycleListener {
   public final ReportSink errorReporter;
   public final Handler mainHandler;
   public final Object lock;
   public final MapStoreHost pinIconService;
   /**
    * Compared against 25000 when a search starts; at or above that value, results are kept only
    * when the adapter holds fewer than 20 items.
    */
   public int searchBudget;
   public final ModelListAdapter contactAdapter;
   public final SearchSession2.SearchSessionListener searchListener;
   public BoundingBox positionFilter;
   public Action pendingRequest;
   public MarkerLayer mapLayer;
   public boolean contactsVisible;
   /**
    * Gates every write to mapLayer. While it is false, addContacts and updateContactPin change
    * nothing, and clearContacts empties only the list and the adapter.
    */
   public boolean mapActive = false;
   public final PreferenceStore settings;
   public ContactsHost host;
   public final SearchSession2 searchResultsLayer;
   public final List<Contact> contacts;
   public final TaskContext mapModel;
   public MapViewHolder mapHolder;
   public final BaseContextPopupController contactSource;
   public BoundsListener positionListener;
   public HashMap lastContacts;

   public PromptHost(AppContext context, TaskContext mapModel, BaseContextPopupController contactSource, ContactsHost host) {
      this.mapModel = mapModel;
      this.errorReporter = context.getSystemPort().getProfileStore().getReportSink();
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.pinIconService = context.getTheme().getKit(MapStoreHost.class);
      this.lastContacts = new HashMap<>();
      this.contactAdapter = new ModelListAdapter();
      this.searchListener = new SearchResultsListener();
      // Keeps the feature sessions whose modes include BACKGROUND_SEARCH_RESULTS; sessions that
      // report null modes are skipped.
      EnumSet<SearchSession2.SearchMode> modes = EnumSet.of(SearchSession2.SearchMode.BACKGROUND_SEARCH_RESULTS);
      Collection sessions = context.getFeatureLoader().getAll(SearchSession2.class);
      ArrayList<SearchSession2> backgroundSessions = new ArrayList<>();
      for(SearchSession2 session : (Collection<SearchSession2>)sessions) {
         EnumSet<SearchSession2.SearchMode> sessionModes = session.getModes();
         if(sessionModes != null && sessionModes.containsAll(modes)) {
            backgroundSessions.add(session);
         }
      }
      // Takes the first kept session that the contacts-on-map filter accepts, or null when none
      // matches.
      this.searchResultsLayer = (SearchSession2)Lists.findFirst(Collections.unmodifiableList(backgroundSessions), ContactsOnMapFilter.CONTACTS_ON_MAP_FILTER).orNull();
      this.lock = new Object();
      this.positionListener = new PositionListener();
      this.settings = context.getSystemPort().getSettings("com.obsatro.navui.settings");
      this.settings.addListener(this, "com.obsatro.mobile.setting.SHOW_CONTACTS_ON_MAP");
      this.contacts = new LinkedList<>();
      this.contactSource = contactSource;
      this.host = host;
      contactSource.addListener(this);
   }

   @Override
   public void onSettingChanged(PreferenceStore store, String setting) {
      // The setting defaults to false when absent. mapHolder is dereferenced in both branches, so
      // it must be set before the setting changes.
      this.contactsVisible = this.settings.getBoolean("com.obsatro.mobile.setting.SHOW_CONTACTS_ON_MAP", false);
      if(this.contactsVisible) {
         // Showing contacts attaches the bounds listener to the map controller (removeRouteSource
         // adds it); hiding them clears every contact and detaches it again.
         this.mapHolder.getMapController().removeRouteSource(this.positionListener);
      } else {
         this.clearContacts();
         this.mapHolder.getMapController().setRouteSource(this.positionListener);
      }

   }

   @Override
   public void onPopupReady(MapElement item, Location2 location) {
      // Only custom push-pin popups with a known location and an attached host are handled. The
      // first contact that CurrentProviderFilter accepts for the location goes to
      // MapContextPopupConsumer; if none matches, nothing happens.
      if(location != null && MapElement.MapElementType.CUSTOM_PUSH_PIN.equals(item.type) && this.host != null) {
         Lists.findFirst(this.contacts, new CurrentProviderFilter(location)).ifPresent(new MapContextPopupConsumer(this));
      }

   }

   @Override
   public void onPopupClosed() {
   }

   public final void addContacts(List<Contact> newContacts) {
      // coords and markers are built in the same order, so the coordinate at each index belongs to
      // the pin at that index.
      LinkedList<GeoPoint> coords = new LinkedList<>();
      LinkedList<MarkerItem> markers = new LinkedList<>();
      Iterator<Contact> iterator = newContacts.iterator();

      while(iterator.hasNext()) {
         Contact contact = iterator.next();
         coords.add(contact.coordinate);
         markers.add(contact.pin);
      }

      // An inactive map or an empty batch also leaves contacts untouched, so this method never
      // records contacts that were not placed on the layer.
      if(this.mapActive && !coords.isEmpty()) {
         this.contacts.addAll(newContacts);
         this.mapLayer.setMarkers(coords, markers);
      }

   }

   public final void updateContactPin(GeoPoint coordinates, MarkerItem customPin) {
      // Re-pinning stops once 10 or more contacts are shown; at that point a newer pin for an
      // already shown coordinate is not applied.
      if(this.mapActive && this.contacts.size() < 10) {
         MarkerLayer mapLayer = this.mapLayer;
         // a contact at the same coordinate that still shows another pin
         Contact match = null;
         for(Contact contact : this.contacts) {
            if(Objects.equals(contact.coordinate, coordinates) && !Objects.equals(contact.pin, customPin)) {
               match = contact;
               break;
            }
         }
         // A contact that already shows customPin gives no match, so repeating the call changes
         // nothing. Contact is immutable, so the match is replaced by a copy with the new pin,
         // appended at the end of the list.
         if(match != null) {
            mapLayer.removeMarker(match.pin);
            mapLayer.addMarker(coordinates, customPin, false);
            this.contacts.remove(match);
            Contact contact = new Contact(match.name, match.coordinate, customPin, match.address);
            this.contacts.add(contact);
         }
      }

   }

   public final void clearContacts() {
      // The list and the adapter are emptied regardless of mapActive, and only the layer clear
      // depends on it. An emptied adapter means the next search start pins nothing.
      this.contacts.clear();
      if(this.mapActive) {
         this.mapLayer.clear();
      }

      this.contactAdapter.clear();
   }

   public interface ContactsHost {
   }

   public static final class Contact {
      public final String name;
      public final GeoPoint coordinate;
      public final MarkerItem pin;
      public final String address;

      public Contact(String name, GeoPoint coordinate, MarkerItem pin, String address) {
         this.name = name;
         this.coordinate = coordinate;
         this.pin = pin;
         this.address = address;
      }

      @Override
      public boolean equals(Object o) {
         if(this == o) {
            return true;
         }
         if(o == null || Contact.class != o.getClass()) {
            return false;
         }
         Contact other = (Contact)o;
         return Objects.equals(this.name, other.name)
               && Objects.equals(this.coordinate, other.coordinate)
               && Objects.equals(this.pin, other.pin)
               && Objects.equals(this.address, other.address);
      }

      @Override
      public int hashCode() {
         // Each field's hash, or 0 for null, is folded in with a factor of 31. A contact with
         // every field null hashes to 0, and one whose only field is a name hashing to 5 gives
         // 5*31*31*31 = 148955.
         int result = (this.name != null ? this.name.hashCode() : 0) * 31;
         result = (result + (this.coordinate != null ? this.coordinate.hashCode() : 0)) * 31;
         result = (result + (this.pin != null ? this.pin.hashCode() : 0)) * 31;
         return result + (this.address != null ? this.address.hashCode() : 0);
      }
   }

   public class SearchResultsListener implements SearchSession2.SearchSessionListener {
      public SearchResultsListener() {
      }

      @Override
      public void onSearchStarted(SearchSession2 session, RouteRequest request) {
         pendingRequest = null;
         // Passing either bound lets results through. With a budget of 30000 and 15 items the
         // items are pinned, but with 30000 and 25 items every contact is cleared instead.
         if(searchBudget < 25000 || contactAdapter.size() < 20) {
            for(SearchAdapter.ResultItem entry : contactAdapter.getItems()) {
               MapIconCache item = (MapIconCache)entry.getItem();
               if(item == null) {
                  continue;
               }
               String name = item.getString("Name");
               // The map-pin icon is preferred. A non-null file that fails isValid falls back to
               // the list icon, and a null file is reported and the item skipped.
               File file = item.createIconFile(pinIconService, MapIconCache.IconType.MAP_PIN);
               if(file != null && !item.isValid(file.getPath())) {
                  file = item.createIconFile(pinIconService, MapIconCache.IconType.LIST_ICON);
               }
               if(file == null) {
                  errorReporter.reportException(new IllegalArgumentException("itemName can't be null"));
                  continue;
               }
               try {
                  TrafficFlowSource factory = mapHolder.getTrafficFlow();
                  // The file URI string is decoded before parsing, so escaped characters become
                  // literal; a string that java.net.URI rejects throws URISyntaxException, and the
                  // item gets no pin.
                  URI uri = new URI(Uri.decode(Uri.fromFile(file).toString()));
                  MarkerItem pin = ((MapLayerController)factory).createIconMarker(uri);
                  // The pin is highlighted when the chosen icon path passes isValid; the cast
                  // assumes createIconMarker returns a CustomMapMarker.
                  if(item.isValid(file.getPath())) {
                     ((CustomMapMarker)pin).highlighted = true;
                  }
                  List addresses = (List)item.getObject("Addresses");
                  LinkedList<Contact> newContacts = new LinkedList<>();
                  // The already shown coordinates are taken once per item, before any of this
                  // item's own addresses are added.
                  List shownCoordinates = Lists.map(contacts, MarkerKeyExtractor.KEY_EXTRACTOR);
                  Iterator iterator = addresses.iterator();
                  while(iterator.hasNext()) {
                     MapCacheStore address = (MapCacheStore)iterator.next();
                     if(!positionFilter.contains(address.getEntry())) {
                        continue;
                     }
                     GeoPoint coordinate = address.getEntry();
                     // An address at a coordinate already on the map re-pins the existing contact
                     // instead of adding a second one.
                     if(shownCoordinates.contains(coordinate)) {
                        updateContactPin(address.getEntry(), pin);
                        continue;
                     }
                     newContacts.add(new Contact(name, address.getEntry(), pin, address.getString("One line text address")));
                  }
                  addContacts(newContacts);
               } catch(URISyntaxException e) {
                  if(DebugFlags.DEBUG) {
                     String message = "URI syntax exception, no pin shown for icon path: " + file;
                  }
               }
            }
         } else {
            clearContacts();
         }
      }

      @Override
      public void onSearchFinished(SearchSession2 session, RouteRequest request, SearchSession2.SearchResultListener item) {
      }
   }

   public class PositionListener implements BoundsListener {
      public final PromptHost layer = PromptHost.this;

      public PositionListener() {
      }

      @Override
      public void onBoundsChanged(GeoPoint topLeft, GeoPoint bottomRight) {
         // Pending searches are tagged with lock, so each bounds change cancels the previous one.
         // Combined with the 100 ms delay, a burst of moves, such as three changes 30 ms apart,
         // runs only the last search.
         mainHandler.removeCallbacksAndMessages(lock);
         Message message = Message.obtain(mainHandler, new LocationSearchRunnable(this, topLeft, bottomRight));
         message.obj = lock;
         message.what = 0;
         mainHandler.sendMessageDelayed(message, 100L);
      }
   }
}
