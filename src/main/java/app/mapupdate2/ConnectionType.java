/*
 * Wraps the connection code that fetch jobs send as unsigned 16 bits.
 */
package app.mapupdate2;

public final class ConnectionType {
   public final int connectionType;
   
   public ConnectionType(int connectionType) {
      this.connectionType = connectionType;
   }
}
