#!/usr/bin/env bash
# Build step run by Maven in the initialize phase (see pom.xml): copies src/main/java less the files in
# build/excluded-sources.txt to target/src-included, which Maven compiles;
# puts every AAR's classes on the class path, compiles the project's res/ with the AARs' res/ through
# Debian's aapt, writes R.java for com.mirivo.checkout and every AAR package, and tells Robolectric where they are.
set -euo pipefail
base=$1
target=$base/target
aars=$target/aars
work=$target/aar
gen=$target/generated-sources/r
fw=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
rm -rf "$target/src-included"
mkdir -p "$target/src-included"
grep -v '^#' "$base/build/excluded-sources.txt" | sed '/^$/d; s#^#./#' > "$target/excluded-sources"
tar -C "$base/src/main/java" -cf - --anchored --exclude-from="$target/excluded-sources" . | tar -C "$target/src-included" -xf -
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
resdirs=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir" 'classes.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
    # Kotlin finds top-level functions (remember, stringResource, ...) through the .kotlin_module files.
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true
    if [ -d "$dir/res" ]; then
      # Debian's aapt is older than the AARs: these edits let it read their resources.
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' {} +
      find "$dir/res" -name '*.xml' -exec sed -i -E -e 's#<attr name="android:lStar"\s*/>##g' -e 's#android:lStar="[^"]*"##g' {} +
      find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$base/src/main/res" "${resdirs[@]}" \
  -I "$fw" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.mirivo.checkout
PROPS
