/*
 * Holds a global, mutable enabled flag that starts false.
 */
package app.taskmaster;

public class SchedulerConfig {
    public static boolean enabled = false;
}
