/*
 * Defines the results a flow can hand to its caller: NoAction when nothing needs to happen, with a
 * shared EMPTY instance, and LaunchIntentAction, which carries an intent to start.
 */
package app.flow;

import android.content.Intent;

import java.util.Objects;

public abstract class FlowAction {
   public FlowAction() {
   }

   public static final class NoAction extends FlowAction {
      /**
       * NoAction keeps no state and does not override equals, so two NoAction objects compare
       * equal only when they are the same instance, such as EMPTY.
       */
      public static final FlowAction.NoAction EMPTY = new FlowAction.NoAction();

      public NoAction() {
         super();
      }
   }

   public static final class LaunchIntentAction extends FlowAction {
      public final Intent intent;

      public LaunchIntentAction(Intent intent) {
         super();
         this.intent = intent;
      }

      @Override
      public String toString() {
         return new StringBuilder("LaunchIntent(intent=").append(this.intent).append(")").toString();
      }

      @Override
      public int hashCode() {
         Intent intent = this.intent;
         // A null intent hashes to 0, which matches equals treating two null intents as equal.
         return intent != null?intent.hashCode():0;
      }

      @Override
      public boolean equals(Object o) {
         if(this != o) {
            if(o instanceof FlowAction.LaunchIntentAction) {
               FlowAction.LaunchIntentAction other = (FlowAction.LaunchIntentAction)o;
               if(Objects.equals(this.intent, other.intent)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }
   }
}
