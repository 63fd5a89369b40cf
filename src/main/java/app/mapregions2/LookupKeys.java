/*
 * Interface yielding two strings, through getFirst and getSecond, from implementing classes.
 */
package app.mapregions2;

public interface LookupKeys {
    public String getFirst();

    public String getSecond();
}
