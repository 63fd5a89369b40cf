/*
 * Callback that receives a request code and a result Bundle.
 */
package app.context;

import android.os.Bundle;

public interface ResultListener {

    void onResult(int requestCode, Bundle data);
}
