/*
 * Shared stateless Runnable that sets NavUtils.memoryEnabled to true each time it runs.
 */
package app.screen;

public final class EnableTask implements Runnable {
    public static final EnableTask INSTANCE = new EnableTask();

    @Override // java.lang.Runnable
    public final void run() {
        NavUtils.memoryEnabled = true;
    }
}
