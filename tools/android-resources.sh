#!/usr/bin/env bash
# Unpacks the AAR dependencies and compiles the Android resources with Debian's aapt (v1).
# Run by exec-maven-plugin in generate-sources. Inputs: the AAR lists written just before by
# maven-dependency-plugin:build-classpath (':'-separated, Maven classpath order).
#
#   android-resources.sh <basedir> <build dir> <app package>
#
# Outputs:
#   <build>/classes/                classes.jar (+ libs/*.jar) of every compile/runtime AAR,
#                                   so javac and surefire see them (javac cannot read .aar)
#   <build>/test-classes/           classes.jar of test-only AARs (androidx.test:monitor, ...)
#   <build>/generated-sources/aapt/ R.java for the app package and for every library package
#                                   that has resources (same constant ids everywhere)
#   <build>/resources.ap_           resources.arsc + compiled res + binary manifest (Robolectric)
set -euo pipefail

BASE=$1
OUT=$2
PKG=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null 2>&1 || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

EXPLODED="$OUT/aar-exploded"
GEN="$OUT/generated-sources/aapt"
rm -rf "$EXPLODED" "$GEN"
mkdir -p "$EXPLODED/main" "$EXPLODED/test" "$GEN" "$OUT/classes" "$OUT/test-classes"

# Copy a jar's content (minus its manifest) into a class directory.
extract_jar() { unzip -q -o "$1" -d "$2"; rm -f "$2/META-INF/MANIFEST.MF"; }

main_list=$(cat "$OUT/aar-main.txt")
test_list=$(cat "$OUT/aar-test.txt")

res_args=(-S "$BASE/src/main/res")     # first -S wins on duplicates: app res first
extra=""                               # ':'-separated library packages for --extra-packages

IFS=':' read -r -a main_aars <<< "$main_list"
for aar in "${main_aars[@]}"; do
  [ -n "$aar" ] || continue
  dir="$EXPLODED/main/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && extract_jar "$dir/classes.jar" "$OUT/classes"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && extract_jar "$j" "$OUT/classes"; done
  if [ -d "$dir/assets" ] && [ -n "$(find "$dir/assets" -type f -print -quit)" ]; then
    echo "WARNING: assets of $(basename "$aar") are not packaged" >&2
  fi
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    # aapt2-only syntax that aapt v1 rejects:
    #   <id name="x"/>                         (lifecycle 2.3.x, savedstate 1.1.0) -> <item type="id" .../>
    #   <attr format="..." name="android:x"/>  (constraintlayout 2.1.4)           -> drop the format
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
      s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
    ' {} +
    res_args+=(-S "$dir/res")
    p=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] || { echo "no package attribute in $dir/AndroidManifest.xml" >&2; exit 1; }
    case ":$extra:" in *":$p:"*) ;; *) [ "$p" = "$PKG" ] || extra="${extra:+$extra:}$p" ;; esac
  fi
done

# Test-only AARs (from test-scoped dependencies such as Robolectric): classes only.
IFS=':' read -r -a test_aars <<< "$test_list"
for aar in "${test_aars[@]}"; do
  [ -n "$aar" ] || continue
  case ":$main_list:" in *":$aar:"*) continue ;; esac
  dir="$EXPLODED/test/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && extract_jar "$dir/classes.jar" "$OUT/test-classes"
done

opt_args=()
[ -d "$BASE/src/main/assets" ] && opt_args+=(-A "$BASE/src/main/assets")
[ -n "$extra" ] && opt_args+=(--extra-packages "$extra")

# -m -J: write R.java (ids are `public static final int` unless --non-constant-id is given)
# --auto-add-overlay: resources that exist only in a later -S dir are added, not rejected
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  "${opt_args[@]}" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

n_extra=$(awk -F: '{print NF}' <<< "$extra")
echo "aapt: R.java for $PKG + $n_extra library packages from $(( ${#res_args[@]} / 2 )) res dirs; $OUT/resources.ap_"
