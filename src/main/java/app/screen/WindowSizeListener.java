/*
 * Audio stream listener that refreshes its SearchPresenter on every stream-type change and ignores
 * the new stream type.
 */
package app.screen;

import app.util.AudioStreamManager;

public final class WindowSizeListener implements AudioStreamManager.AudioStreamListener {
	public final SearchPresenter owner;

	public WindowSizeListener(SearchPresenter owner) {
		this.owner = owner;
	}

	@Override
	public final void onStreamTypeChanged(int streamType) {
		owner.refresh();
	}
}
