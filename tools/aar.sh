#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#   $1 = target dir, $2 = src/main dir (AndroidManifest.xml + res/), $3 = app package
# Needs: unzip, aapt (Debian package aapt), /usr/share/android-framework-res/framework-res.apk
set -euo pipefail
T="$1"; MAIN="$2"; PKG="$3"
FW=/usr/share/android-framework-res/framework-res.apk
AAPT=${AAPT:-aapt}

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unzip_classes() { # $1 = unpacked aar dir, $2 = destination classes dir
  local d="$1" out="$2"
  # keep META-INF/*.kotlin_module: Kotlin needs them for top-level/extension functions of -ktx libs
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out" >/dev/null; fi
  if [ -d "$d/libs" ]; then
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" >/dev/null; done
  fi
  return 0
}

# 0. unzip each .aar copied by dependency:copy-dependencies into its own folder
for kind in main test; do
  for f in "$T/aar/$kind-files"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    if [ ! -d "$T/aar/$kind/$n" ]; then
      mkdir -p "$T/aar/$kind/$n"
      unzip -qo "$f" -d "$T/aar/$kind/$n" -x 'jni/*' 'proguard.txt' 'lint.jar' >/dev/null 2>&1 || { echo "unzip failed: $f" >&2; exit 1; }
      # make aapt2-era values XML digestible by the old aapt (v1):
      #  - <id name="x"/>                       -> <item type="id" name="x"/>
      #  - <attr format="float" name="android:alpha"/> inside declare-styleable -> no format
      if [ -d "$T/aar/$kind/$n/res" ]; then
        find "$T/aar/$kind/$n/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
        #  - forward references "@id/x" (x declared later by @+id) are errors in aapt v1
        find "$T/aar/$kind/$n/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
      fi
    fi
  done
done

# 1. main (compile/provided) AARs -> target/classes; remember res dirs and packages
RES_ARGS=()
PKGS=()
for d in "$T"/aar/main/*/; do
  d="${d%/}"
  unzip_classes "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # only libraries with resources get an R class (R.txt non-empty)
    if [ -n "$p" ] && [ -s "$d/R.txt" ]; then PKGS+=("$p"); fi
  fi
done

# 2. test-only AARs (e.g. androidx.test:monitor from Robolectric) -> target/test-classes
for d in "$T"/aar/test/*/; do
  d="${d%/}"; n=$(basename "$d")
  [ -d "$T/aar/main/$n" ] && continue
  unzip_classes "$d" "$T/test-classes"
done
# test AARs are built with Kotlin >= 1.9: their module files only upset kotlinc 1.7
rm -f "$T"/test-classes/META-INF/*.kotlin_module

# 3. assets: the app's, then each main AAR's (e.g. libphonenumber's metadata) where the app has none
rm -rf "$T/assets"; mkdir -p "$T/assets"
if [ -d "$MAIN/assets" ]; then cp -r "$MAIN/assets/." "$T/assets/"; fi
for d in "$T"/aar/main/*/; do
  if [ -d "$d/assets" ]; then cp -rn "$d/assets/." "$T/assets/"; fi
done

# aapt: app res first (highest priority), then every library res folder as overlay
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
"$AAPT" package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$MAIN/AndroidManifest.xml" \
  -A "$T/assets" \
  -I "$FW" \
  -S "$MAIN/res" "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  --output-text-symbols "$T" \
  -F "$T/resources.ap_"

# 4. Robolectric: tell it where the merged resources/manifest are
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MAIN/AndroidManifest.xml
android_custom_package=$PKG
EOF
echo "aar.sh: ${#RES_ARGS[@]} res args, ${#PKGS[@]} library R packages"
