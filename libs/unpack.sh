#!/usr/bin/env bash
# Unpacks each library copied to target/deps: an AAR's classes.jar and a plain jar go into
# target/classes (this module's jar); an AAR's res folder and package name go under target/aar.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes
for f in deps/*.aar deps/*.jar; do
    [ -e "$f" ] || continue
    name=$(basename "$f")
    case "$name" in
        *.aar)
            dir=aar/${name%.aar}
            mkdir -p "$dir"
            unzip -q -o "$f" -d "$dir"
            [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d classes -x 'META-INF/*'
            ;;
        *.jar)
            unzip -q -o "$f" -d classes -x 'META-INF/*'
            ;;
    esac
done
