#!/usr/bin/env bash
# Generates R.java (app + library R packages) and the binary resource APK with aapt v1.
# Also unpacks the AARs that maven-dependency-plugin copied to <target>/aar/{main,test}-files and puts
# their classes.jar (+ libs/*.jar) contents into the main / test output directories.
# Usage: aapt.sh <basedir> <targetdir> <java-out-dir> <framework-res.apk> <classes-dir> <test-classes-dir>
set -euo pipefail
BASE=$1; TARGET=$2; JOUT=$3; FRAMEWORK=$4; CLASSES=$5; TEST_CLASSES=$6

unpack_aars() { # <dir of .aar files> <unpack root> <class output dir>
  local files=$1 root=$2 out=$3 f d j
  rm -rf "$root"; mkdir -p "$root" "$out"
  [ -d "$files" ] || return 0
  for f in "$files"/*.aar; do
    [ -e "$f" ] || continue
    d=$root/$(basename "$f" .aar)
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out"   # keep META-INF/*.kotlin_module for Kotlin
    done
    # aapt v1 fix-ups of aapt2-era values: <id name=".."/> tag; format="" on android: attrs in styleables
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -pi -e \
        's{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
         s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
         s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;'
      # aapt v1 rejects forward references to ids declared later in the same layout
      find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
    fi
  done
  return 0
}
unpack_aars "$TARGET/aar/main-files" "$TARGET/aar/main" "$CLASSES"
unpack_aars "$TARGET/aar/test-files" "$TARGET/aar/test" "$TEST_CLASSES"
MANIFEST=$BASE/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# app resources first: aapt v1 gives the first -S directory priority
RES=(-S "$BASE/src/main/res")
PKGS=()
for d in "$TARGET"/aar/main/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
# the project's own R packages besides the manifest's (com.talriro.video.scc/.trace and
# com.talriro.libnetclient keep the R classes that the first commit holds)
PKGS+=(com.tellerel.ydjk com.tellerel.ydjk.huawei com.talriro.android.utils com.talriro.consult.kit
  com.talriro.webjsbridgecore com.talriro.picture.lib com.talriro.video.base com.ixverel.wyblesdk app.sdk.base)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

mkdir -p "$JOUT" "$TARGET/assets"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$JOUT" -F "$TARGET/resources.ap_" \
  --output-text-symbols "$TARGET"

# Robolectric reads the manifest from test_config.properties (no merge of library manifests here)
cp "$MANIFEST" "$TARGET/AndroidManifest.xml"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$TARGET/assets/"
echo "aapt: R.java for $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages + app, $TARGET/resources.ap_"
