/*
 * Declares what a native backend offers: key checks, integer queries, byte-buffer transforms,
 * named invocations returning int or boolean, and enabled and ready flags.
 */
package app.backend;

public interface NativeBackend {

    boolean hasKey(String key);
    int queryInt(int key);
    int transform(int mode, byte[] src, byte[] dst, int len);
    int invokeInt(String target, String method, String[] args, String fixture);
    boolean invokeBool(String target, String method, String[] args, String fixture);
    boolean isEnabled();
    boolean isReady();
}
