/*
 * Four lifecycle callbacks an implementer receives: create, resume, pause and destroy.
 */
package d.a.a.route.lifecycle;

public interface Lifecycle
{
    public abstract void onCreate( );

    public abstract void onResume( );
    public abstract void onPause( );

    public abstract void onDestroy( );
}
