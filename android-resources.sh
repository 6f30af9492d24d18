#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars (compile) and
# target/test-aars (test), puts their classes on the class path (target/classes,
# target/test-classes), makes R and target/resources.ap_ with Debian's aapt, and writes
# the test_config.properties through which Robolectric reads those resources.
set -euo pipefail
cd "$(dirname "$0")"
T="$PWD/target"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/unpacked"
res_args=()
packages=()
for aar in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$T/unpacked/$name"
    out="$T/classes"
    case "$aar" in
        */test-aars/*) [ -e "$T/aars/$name.aar" ] && continue; out="$T/test-classes" ;;
    esac
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$j" ] && (cd "$out" && jar xf "$j")
        done
        rm -rf "$out/META-INF"
    fi
    [ "$out" = "$T/classes" ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.torbetro.hushi
PROPS
