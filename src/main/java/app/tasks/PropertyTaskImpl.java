/*
 * Registers itself with the PropertyListener service in onStart, fans each service callback out to
 * its own PropertyListener set, and detaches from the service in release. Component arrays are
 * queued through notifyListener, while loaded properties are posted with postRunnable keyed by the
 * target listener. Requests from clients pass straight through to the service.
 */
package app.tasks;

import com.obsatro.navui.taskkit.property.PropertyTask;

import app.core.ListenerSet;
import app.util.DebugFlags;

public final class PropertyTaskImpl extends BaseTask implements PropertyTask, PropertyTask.PropertyListener {
   public final ListenerSet<PropertyListener> listeners;
   public app.task.listener.PropertyListener propertyService;

   @Override
   public void onComponentsLoaded(final short[] components) {
      // Every listener receives the same components array instance, not a copy.
      for (final PropertyListener target : this.listeners) {
         this.notifyListener(new ListenerSet.ListenerEvent<PropertyListener>(this.listeners, target) {
            @Override
            public void execute() {
               target.onComponentsLoaded(components);
            }
         });
      }

   }

   @Override
   public void onPropertyLoaded(RouteOptionsParser parser) {
      for (PropertyListener target : this.listeners) {
         // Posted with the target as token, the same token removeListener clears for that
         // listener.
         this.postRunnable(new PropertyNotifier(this, this.listeners, target, target, parser), target);
      }

   }

   @Override
   public void removeListener(PropertyListener listener) {
      this.listeners.removeListener(listener);
      this.clearToken(listener);
   }

   @Override
   public void release() {
      boolean debugLogging = DebugFlags.DEBUG_LOGGING;
      super.release();
      this.propertyService.removePropertyListener(this);
      // Tokens are cleared from the listener set before the set is emptied.
      this.clearTokens(this.listeners);
      this.listeners.listeners.clear();
   }

   @Override
   public void addListener(PropertyListener listener) {
      this.listeners.addListener(listener);
   }

   @Override
   public void getComponents() {
      this.propertyService.getComponents();
   }

   @Override
   public void onStart() {
      boolean debugLogging = DebugFlags.DEBUG_LOGGING;
      this.propertyService.addPropertyListener(this);
   }

   @Override
   public void setComponents(short flags) {
      this.propertyService.setPropertyFlags(flags);
   }

   @Override
   public String getMscTagPrefix() {
      return "TaskKit.Task.PropertyTask";
   }

   public PropertyTaskImpl(TaskContext taskContext) {
      super(taskContext);
      this.propertyService = taskContext.taskInterface.getService(app.task.listener.PropertyListener.class);
      this.listeners = new ListenerSet<>();
   }
}
