/*
 * Wraps a single message id string, stored as given.
 */
package d.a.h.weatherfeed;

public final  class LinkedMessage {
   public final String linkedMsgId;
   
   public LinkedMessage(String linkedMsgId_) {
      linkedMsgId = linkedMsgId_;
   }

}
