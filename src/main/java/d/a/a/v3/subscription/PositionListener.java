/*
 * Callback that receives an integer position.
 */
package d.a.a.v3.subscription;

public interface PositionListener {
    void setPosition(int i);
}
