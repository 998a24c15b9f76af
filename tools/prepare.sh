#!/usr/bin/env bash
# Build preparation: the sources to compile (src/main/java and stubs/, less tools/excluded.txt) into target/src,
# unpacked AARs onto the class path, and the resources linked with Debian's aapt into one resource APK and R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; rm -rf $t/src; mkdir -p $t/classes $t/generated-sources/r $t/src
for root in src/main/java stubs; do
  tar -C $root -cf - --exclude-from=tools/excluded.txt . | tar -C $t/src -xf -
done
res=(); pkgs=(app app.res app.editor com.lanrator.lib.constant com.yalantis.ucrop gradient.picker com.privevel.mygallery)
rm -f $t/removed-attrs.json
for f in $t/aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d $t/classes || [ $? -eq 11 ]; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    python3 tools/prep_res.py "$d/res"
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
python3 tools/prep_res.py --fix-r $t/removed-attrs.json $t/generated-sources/r
