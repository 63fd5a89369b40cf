#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the androidx AARs that maven-dependency-plugin
# copied to target/aar, puts their classes into target/classes, compiles src/main/res with the
# AARs' resources through Debian's aapt (R for the app and each AAR package, and the resource
# package that Robolectric reads), and gathers the Kotlin files that are in the build.
set -euo pipefail
shopt -s nullglob
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$T/classes" "$T/aar-unpacked" "$T/generated-sources/r"

res_args=(-S src/main/res)
packages=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$T/classes"
    fi
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")

# aapt runs only when the resources, the assets, the manifest or the AARs changed, and writes into a fresh
# folder that then replaces the old R sources, so that a build running beside it never reads a
# half-written R.
stamp="$T/resources.ap_"
if [ ! -f "$stamp" ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$T/aar" -newer "$stamp" -print -quit)" ]; then
  tmp=$(mktemp -d "$T/r.XXXX"); mkdir -p "$tmp/r"
  aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
    -I "$FRAMEWORK_RES" \
    ${extra:+--extra-packages "$extra"} \
    -J "$tmp/r" -F "$tmp/resources.ap_"
  rm -rf "$T/generated-sources/r.old"
  [ -d "$T/generated-sources/r" ] && mv "$T/generated-sources/r" "$T/generated-sources/r.old"
  mv "$tmp/r" "$T/generated-sources/r"
  mv "$tmp/resources.ap_" "$stamp"
  rm -rf "$tmp" "$T/generated-sources/r.old"
fi

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.obsatro.gplay.navapp.nds
EOF

# Kotlin files in the build: those that KOTLIN_IN names.
rm -rf "$T/kotlin-in"
mkdir -p "$T/kotlin-in"
for rel in ${KOTLIN_IN:-}; do
  mkdir -p "$T/kotlin-in/$(dirname "$rel")"
  cp "src/main/java/$rel" "$T/kotlin-in/$rel"
done
