#!/usr/bin/env bash
# Unpacks the aar dependencies that Maven copied to target/aars: their classes go to
# target/classes (so they are on the compile and test class paths) and their res/ folders,
# with the app's own src/main/res, are packaged by aapt into target/resources.ap_ with the R
# sources in target/generated-sources/r. Robolectric reads the result through
# com/android/tools/test_config.properties.
set -euo pipefail
target="$1"
base="$(cd "$target/.." && pwd)"
aars="$target/aars"; out="$target/aar"; classes="$target/classes"
mkdir -p "$out" "$classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=(); packages=()
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$out/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt 1 rejects <id name="x"/> in values files.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} + 2>/dev/null || true
  fi
  [ -f "$dir/classes.jar" ] && [ ! -f "$classes/.unzipped-$name" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*' && touch "$classes/.unzipped-$name"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages+=("$pkg")
done
manifest="$base/src/main/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$base/src/main/res" "${res_args[@]}" \
  $( [ -d "$base/src/test/assets" ] && echo -A "$base/src/test/assets") \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" \
  -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=com.google.appinventor.components.runtime
PROPS
