/*
 * Product id with an optional region id; a null regionId is sent as absent.
 */
package app.mapupdate2;

public final class ProductRegion {
   public final int productId;
   public final Integer regionId; // optional
   
   public ProductRegion(int productId, Integer regionId) {
      this.productId = productId;
      this.regionId = regionId;
   }
}
