/*
 * Holds no state. The constructor takes an int and does not keep it.
 */
package d.a.a.l.d5.t.config;

public class ConfigHolder {
    public ConfigHolder(int i) {
    }
}
