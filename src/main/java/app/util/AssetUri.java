package app.util;

import java.util.regex.Pattern;

public final class AssetUri {
    public static final Pattern assetPattern = Pattern.compile("^asset://[a-z0-9_./@-]+$");

    public final String uri;

    public AssetUri(String uri) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "uri");
        this.uri = uri;
        if (!assetPattern.matcher(uri).find()) {
            throw new IllegalArgumentException("Uri is invalid!");
        }
    }
}
