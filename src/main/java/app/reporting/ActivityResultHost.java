/*
 * Host contract for activity results: callers register or remove ResultListeners and start
 * activities with a request code, and each listener receives the request code, result code and
 * returned Intent.
 */
package app.reporting;

import android.app.Activity;
import android.content.Intent;

import com.obsatro.navui.core.Model;

import app.util.Action;
import app.data.ValueConsumer;

public interface ActivityResultHost extends Destroyable {

    void addResultListener(ResultListener listener);

    void launchScreen(ValueConsumer<Activity> result, Action abort);

    int getRequestCode();

    void removeResultListener(ResultListener listener);

    void startActivityForResult2(Intent intent, int requestCode);

    interface ResultListener extends Model.Callback2 {

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
