/*
 * One element of attribute tag 12: an int32 product id read first, then its UTF-8 string.
 */
package d.a.h.selection;

public final class ProductStringPair {

    public final int productId;

    public final String stringValue;

    public ProductStringPair(int productId, String stringValue) {
        this.productId = productId;
        this.stringValue = stringValue;
    }
}
