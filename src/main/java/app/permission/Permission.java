/*
 * A permission, named by its string, that can issue its own request through performRequest.
 */
package app.permission;

public interface Permission {

    void performRequest();

    String getPermission();

}
