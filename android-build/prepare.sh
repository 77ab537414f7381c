#!/bin/bash
# Android build step run by Maven at generate-sources (and by check.sh):
# jetifies old support-library AARs, unpacks every AAR (classes into target/classes, test AARs into
# target/test-classes), fixes what Debian's aapt can't read, merges the manifests, links all resources
# with aapt against the framework, writes R for the app and each library, and Robolectric's config.
#   prepare.sh            full step into target/
#   prepare.sh link DIR   only the resource link, into DIR (R sources in DIR/r, DIR/resources.ap_)
set -euo pipefail
B=$(cd "$(dirname "$0")/.." && pwd)
T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk
PKG=es.welreria.farmaciareig_ecomm
U=$T/aar

unpack() { # $1 aar dir, $2 classes dir, $3 unpack dir
  mkdir -p "$3" "$2" "$T/aar-classes"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); d=$3/$name
    [ -d "$d" ] && continue
    mkdir -p "$d"; (cd "$d" && unzip -qo "$aar")
    if [ -f "$d/classes.jar" ] && [ "$(unzip -Z1 "$d/classes.jar" | grep -c '^android/support/')" = 0 ] && \
       [ "$(unzip -p "$d/classes.jar" | grep -ac 'android/support/')" != 0 ]; then
      java -cp "$T/jetifier/*" "$B/android-build/Jetify.java" "$aar" "$T/jetified-$name.aar"
      rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$T/jetified-$name.aar")
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] || continue
      (cd "$2" && unzip -qo "$j" && rm -rf META-INF)
      [ "$2" = "$T/classes" ] && (cd "$T/aar-classes" && unzip -qo "$j" && rm -rf META-INF)
    done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
        -e '/<attr name="android:lStar"\s*\/>/d' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#="@id/#="@+id/#g' {} +
    fi
  done
}

link() { # $1 output dir
  local O=$1 res=() pkgs=() mans=()
  mkdir -p "$O/r"
  for d in "$U"/*/; do
    [ -f "$d/AndroidManifest.xml" ] || continue
    mans+=("$d/AndroidManifest.xml")
    if [ -d "$d/res" ]; then
      res+=(-S "$d/res")
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      pkgs+=("$p")
    fi
  done
  python3 "$B/android-build/merge_manifest.py" "$B/src/main/AndroidManifest.xml" "$O/AndroidManifest.xml" "$PKG" "${mans[@]}"
  local extra; extra=$(printf '%s\n' com.lorlavan.tpvvinapplibrary "${pkgs[@]}" | sort -u | paste -sd:)
  aapt package -f -m --auto-add-overlay -M "$O/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
    -I "$FW" -J "$O/r" -F "$O/resources.ap_" --extra-packages "$extra"
  grep -rl 'int ColorStateListItem_lStar' "$O/r" | xargs -r sed -i -E \
    's#^(\s*)public static final int ColorStateListItem_lStar = #\1public static final int ColorStateListItem_android_lStar = styleable.ColorStateListItem_lStar;\n\1public static final int ColorStateListItem_lStar = #'
}

if [ "${1:-}" = link ]; then link "$2"; exit 0; fi
unpack "$T/aars" "$T/classes" "$U"
unpack "$T/test-aars" "$T/test-classes" "$T/test-aar"
if [ -f "$T/resources.ap_" ] && [ -d "$T/generated-sources/r" ] && \
   [ -z "$(find "$B/src/main/res" "$B/src/main/AndroidManifest.xml" -newer "$T/resources.ap_" | head -1)" ]; then
  exit 0
fi
link "$T"
mkdir -p "$T/generated-sources" "$T/test-classes/com/android/tools"
rm -rf "$T/generated-sources/r"; mv "$T/r" "$T/generated-sources/r"
printf 'android_resource_apk=%s\nandroid_custom_package=%s\nandroid_merged_manifest=%s\n' \
  "$T/resources.ap_" "$PKG" "$T/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"
