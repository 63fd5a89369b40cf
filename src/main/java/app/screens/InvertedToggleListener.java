/*
 * Stores the inverse of a toggled boolean in the owner's mivaRaAllowed flag.
 */
package app.screens;

import app.data.ValueConsumer;

public final class InvertedToggleListener implements ValueConsumer {
  public final SubMenuController owner;

  public InvertedToggleListener(final SubMenuController owner) {
    this.owner = owner;
  }

  @Override
  public final void accept(final Object newValue) {
    final SubMenuController owner = this.owner;
    // A null value throws NullPointerException on unboxing.
    final Boolean value = (Boolean) newValue;
    owner.mivaRaAllowed = !value;
  }
}
