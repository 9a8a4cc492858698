#!/usr/bin/env bash
# Makes R for the app's resources and every AAR's, with Debian's aapt, and the resource APK for Robolectric.
# Usage: aapt.sh <unpacked aars dir> <R source dir> <resources.ap_>
set -euo pipefail
aars=$1; gen=$2; apk=$3
root=$(cd "$(dirname "$0")/.." && pwd)
# R packages the code imports that no manifest here names, the stand-in libraries' among them
packages="com.symevel.business:cn.aldevia.ipc.player:cn.aldevia.ipc.player.second:cn.aldevia.h5container:com.zenlavex.vihomelib"
packages="$packages:wendu.dsbridge:cn.jpush.client.android:com.chad.library:com.al.open:cn.bertsir.zbar"
res_args=()
for dir in "$aars"/*/; do
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -f "$dir/AndroidManifest.xml" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
done
rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -A "$root/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$apk" \
    --extra-packages "$packages"
