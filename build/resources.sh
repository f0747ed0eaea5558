#!/bin/bash
# Unpacks the AAR dependencies, puts their classes beside ours, compiles all resources with Debian's
# aapt and writes R as Java sources.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for a in $T/aars/*.aar; do d=$T/aars/$(basename $a .aar); [ -d $d ] || unzip -qo $a -d $d; done
# Debian's aapt and framework-res stop at API 29: drop newer qualifiers and attributes, read <id> tags as items.
find $T/aars -path "*/res/*-v3[0-9]*" -prune -exec rm -rf {} +
sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' $T/aars/*/res/values/values.xml
sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g' $T/aars/*/res/values/values.xml
find $T/aars/*/res/layout* -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} + 2>/dev/null || true
grep -rl "<id name" $T/aars/*/res 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"></id>#<item type="id" name="\1"/>#g'
for j in $T/aars/*/classes.jar $T/aars/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'; done
RES=(-S src/main/res); PKGS=()
for d in $T/aars/*/; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && PKGS+=("$p")
done
rm -rf $T/r-tmp; mkdir -p $T/r-tmp
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r-tmp -F $T/resources.ap_
# Every library gets the same merged R under its own package, as a Gradle build would give it.
OWN=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
for p in $OWN "${PKGS[@]}"; do
  mkdir -p $T/generated-sources/r/${p//.//}
  sed "s/^package .*;/package $p;/" $T/r-tmp/R.java > $T/generated-sources/r/${p//.//}/R.java
done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$OWN
P
