/*
 * Listener contract with a start hook and an end hook, both without arguments.
 */
package app.ui.animbutton;

public interface AnimationCallback {
    public void onStart();

    public void onEnd();
}
