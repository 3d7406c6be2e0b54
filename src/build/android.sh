#!/bin/bash
# Android build step of one app module, run by maven-antrun-plugin in generate-sources (after
# dependency:copy-dependencies has put every AAR in target/aar-files):
#  1. target/src-main: links to the sources the module compiles, from its sources.txt (one path a
#     line under src/main/java or stubs/android; a line "!path" leaves that path out)
#  2. each AAR unzipped into target/aar/, its classes.jar (+ libs/*.jar) into target/classes
#  3. dedupe_attrs.py: one definition per attr across all res dirs (aapt v1 rejects re-definitions)
#  4. aapt (v1): R.java for the app package, the project's other R packages and every AAR package whose
#     code reads an R; target/resources.ap_ and test_config.properties for Robolectric
# res: the app's own (module/src/main/res) first, then the shared one (src/main/res), then the AARs';
# assets: src/main/assets merged with the module's.
# args: <root dir> <module dir> <target dir> <app package> [more R packages, colon-separated]
set -euo pipefail
ROOT=$1; BASE=$2; TARGET=$3; PKG=$4; MORE_R=${5:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$TARGET/generated-sources/r
CLASSES=$TARGET/classes
SRC=$TARGET/src-main
mkdir -p "$TARGET/aar" "$CLASSES" "$BASE/src/main/res" "$ROOT/src/main/res"

# 1. the module's source tree
rm -rf "$SRC"; mkdir -p "$SRC"
includes=(); excludes=()
while read -r line; do
  line=${line%%#*}; line=$(echo "$line" | xargs)
  [ -z "$line" ] && continue
  case $line in '!'*) excludes+=("${line#!}") ;; *) includes+=("$line") ;; esac
done < "$BASE/sources.txt"
for inc in "${includes[@]}"; do
  for top in "$ROOT/src/main/java" "$ROOT/stubs/android"; do
    [ -e "$top/$inc" ] || continue
    (cd "$top" && find "$inc" -type f \( -name '*.java' -o -name '*.kt' \)) | while read -r f; do
      for exc in "${excludes[@]}"; do
        case $f in "$exc"|"$exc"/*) continue 2 ;; esac
      done
      mkdir -p "$SRC/$(dirname "$f")"
      ln -sf "$top/$f" "$SRC/$f"
    done
  done
done

# 2. AARs
for f in "$TARGET"/aar-files/*.aar; do
  d=$TARGET/aar/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$CLASSES" -x 'META-INF/MANIFEST.MF'; fi
  done
done

aars=(); pkgs=()
for d in "$TARGET"/aar/*; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # an R class only for AARs whose code reads one
  if [ -n "$p" ] && [ "$p" != "$PKG" ] && [ -f "$d/classes.jar" ] \
     && grep -qa "${p//.//}/R\\$" < <(unzip -p "$d/classes.jar"); then pkgs+=("$p"); fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && aars+=("$d/res")
done

# 3. one definition per attr
python3 "$ROOT/src/build/dedupe_attrs.py" "$BASE/src/main/res" "$ROOT/src/main/res" -- "${aars[@]}"

# 4. aapt
rm -rf "$TARGET/assets"; mkdir -p "$TARGET/assets"
for a in "$ROOT/src/main/assets" "$BASE/src/main/assets"; do
  if [ -d "$a" ]; then cp -r "$a"/. "$TARGET/assets/"; fi
done
extra=$( (printf '%s\n' "${pkgs[@]}"; tr ':' '\n' <<<"$MORE_R") | grep -v '^$' | sort -u | paste -sd: -)
s_args=(); for r in "$BASE/src/main/res" "$ROOT/src/main/res" "${aars[@]}"; do s_args+=(-S "$r"); done
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${s_args[@]}" -A "$TARGET/assets" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$TARGET/resources.ap_"

mkdir -p "$TARGET/robolectric/com/android/tools"
cat > "$TARGET/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_merged_assets=$TARGET/assets
android_custom_package=$PKG
PROPS
echo "android.sh: $(find "$SRC" -type l | wc -l) sources; ${#aars[@]} AAR res dirs; R for $PKG + ${#pkgs[@]} AAR packages"
