/*
 * Copies each Boolean it receives into the enabled field of the ItineraryDescription given at
 * construction.
 */
package app.route.manager;

import app.data.ValueConsumer;
import app.route.elements.ItineraryDescription;

public final class BooleanSettingListener implements ValueConsumer {
   public final ItineraryDescription settings;

   @Override
   public final void accept(Object t) {
      // A value that is not a Boolean fails this cast.
      this.settings.enabled = (Boolean) t;
   }

   public BooleanSettingListener(ItineraryDescription description) {
      this.settings = description;
   }
}
