/*
 * Publishes into a model whether storage at the owner's key path is available, and whether it is
 * removable. The model is refreshed on every media mount-state broadcast. The owner creates it
 * holding one reference and calls register(), which also computes the first status. refresh()
 * drops a reference and, at zero, unregisters the receiver and removes this observable from the
 * owner's observable map. The status always comes from updateStatus(), the same method the
 * receiver runs.
 */
package app.welnenix.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemExternalStorageObservable;

import app.screen.ReferenceCountedBase;
import app.screen.NavUtils;
import app.screen.SystemManager;

import java.io.File;

public class ExternalStorageObservable extends ReferenceCountedBase implements SystemExternalStorageObservable {
  public final NamedKeyProvider owner;
  public final Model<ExternalStorageAttribute> model;
  public final Context context;
  public final BroadcastReceiver receiver = new ExternalStorageObservable.StorageReceiver();

  public final IntentFilter intentFilter = new IntentFilter();

  /**
   * Tracks whether the receiver is currently registered, so the final refresh unregisters it at
   * most once.
   */
  private boolean registered;

  public ExternalStorageObservable(Context context, NamedKeyProvider owner) {
    this.context = context;
    this.owner = owner;
    this.model = new BaseModel<>(ExternalStorageAttribute.class);
    // Media broadcasts carry a file URI as their data, and a filter with no data scheme would not
    // match them.
    this.intentFilter.addDataScheme("file");
    this.intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
    this.intentFilter.addAction("android.intent.action.MEDIA_REMOVED");
    this.intentFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
    this.intentFilter.addAction("android.intent.action.MEDIA_EJECT");
    this.intentFilter.addAction("android.intent.action.MEDIA_SHARED");
    this.intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTABLE");
    this.intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
    this.intentFilter.addAction("android.intent.action.MEDIA_NOFS");
    this.refCount = 1;
  }

  @Override
  public void refresh() {
    this.release();
    if (this.refCount == 0) {
      // Unregisters only if the receiver is still registered.
      if (this.registered) {
        this.context.unregisterReceiver(this.receiver);
        this.registered = false;
      }
      NamedKeyProvider localOwner = this.owner;
      if (localOwner != null) {
        ((SystemManager) localOwner).observables.remove(SystemExternalStorageObservable.class);
      }
    }

  }

  @Override
  public void register() {
    this.context.registerReceiver(this.receiver, this.intentFilter);
    this.registered = true;
    // Computes the initial status here, because the constructor leaves the model unset.
    this.updateStatus();
  }

  @Override
  public void unregister() {
    if (this.refCount > 0) {
      this.context.unregisterReceiver(this.receiver);
      this.registered = false;
    }

  }

  public final void updateStatus() {
    // The owner's key is the storage path; for NavApplication it is the external path held by its
    // storage path manager.
    String path = owner.getKey();
    boolean hasStorageAvailable = NavUtils.isStorageAvailable(path);
    final ExternalStorageAttribute attr = ExternalStorageAttribute.EXTERNAL_STORAGE_STATUS;
    if (hasStorageAvailable) {
      boolean removable = false;
      // Removability is asked only on releases after Q. On older releases, or when the query
      // throws, available storage is reported as plain AVAILABLE.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        try {
          removable = Environment.isExternalStorageRemovable(new File(path));
        } catch (Exception ex) {
          // treated as not removable
        }
      }
      if (removable) {
        model.putEnum(attr, SystemExternalStorageObservable.ExternalStorageStatus.AVAILABLE_BUT_SLOW);
      } else {
        model.putEnum(attr, SystemExternalStorageObservable.ExternalStorageStatus.AVAILABLE);
      }
    } else {
      this.model.putEnum(attr, SystemExternalStorageObservable.ExternalStorageStatus.NOT_AVAILABLE);
    }

  }

  @Override
  public Model<ExternalStorageAttribute> getModel() {
    return this.model;
  }

  public class StorageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      ExternalStorageObservable.this.updateStatus();
    }
  }
}
