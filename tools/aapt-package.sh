#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (and Robolectric's into target/aar-test),
# puts their classes on the classpath and compiles the app's and the libraries' resources with
# Debian's aapt into target/resources.ap_, with R classes for the library packages.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unpack() { # aar, classes dir
  local d=$T/aar-x/$(basename "$1" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$1")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$2" && jar xf "$j"); done
  rm -rf "$2/META-INF"
  res=$d/res
}
dirs=(); pkgs=()
for a in "$T"/aar/*.aar; do
  unpack "$a" "$T/classes"
  [ -d "$res" ] && dirs+=(-S "$res")
  p=$(grep -o 'package="[^"]*"' "$(dirname "$res")/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -s "$(dirname "$res")/R.txt" ] && [ "$p" != androidx.cardview ] && pkgs+=("$p")
done
for a in "$T"/aar-test/*.aar; do
  [ -f "$T/aar/$(basename "$a")" ] || unpack "$a" "$T/test-classes"
done
# what aapt 1 rejects in newer AAR resources
find "$T/aar-x" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
  -e '/name="android:/s# format="[^"]*"##' {} +
find "$T/aar-x" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
rm "$T/generated-sources/r/whats/app/chat/tracker/online/R.java"
