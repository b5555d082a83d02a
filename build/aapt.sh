#!/bin/sh
# Unpacks each .aar dependency (classes into target/classes, res for aapt) and makes R and resources.ap_.
set -e
base="$1"; target="$2"; framework="$3"
mkdir -p "$target/classes" "$target/generated-sources/aapt" "$target/aar-x"
res=""; pkgs=""
for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); dir="$target/aar-x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && jar xf "$dir/classes.jar"); fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res="$res -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    pkgs="$pkgs${pkgs:+:}$pkg"
  fi
done
rm -rf "$target/classes/META-INF"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$target/generated-sources/aapt" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" $res ${pkgs:+--extra-packages $pkgs} \
  $(if [ -d "$base/src/main/assets" ]; then echo -A "$base/src/main/assets"; fi) \
  -I "$framework" -F "$target/resources.ap_"
