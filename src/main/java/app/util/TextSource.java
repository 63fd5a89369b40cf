/*
 * Named source that decides whether a NotificationEvent matches it.
 */
package app.util;

public abstract class TextSource {
  public abstract boolean matches(NotificationEvent event);

  public abstract String getName();
}
