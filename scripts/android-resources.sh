#!/usr/bin/env bash
# Build step run by Maven (antrun, phase generate-sources):
#  1. unpacks every AAR dependency (copied to target/aar-files by maven-dependency-plugin),
#  2. patches library resources so that Debian's aapt 1 accepts them,
#  3. puts each AAR's classes.jar on the class path (unzipped into target/aar-classes, copied to target/classes),
#  4. links app + library resources with aapt into target/app.ap_ and R.java sources,
#  5. writes Robolectric's test_config.properties.
set -euo pipefail
export LC_ALL=C
target=${1:-target}
base=$(pwd)
aars=$target/aar
mkdir -p "$aars" "$target/classes" "$target/aar-classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  dir=$aars/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$f" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$f" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'assets/*' 'libs/*.jar' -d "$dir" 2>/dev/null || true
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec perl -pi -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="$1"#g' {} +
      find "$dir/res" -name '*.xml' -path '*layout*' -exec perl -pi -e 's#="\@id/#="\@+id/#g' {} +
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/aar-classes"
    done
    touch "$dir/.unpacked"
  fi
done

# library classes go on the compile and test class path
cp -a "$target/aar-classes/." "$target/classes/"

# library packages whose R classes the app and the libraries use; volley keeps the first commit's own R
pkgs=$(for m in "$aars"/*/AndroidManifest.xml; do
  [ -d "$(dirname "$m")/res" ] || continue
  perl -ne 'print "$1\n" if /package="([^"]+)"/' "$m"
done | grep -v -x -e com.android.volley -e com.quatezo.ecp | sort -u | paste -sd: -)

resdirs=()
[ -d src/main/res ] && resdirs+=(-S src/main/res)
for d in "$aars"/*/res; do [ -d "$d" ] && resdirs+=(-S "$d"); done
assets=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)

rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${resdirs[@]}" "${assets[@]}" \
  --extra-packages "$pkgs" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/app.ap_" -J "$target/generated-sources/r"
find "$target/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/app.ap_
android_custom_package=com.quatezo.ecp
PROPS
