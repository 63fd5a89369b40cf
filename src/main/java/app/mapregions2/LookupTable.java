/*
 * Interface yielding three strings through getFirst, getSecond and getThird.
 */
package app.mapregions2;

public interface LookupTable {
    public String getFirst();

    public String getSecond();

    public String getThird();
}
