package app.permission;

public interface OnRequestPermissionsResultListener {

    /**
     * Callback for the result from requesting permissions.
     * @param requestCode the code for request
     * @param permissions the requested permissions.
     * @param grantResults the user responses for the requested permissions.
     */
    void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);

}
