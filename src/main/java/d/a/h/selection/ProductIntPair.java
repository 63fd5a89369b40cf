/*
 * One element of attribute tag 15: an int32 product id paired with an int32 value, read in that
 * order.
 */
package d.a.h.selection;

public final class ProductIntPair {

    public final int productId;

    public final int intValue;

    public ProductIntPair(int productId, int intValue) {
        this.productId = productId;
        this.intValue = intValue;
    }
}
