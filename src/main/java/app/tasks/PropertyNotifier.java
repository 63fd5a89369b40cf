/*
 * Listener event that delivers a loaded RouteOptionsParser to one PropertyListener when executed.
 */
package app.tasks;

import com.obsatro.navui.taskkit.property.PropertyTask;

import app.core.ListenerSet;

public class PropertyNotifier extends ListenerSet.ListenerEvent<PropertyTask.PropertyListener> {
   public final PropertyTask.PropertyListener listener;
   public final RouteOptionsParser result;

   @Override
   public void execute() {
      this.listener.onPropertyLoaded(this.result);
   }

   /**
    * target is the listener the event is registered under in the set, and listener is the one
    * called. PropertyTaskImpl passes the same object for both, and task is not stored.
    */
   public PropertyNotifier(PropertyTaskImpl task, ListenerSet listenerSet, PropertyTask.PropertyListener target, PropertyTask.PropertyListener listener, RouteOptionsParser result) {
      super(listenerSet, target);
      this.listener = listener;
      this.result = result;
   }
}
