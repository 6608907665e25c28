#!/bin/sh
# Run by Maven in generate-sources, after maven-dependency-plugin copied every AAR to target/aar/<artifactId>.aar
set -e
cd "$(dirname "$0")"; T=$PWD/target
mkdir -p "$T/tmp" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=""; PKGS=""
for a in "$T"/aar/*.aar; do
  d=${a%.aar}; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  # AAR code -> class path (Maven never puts an AAR there): unpack classes.jar (+ libs/*.jar) into target/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || (cd "$T/classes" && jar xf "$j"); done
  # AAR res -> overlay for aapt, and an R class in the library's own package
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
# R.java for the app and each library package + binary resources apk (app res wins over library res)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
# Robolectric's build-system hook (binary resource mode)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
