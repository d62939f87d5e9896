#!/usr/bin/env bash
# Run by Maven (generate-sources, cwd = project dir) after dependency:copy-dependencies put every AAR
# into target/aar. Unpacks them, puts their classes into target/classes, compiles resources with
# aapt (R.java for the app and every AAR package that has an R.txt), writes Robolectric's
# test_config.properties and builds the stand-in native library from stubs/.
set -euo pipefail
T=target FW=/usr/share/android-framework-res/framework-res.apk MF=src/main/AndroidManifest.xml
NEWER=$(find pom.xml "$0" $MF src/main/res stubs/native -newer $T/resources.ap_ 2>/dev/null | head -1) || true
[ -f $T/resources.ap_ ] && [ -z "$NEWER" ] && exit 0   # up to date
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
S=(-S src/main/res) X=()
for f in $T/aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d"; unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ]; then  # aapt 1 lacks aapt2's <id name=".."/> shorthand
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    S+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then X+=("$(pkg "$d/AndroidManifest.xml")"); fi
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools $T/native
aapt package -f -m --auto-add-overlay -M $MF "${S[@]}" -I $FW -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${X[*]}")" -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/$MF" "$PWD/$T/resources.ap_" "$(pkg $MF)" > $T/test-classes/com/android/tools/test_config.properties
gcc -shared -fPIC -o $T/native/libNativeImageProcessor.so stubs/native/NativeImageProcessor.c
