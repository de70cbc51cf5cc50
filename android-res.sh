#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied all AARs to target/aar/.
# 1) unpacks each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes
#    (the output directory is on every compile and test class path, for kotlinc, javac and surefire)
# 2) merges app res + all AAR res (and assets) with Debian's aapt -> R.java for the app + every library package, resources apk
# 3) writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=$B/target
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$T/generated-sources/r; CFG=$T/test-classes/com/android/tools
ex() { if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2" -x 'META-INF/MANIFEST.MF'; else mkdir -p "$2"; (cd "$2" && jar xf "$1"); rm -f "$2/META-INF/MANIFEST.MF"; fi; }
pkg() { tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'; }
AST=$T/merged-assets
rm -rf "$GEN" "$AST" "$T/src-main"; mkdir -p "$GEN" "$CFG" "$T/classes" "$AST"
RES=(-S "$B/src/main/res"); PKGS=()
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; ex "$aar" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && ex "$j" "$T/classes"; done
  if [ -d "$d/res" ]; then
    # aapt (v1) dialect: <id name=x/> -> <item type="id" name=x/>; no format= on android: attrs in declare-styleable
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id([[:space:]]+name="[^"]*"[[:space:]]*)/>#<item type="id"\1/>#g' \
      -e 's#<id([[:space:]]+name="[^"]*"[[:space:]]*)>([^<]*)</id>#<item type="id"\1>\2</item>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # aapt (v1) needs an id declared before use: @id/ -> @+id/ in layouts, xml, etc.
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$AST/"
  p=$(pkg "$d/AndroidManifest.xml"); [ -n "$p" ] && PKGS+=("$p")
done
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$AST/"   # app assets win
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" "${RES[@]}" -A "$AST" \
  -J "$GEN" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
cat > "$CFG/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$(pkg "$B/src/main/AndroidManifest.xml")
P
echo "android-res: ${#PKGS[@]} AAR packages, $(find "$GEN" -name R.java | wc -l) R.java files, $(stat -c %s "$T/resources.ap_") byte resource apk"
