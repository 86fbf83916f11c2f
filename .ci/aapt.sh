#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs copied to target/aar, links all resources with
# Debian's aapt into target/resources.ap_ and writes R.java for the app and for each library package.
set -euo pipefail
gen=$1 t=target x=target/aar/x
rm -rf "$gen" $x; mkdir -p "$gen" $t/classes $t/test-classes $x/ids/values
S=() libs=()
for a in $t/aar/test/*.aar; do
  n=$(basename "$a" .aar) d=$x/$(basename "$a" .aar) out=$t/test-classes
  unzip -qo "$a" -d "$d"
  [ -f $t/aar/main/$n.aar ] && out=$t/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  [ $out = $t/classes ] || continue
  libs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
  [ -d "$d/res" ] && S+=(-S "$d/res")
done
# aapt v1 fixes: <id name=..>, format on android: attrs, @id/x used but never declared
find $x -path '*/res/*' -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
{ echo '<resources>'; grep -rhoE '@id/[A-Za-z0-9_]+' $x src/main/res | sort -u | sed 's|@id/\(.*\)|<item type="id" name="\1"/>|'
  echo '</resources>'; } > $x/ids/values/ids.xml
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${S[@]}" -S $x/ids "${A[@]}" -J "$gen" -F $t/resources.ap_
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
r=$gen/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$r"
kinds=$(sed -n 's/.*public static class \([a-z]*\) {.*/\1/p' "$r")
for p in $(printf '%s\n' "${libs[@]}" | sort -u); do
  [ "$p" = "$app" ] && continue
  mkdir -p "$gen/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static class $k extends $app.R.$k {}"; done; echo "}"; } > "$gen/${p//.//}/R.java"
done
