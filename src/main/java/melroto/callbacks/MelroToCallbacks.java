/*
 * Extends ObservableContext with Callback2 registration, reset and dismiss, and prompt lookup and
 * display by string key.
 */
package melroto.callbacks;

import app.context.ObservableContext;
import app.core.value.RouteTask;

public interface MelroToCallbacks extends ObservableContext {

   interface Callback2 {
   }

   void reset();

   void addCallback(Callback2 callback);

   void removeCallback(Callback2 callback);

   void dismiss();

   boolean hasPrompt(String key);

   void showPrompt(String key, RouteTask task);
}
