#!/usr/bin/env bash
# Unpacks the AARs copied by maven-dependency-plugin (classes into target/classes or
# target/test-classes) and links all resources with one aapt call (R sources + .ap_).
# Usage: unpack-aars.sh TARGET_DIR R_DIR APK   (run from the project root)
set -euo pipefail
target=$1 rdir=$2 apk=$3
work=$target/aars/x
mkdir -p "$work" "$target/classes" "$target/test-classes" "$rdir"

unpack() { # aar, classes dir
  local name dir
  name=$(basename "$1" .aar) dir=$work/$name
  if [ ! -f "$2/.aars/$name" ] || [ "$1" -nt "$2/.aars/$name" ]; then
    rm -rf "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    mkdir -p "$2/.aars" && touch "$2/.aars/$name"
  fi
}

res=() pkgs=()
for aar in "$target"/aars/main/*.aar; do
  unpack "$aar" "$target/classes"
  dir=$work/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/aars/test/*.aar; do
  if [ ! -f "$target/aars/main/$(basename "$aar")" ]; then unpack "$aar" "$target/test-classes"; fi
done

# aapt again only when the manifest, res, assets or an AAR changed
if [ -f "$apk" ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res src/main/assets "$target"/aars/main -newer "$apk" 2>/dev/null | head -1)" ]; then
  exit 0
fi
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$rdir" "$apk" && mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  -J "$rdir" --extra-packages "$extra" -F "$apk"
