#!/usr/bin/env bash
# Unpacks each AAR of the build into its own folder, and the classes of its classes.jar onto the class path.
# Usage: aars.sh <folder of .aar files> <unpacked aars dir> <classes dir>
set -euo pipefail
files=$1; aars=$2; classes=$3
mkdir -p "$aars" "$classes"
for aar in "$files"/*.aar; do
    dir="$aars/$(basename "$aar" .aar)"
    [ -d "$dir" ] && continue
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    # Debian's aapt takes no format on a framework attribute that a styleable names again
    if [ -d "$dir/res/values" ]; then
        sed -i 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' "$dir"/res/values/values.xml
    fi
    if [ -f "$dir/classes.jar" ]; then
        (cd "$classes" && jar xf "$dir/classes.jar")
    fi
done
