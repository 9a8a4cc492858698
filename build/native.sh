#!/usr/bin/env bash
# Builds the stand-in of the native HomeMate_Security library (stubs/native) with gcc against the JDK's jni.h.
# Usage: native.sh <output dir>
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$out/libHomeMate_Security.so" "$root/stubs/native/homemate_security.c"
