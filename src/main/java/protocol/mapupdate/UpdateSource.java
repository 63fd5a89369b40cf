/*
 * Holds one update source URI as decoded from a reply.
 */
package protocol.mapupdate;

public final class UpdateSource {
  public final String uri;

  public UpdateSource(String uri) {
    this.uri = uri;
  }
}
