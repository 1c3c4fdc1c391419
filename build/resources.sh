#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (and target/test-aars),
# puts their classes on the class path and links the app's res/ with theirs
# through aapt, which writes the R classes and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r
resdirs=()
unpack() { # aar, destination of its classes
  local aar=$1 out=$2 d=$T/aar/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    # aapt 1 knows only the long form of an id item
    # and neither a format given again to a framework attr nor an @id/ used before its @+id/
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' \
      -exec sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # android:lStar (API 31) is unknown to the API 29 framework that aapt links against
    [ -d "$d/res" ] && grep -rl 'android:lStar' "$d/res" | xargs -r sed -i 's# android:lStar="[^"]*"##g; /<item name="android:lStar"/d; s#<attr name="android:lStar"/>##g' || true
    [ -d "$d/res" ] && find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$out"
    # Kotlin finds a library's top-level functions (extensions) through its module file
    [ -f "$j" ] && { unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true; }
  done
  if [ "$out" = $T/classes ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resdirs+=(-S "$d/res"); fi
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do # the test scope's own AARs: their classes only
  [ -f "$a" ] && [ ! -f "$T/aars/$(basename "$a")" ] && unpack "$a" $T/test-classes
done
# the R of each AAR's own package (its classes read their resources through it), and of the
# packages whose R the app's files use
libpkgs=$(for d in $T/aar/*/; do
  [ -s "$d/R.txt" ] && [ -f "$T/aars/$(basename "$d").aar" ] && grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2
done; true)
pkgs=$(printf '%s\n' $libpkgs $(cat build/r-packages.txt) | sort -u | tr '\n' ':' | sed 's/:$//')
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I "$FW" --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_
# core reads ColorStateListItem_android_lStar; without the framework attr it reads the library's lStar
find $T/generated-sources/r -name R.java -exec sed -i -E 's#^( *)public static final int ColorStateListItem_lStar *= *([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar=\2;#' {} +
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calleren.launcher
P
