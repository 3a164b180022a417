# The Android steps Maven lacks; maven-antrun-plugin runs it (bash android-res.sh) in generate-sources, after
# dependency:build-classpath wrote every AAR of the build (all scopes, Maven's order) to target/aars.txt.
#  1. unpacks each AAR; its classes.jar and libs/*.jar go into target/classes, where kotlinc, javac
#     and surefire find them (Maven puts no AAR on a class path);
#  2. Debian's aapt compiles src/main/res with every AAR's res/ (earlier -S wins a clash: the app,
#     then the AARs in Maven's order) into target/resources.ap_ and writes R.java for the app
#     package and for each library package whose classes read their own R;
#  3. javac compiles those R classes into target/classes;
#  4. writes com/android/tools/test_config.properties, which Robolectric reads from the test class path.
# usage: android-res.sh <basedir> <build dir>            needs: aapt, android-framework-res, unzip
set -euo pipefail
B=$1 T=$2
L=$T/aars.txt X=$T/aar G=$T/generated-sources/r C=$T/classes APK=$T/resources.ap_ STAMP=$T/classes/.android-res
M=$B/src/main/AndroidManifest.xml CFG=$T/test-classes/com/android/tools/test_config.properties
IN=("$B/src/main/res" "$M" "$L" "$0"); [ -d "$B/src/main/assets" ] && IN+=("$B/src/main/assets")
if [ -f "$STAMP" ] && [ -f "$CFG" ] && [ -z "$(find "${IN[@]}" -newer "$STAMP" -print -quit)" ]; then
  exit 0                                                   # nothing changed since the last run
fi
rm -rf "$X" "$G"; mkdir -p "$X" "$G" "$C" "$(dirname "$CFG")"
S=() i=0
for f in $(tr ':' ' ' < "$L"); do
  i=$((i + 1)); d=$X/$(printf %03d $i)-$(basename "$f" .aar); mkdir -p "$d"
  unzip -qo "$f" -d "$d" classes.jar 'libs/*.jar' 'res/*' 2>/dev/null || [ $? -eq 11 ]   # 11: no libs/ or res/
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$C" -x META-INF/MANIFEST.MF 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$d/res" ]; then
    # AARs are built for aapt2; aapt (v1) wants <item type="id">, no format on an android: attr and
    # no @id/ reference ahead of its @+id/
    find "$d/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' -e 's#"@id/#"@+id/#g' {} +
    S+=(-S "$d/res")
  fi
done
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$M" | head -1)
EXTRA=$(for j in "$X"/*/classes.jar; do unzip -p "$j"; done | grep -aoE '[a-z][a-zA-Z0-9_/]*/R\$[a-z]+' \
  | sed 's#/R\$[a-z]*$##' | tr / . | grep -vxF -e android -e "$PKG" | sort -u | paste -sd: - || true)
A=(); if [ -d "$B/src/main/assets" ]; then A=(-A "$B/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$M" -S "$B/src/main/res" "${S[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" -J "$G" -F "$APK"
"${JAVA_HOME:+$JAVA_HOME/bin/}javac" -nowarn -encoding UTF-8 -d "$C" $(find "$G" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' "$M" "$APK" "$PKG" > "$CFG"
touch "$STAMP"
