#!/usr/bin/env bash
# Android build step for Maven (no Android SDK here): unpacks the AARs that maven-dependency-plugin copied
# (classes onto the class path, res for aapt), links src/main/res with them through Debian's aapt into R
# classes and a resource apk, and writes the config Robolectric reads to find them.
# Usage: android-res.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1; build=$2; framework=$3
aars=$build/aars; unpacked=$build/aar-unpacked; classes=$build/classes
mkdir -p "$unpacked" "$classes" "$build/generated-sources/r" "$build/test-classes/com/android/tools"
if [ ! -f "$framework" ] || ! command -v aapt >/dev/null; then
  echo "android-res.sh: needs aapt and $framework (apt-get install -y aapt android-framework-res)" >&2; exit 1
fi
res_args=(-S "$base/src/main/res")
packages=(com.bytedance.android)
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$unpacked/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    rm -f "$classes/META-INF/MANIFEST.MF" "$classes/module-info.class"
    if [ -d "$dir/res/values" ]; then
      # aapt2-only syntax that Debian's aapt (v1) does not read
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$build/generated-sources/r"; mkdir -p "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$build/generated-sources/r" --extra-packages "$extra" -F "$build/resources.ap_"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=com.yiyingfanyijingling.fyb
PROPS
