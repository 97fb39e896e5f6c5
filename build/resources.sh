#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes onto target/classes, resources beside them),
# runs aapt once over src/main/res and every AAR's res/ to write R (and R2) and the resource APK, and
# tells Robolectric where that APK is (com/android/tools/test_config.properties).
# Arguments: the R packages the code uses, and the packages that import R2 (each colon-separated).
set -euo pipefail
base=$(pwd)
target="$base/target"
rpkgs="$1"
r2pkgs="$2"
framework=/usr/share/android-framework-res/framework-res.apk
gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/aars/unpacked" "$gen"
resdirs=()
extra="$rpkgs"
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$target/aars/unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && extra="$extra:$pkg"
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
IFS=':' read -ra r2 <<< "$r2pkgs"
for pkg in "${r2[@]}"; do
  dir="$gen/${pkg//.//}"
  [ -f "$dir/R.java" ] && sed 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done
mkdir -p "$target/classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_custom_package=com.lanvitor.app.yizhihuan\n' "$target/resources.ap_" \
  > "$target/classes/com/android/tools/test_config.properties"
