/*
 * Runnable that resets the container's animations manager only if the container is not visible
 * when it runs. A visible container is left untouched.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigNextInstructionContainerView;

public final class ContainerAnimationTask implements Runnable {
  public final SigNextInstructionContainerView owner;

  @Override public final void run() {
    SigNextInstructionContainerView container = this.owner;
    if (!container.visible) {
      container.getAnimationsManager().reset();
    }
  }

  public ContainerAnimationTask(SigNextInstructionContainerView owner) {
    this.owner = owner;
  }
}
