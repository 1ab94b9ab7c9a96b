#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes into target/classes, links every resource folder with aapt into
# target/res.apk and R sources, and writes the config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
pkgs=()
for aar in "$T"/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    # androidx resources clash with the support library's attributes: their classes only.
    case $pkg in androidx.*) continue ;; esac
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$pkg")
    fi
done
# res.apk serves Robolectric: it carries the app's assets and the tests' own.
rm -rf "$T/test-assets" && mkdir -p "$T/test-assets"
for a in src/main/assets src/test/assets; do
    if [ -d $a ]; then cp -r $a/. "$T/test-assets/"; fi
done
assets=()
[ -n "$(ls -A "$T/test-assets")" ] && assets=(-A "$T/test-assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
    --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/res.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/test-assets
android_custom_package=com.elrivel.debugtool
PROPS
