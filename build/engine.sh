#!/usr/bin/env bash
# Builds the engine stand-in libgl2jni-lib.so from stubs/engine/gl2jni.c into the folder given.
set -e
out="$1"
here="$(cd "$(dirname "$0")/.." && pwd)"
jdk="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/libgl2jni-lib.so" "$here/stubs/engine/gl2jni.c"
