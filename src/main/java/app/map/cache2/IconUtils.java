package app.map.cache2;

import com.obsatro.welnenix.map.Color;

import app.context.IconManager;
import app.screen.ViewHelper;

import java.net.URI;
import java.util.regex.Pattern;

import o0.v.c.Intrinsics;

public final class IconUtils {
  public static final IconUtils INSTANCE = new IconUtils();
  public static final Color WHITE = new Color(1.0F, 1.0F, 1.0F);

  public static final Color BLACK = new Color(0.0F, 0.0F, 0.0F);

  /** Replaces the density-specific icons folder in the path with the "/icons@/" placeholder. */
  public final String rewriteIconPath(String uri) {
    Intrinsics.e(uri, "uri");
    Intrinsics.e("/icons(.*?dpi)/", "pattern");
    Pattern pattern = Pattern.compile("/icons(.*?dpi)/");
    Intrinsics.d(pattern, "Pattern.compile(pattern)");
    Intrinsics.e(pattern, "nativePattern");
    Intrinsics.e(uri, "input");
    Intrinsics.e("/icons@/", "replacement");
    String result = pattern.matcher(uri).replaceFirst("/icons@/");
    Intrinsics.d(result, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
    return result;
  }

  /**
   * Asset URIs are rebuilt from scheme and a path relative to "/"; any other scheme is returned
   * unchanged.
   */
  public final String toAssetUri(URI uri) {
    Intrinsics.e(uri, "uri");
    String result;
    if (IconManager.ResourceType.fromTag(uri.getScheme()) == IconManager.ResourceType.ASSET) {
      result = uri.getScheme() + "://" + ViewHelper.relativePath("/", uri.getPath());
    } else {
      result = uri.toString();
      Intrinsics.d(result, "uri.toString()");
    }

    return result;
  }
}
