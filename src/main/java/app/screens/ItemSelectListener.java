/*
 * On a progress callback it moves the host to home navigation and then selects the entry keyed by
 * the stored index as text, so index 2 selects "2". The progress value is ignored.
 */
package app.screens;

import app.task2.TaskHandle;
import nav.routing.Navigation;

public final class ItemSelectListener implements TaskHandle.TaskProgressListener {
  public final MainHomeScreen owner;
  public final int index;

  public ItemSelectListener(final MainHomeScreen owner, final int index) {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public final void onTaskProgress(final TaskHandle h, final int progress) {
    final MainHomeScreen owner = this.owner;
    final int index = this.index;
    owner.host.navigateTo(Navigation.home()).commit();
    NavTextUtils.selectEntry(owner.host, String.valueOf(index));
  }
}
