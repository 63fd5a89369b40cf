/*
 * Bound service that builds an AudioAlertManager on its own looper thread and hands clients a
 * Messenger for it. onCreate blocks until that thread has published the handler, so onBind always
 * finds a messenger; onDestroy sends the handler message -101 and clears it.
 */
package com.obsatro.navui.sigpromptkit;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;

import app.audio.alerts.AudioAlertManager;

public class AudioAlertsService extends Service {

	public Messenger messenger;
	public AudioAlertManager handler;

	@Override
	public void onCreate() {
		super.onCreate();
		// The handler lives on its own looper thread; wait until it has been created.
		final Thread startupThread = new Thread("AudioAlertSvc") {				
			@Override
			public void run() {
				
				Looper.prepare();
				// The handler is created after Looper.prepare, so it uses this thread's looper,
				// and notifyAll wakes the waiting onCreate.
				synchronized(AudioAlertsService.this) {
					handler = new AudioAlertManager(AudioAlertsService.this);
					AudioAlertsService.this.notifyAll();
				}
				Looper.loop();
			}			
		};
		
		startupThread.start();
		synchronized(this) {
			// Rechecking in a loop covers spurious wakeups, and an interrupt only resumes the
			// wait.
			while(handler==null) {
				try{
					wait();
				}catch(InterruptedException e){
					// keep waiting for the handler
				}
			}
			messenger = new Messenger(handler);
		}

	}
	
	@Override
	public synchronized IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}	
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}	
	
	@Override
	public void onDestroy() {
		synchronized(this) {
			if(handler!=null) {
				handler.sendEmptyMessage(-101);
				handler = null;
			}
		}
		super.onDestroy();
	}


}
