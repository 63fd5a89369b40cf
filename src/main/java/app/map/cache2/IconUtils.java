/*
 * Stateless map-icon helpers: a shared singleton, fixed white, black and route-segment shield
 * colours, and two string rewrites of icon locations. rewriteIconPath swaps the first density
 * folder segment of a path for a placeholder, and toAssetUri rebuilds asset-scheme URIs with a
 * root-relative path while passing other URIs through unchanged.
 */
package app.map.cache2;

import com.obsatro.welnenix.map.Color;

import app.context.RouteTypes;
import app.core.Place2;
import app.screen.NavUtils;

import java.net.URI;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class IconUtils {
  public static final IconUtils INSTANCE = new IconUtils();
  public static final Color WHITE = new Color(1.0F, 1.0F, 1.0F);

  public static final Color BLACK = new Color(0.0F, 0.0F, 0.0F);

  /** Shield colour of route segment markers (ferry, toll, car shuttle train): the palette's blue. */
  public static final Color PRIMARY_COLOR = new Color(Place2.DarkPalette.BLUE.argb & 0xFFFFFFL);

  /** Replaces the density-specific icons folder in the path with the "/icons@/" placeholder. */
  public final String rewriteIconPath(String uri) {
    Intrinsics.checkNotNullParameter(uri, "uri");
    Intrinsics.checkNotNullParameter("/icons(.*?dpi)/", "pattern");
    Pattern pattern = Pattern.compile("/icons(.*?dpi)/");
    Intrinsics.checkNotNullExpressionValue(pattern, "Pattern.compile(pattern)");
    Intrinsics.checkNotNullParameter(pattern, "nativePattern");
    Intrinsics.checkNotNullParameter(uri, "input");
    Intrinsics.checkNotNullParameter("/icons@/", "replacement");
    // Only the first match is replaced, and the non-greedy group stops at the first "dpi/"; for
    // example "/res/icons-xhdpi/a.png" becomes "/res/icons@/a.png", and a path with no match comes
    // back unchanged.
    String result = pattern.matcher(uri).replaceFirst("/icons@/");
    Intrinsics.checkNotNullExpressionValue(result, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
    return result;
  }

  public final String toAssetUri(URI uri) {
    Intrinsics.checkNotNullParameter(uri, "uri");
    String result;
    // Only asset URIs are rebuilt, from scheme and path alone, so any host, query or fragment is
    // left out of the result.
    if (RouteTypes.ResourceType.fromTag(uri.getScheme()) == RouteTypes.ResourceType.ASSET) {
      result = uri.getScheme() + "://" + NavUtils.relativePath("/", uri.getPath());
    } else {
      result = uri.toString();
      Intrinsics.checkNotNullExpressionValue(result, "uri.toString()");
    }

    return result;
  }
}
