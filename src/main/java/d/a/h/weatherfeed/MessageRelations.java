/*
 * Links a message to one parent and to arrays of child and related messages, each given as
 * LinkedMessage. The arrays are stored by reference, and any field may be null.
 */
package d.a.h.weatherfeed;

public final  class MessageRelations {
   public final d.a.h.weatherfeed.LinkedMessage parentMessage;
   public final d.a.h.weatherfeed.LinkedMessage[] childMessageArray;
   public final d.a.h.weatherfeed.LinkedMessage[] relatedMessageArray;
   
   public MessageRelations(d.a.h.weatherfeed.LinkedMessage parentMessage_,
         d.a.h.weatherfeed.LinkedMessage[] childMessageArray_,
         d.a.h.weatherfeed.LinkedMessage[] relatedMessageArray_) {
      parentMessage = parentMessage_;
      childMessageArray = childMessageArray_;
      relatedMessageArray = relatedMessageArray_;
   }

}
