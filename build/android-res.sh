#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, compiles the app's and the libraries' resources with
# Debian's aapt, writes R for the app and every library package, puts the AARs' classes on the
# class path and writes the configuration Robolectric reads.
# Usage: android-res.sh <basedir> <build dir> [extra R packages, ':'-separated]
set -euo pipefail
BASE=$1; OUT=$2; EXTRA=${3:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AARS=$OUT/aars
mkdir -p "$AARS" "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/generated-sources/r"

unpack() { # <aar file> <classes dir>
  local name dir
  name=$(basename "$1" .aar); dir=$AARS/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt2-only syntax that Debian's aapt (v1) can't read.
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")\s+format="[^"]+"#\1#g' \
        -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*values*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null
  done
  return 0
}

RES_ARGS=(); PACKAGES=()
for aar in "$OUT"/aar-files/main/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$OUT/classes"
  dir=$AARS/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && PACKAGES+=("$pkg")
done
for aar in "$OUT"/aar-files/test/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$OUT/test-classes"
done
[ -n "$EXTRA" ] && PACKAGES+=(${EXTRA//:/ })

ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA_PACKAGES=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_" \
  --extra-packages "$EXTRA_PACKAGES"

APP_PACKAGE=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
