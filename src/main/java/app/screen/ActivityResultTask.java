/*
 * Captures one activity result so its delivery to an ActivityResultHost can be queued as a
 * Runnable and replayed later; run() forwards the three stored values unchanged, in their original
 * order.
 */
package app.screen;

import android.content.Intent;

import app.ui.activityresult.ActivityResultHost;

public final class ActivityResultTask implements Runnable {
	public final Intent data;
	public final int requestCode;
	public final int resultCode;
	public final ActivityResultHost target;

	public ActivityResultTask(ActivityResultHost target, int requestCode, int resultCode, Intent data) {
		this.target = target;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	@Override // java.lang.Runnable
	public final void run() {
		this.target.onActivityResult(this.requestCode, this.resultCode, this.data);
	}
}
