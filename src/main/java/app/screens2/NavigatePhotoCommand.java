/*
 * Logs an event to the listener it is given: accept casts its argument to EventListener and sends
 * an Event2 with category "Navigate to Photo", the photo id as action and the photo URL as label.
 * Both values are set in the constructor.
 */
package app.screens2;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.event.ValueProperty;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;

public final class NavigatePhotoCommand implements ValueConsumer {
   public final String photoId;
   public final String photoUrl;

   /**
    * An argument that is not an EventListener fails here with ClassCastException.
    */
   @Override
   public final void accept(Object listener) {
      String id = this.photoId;
      String url = this.photoUrl;
      ((EventListener)listener).logEvent(Event2.of(new ValueProperty[]{
              new CategoryProperty("Navigate to Photo"),
              new ActionProperty(id),
              new LabelProperty(url)
      }));
   }

   public NavigatePhotoCommand(String photoId, String photoUrl) {
      this.photoId = photoId;
      this.photoUrl = photoUrl;
   }
}
