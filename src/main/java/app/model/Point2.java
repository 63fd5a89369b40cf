/*
 * Mutable integer point whose toString prints both coordinates.
 */
package app.model;

public class Point2 {
    public int x;
    public int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Point x " + this.x + " y " + this.y;
    }
}
