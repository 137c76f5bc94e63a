#!/usr/bin/env bash
# Makes R.java (for the app and each library package) and the resource apk from src/main/res and
# the res folders that libs/unpack.sh took out of the AARs, then writes the config that tells
# Robolectric where the manifest and that apk are.
set -euo pipefail
cd "$(dirname "$0")"
root=$(cd .. && pwd)
target=$(pwd)/target
mkdir -p "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools"
args=()
packages=()
for dir in ../libs/target/aar/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${args[@]}" \
    -A "$root/src/main/assets" \
    --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.drarator.www.acegearneo
PROPS
