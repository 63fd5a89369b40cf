package app.permission.special;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(23)
public interface SpecialPermission {

    /**
     * Reports whether the user has already granted this permission.
     */
    boolean isGranted(Context context);

    String getPermission();

    /**
     * Settings action for managing the permission.
     */
    String getSettingsAction();
}
