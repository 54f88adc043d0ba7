#!/bin/bash
# Build step run by Maven: unpacks the AARs in target/aar (their jars into target/classes) and makes
# R for the app and each library, and the resource apk that Robolectric loads, with Debian's aapt.
set -e
cd target
rm -rf aars && mkdir -p aars classes generated-sources/r
res=() pkgs=()
for f in aar/*.aar; do
    d=aars/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d classes
    done
    if [ -d "$d/res" ]; then
        grep -rl '<id name=' "$d/res" | xargs -r sed -i 's|<id name="\([^"]*\)" */>|<item name="\1" type="id"/>|g'
        res+=(-S "$d/res")
    fi
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -A ../src/main/assets \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J generated-sources/r -F resources.ap_
