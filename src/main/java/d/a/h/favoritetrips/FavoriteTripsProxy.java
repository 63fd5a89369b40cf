/*
 * Connects iFavoriteTripsTest to the reflection framework in both directions. AddFavoriteTrip
 * encodes a call into a reused XdrWriter and posts it. __handleMessage decodes incoming bytes and
 * forwards them to the listener set by __bindPeer. A peer must be bound before any message
 * arrives, or handling fails with InactiveInterfaceException.
 */
package d.a.h.favoritetrips;

import app.reflection.ChannelFailureException;
import app.reflection.InactiveInterfaceException;
import app.reflection.InterfaceHandler;
import app.reflection.InterfaceProxy;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import app.reflection.ShortDataException;
import app.reflection.UnknownFunctionException;
import app.reflection.XdrReader;
import app.reflection.XdrWriter;

public final class FavoriteTripsProxy
      extends InterfaceProxy  implements FavoriteTripsClient {
   public FavoriteTripsProxy(ReflectionFramework framework) {
      super(framework);
   }
   
   private FavoriteTripsListener listener = null;
   private XdrWriter buffer = new XdrWriter();
   
   @Override
   public final void __bindPeer(InterfaceHandler peer) {
      // A peer that does not implement FavoriteTripsListener fails here with ClassCastException,
      // not later during message handling.
      listener = (FavoriteTripsListener)peer;
   }
   
   @Override
   public final int __handleMessage(XdrReader xdr, long functionNumber)
         throws InactiveInterfaceException, MarshalException, 
            ShortDataException, UnknownFunctionException  {
      if(listener == null) {
         throw new InactiveInterfaceException
            ("iFavoriteTripsTest is inactive");
      }
      
      // The first byte selects the message, and only 2 is known; reading the fields advances xdr,
      // so the returned count covers the type byte and both fields.
      short msgType = xdr.readUint8();
      
      switch(msgType) {
      case 0x0002:
         int tripId = xdr.readUint16();
         // The name is read with a limit of 36, much lower than the 0x3fff limit used when sending
         // a name.
         String tripName = xdr.readUtf8String(36);
         listener.FavoriteTripAdded(tripId,tripName);
      break;
      default:
         throw new UnknownFunctionException();
      }
      
      return xdr.bytesConsumed();
   }
   
   @Override
   public final void AddFavoriteTrip(int tripId, String tripName)
         throws ChannelFailureException, MarshalException {
      // One buffer serves every call, so the position is reset first; without the reset, the
      // previous message's bytes would come before this one. For the same reason, calls must not
      // overlap.
      buffer.resetPosition();
      // 0x0279 is 633, the same value as __INTERFACE_ID; function number 1 follows it.
      buffer.writeUint16(0x0279);
      buffer.writeUint8(0x0001);
      buffer.writeUint16(tripId);
      buffer.writeUtf8String(tripName,0x3fff);
      __postMessage(buffer,buffer.getSize());
   }

}
