#!/usr/bin/env bash
# Unpacks each AAR that copy-dependencies put in target/aar: its classes go into target/classes,
# its res/ is compiled with src/main/res by aapt into the R classes and target/app.ap_.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d target/classes -x 'META-INF/*'; fi
  done
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" "${res[@]}" \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/app.ap_
