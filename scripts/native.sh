#!/usr/bin/env bash
# Builds the native stand-in (stubs/native/*.c) with the machine's gcc against the JDK's
# JNI headers, for the machine's own architecture (Arm or x86), into target/native/, and installs it
# under every name that the code's System.loadLibrary calls use. Run it from the project root; the
# Java side finds the libraries with -Djava.library.path=target/native.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=target/native
if [ -z "${JAVA_HOME:-}" ] || [ ! -f "$JAVA_HOME/include/jni.h" ]; then
  JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
CC=${CC:-gcc}
mkdir -p "$OUT/gen"
python3 scripts/native-gen.py "$OUT/gen/natives.c" src/main/java stubs
"$CC" -shared -fPIC -O1 -w -I "$JAVA_HOME/include" -I "$JAVA_HOME/include/linux" -I "$OUT/gen" \
  -o "$OUT/libstub.so" stubs/native/*.c -lm
# Installed under every name that the code loads (System.loadLibrary("name") -> libname.so).
for name in $(grep -rhoE 'loadLibrary\( *"[^"]+"\)' src/main/java stubs | sed -E 's/.*"([^"]+)".*/\1/' | sort -u); do
  cp -f "$OUT/libstub.so" "$OUT/lib$name.so"
done
