package app.voice.settings.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import voice.selection.VoiceSelector;
import app.voice.settings.base.ManagerBase;
import app.voice.settings.base.ManagerHost;

/**
 * Helper class which rescans voices list.
 *
 */
public final class VoiceListRescanner extends ManagerBase {
	
	/** Handler on the main thread where rescans are run. */
	public final Handler handler=new Handler(Looper.getMainLooper());
	/**
	 * Guarded by this rescanner's lock; null when no rescan is pending.
	 */
	public RescanTask rescanTask;
	public boolean rescanPending;
	public boolean registered;
	
	public VoiceListRescanner(ManagerHost owner) {
		super(owner);
	}
	
	// Restarts the voice selector and announces the finished rescan.
    public class RescanTask implements Runnable {
        @Override public void run() {
        	((VoiceSelector)host).disable();
			((VoiceSelector)host).resume();
            // Cleared before the broadcast so a request arriving now posts a fresh rescan.
            synchronized(VoiceListRescanner.this) {rescanTask=null;}
            final Context ctx=((VoiceSelector)host).context;
            ctx.getApplicationContext().sendBroadcast(new Intent("com.obsatro.navui.promptkit.action.VOICES_RESCANNED"));
        }
    }
	
	/**
	 * Receives rescan requests and posts a rescan to the main thread, replacing any pending one.
	 */
	public final BroadcastReceiver rescanReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			synchronized(VoiceListRescanner.this) {
				// Repeated requests collapse: the pending rescan is dropped and replaced, so a
				// burst runs once.
				if (rescanTask!= null) handler.removeCallbacks(rescanTask);
				rescanTask= new RescanTask();
				handler.post(rescanTask);
			}
			
		}
	};
}
