/*
 * A class with no members; BundleHolder's constructor takes one and does not keep it.
 */
package app.util;

public class EmptyHolder {

}
