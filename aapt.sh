#!/usr/bin/env bash
# Unpacks the support-library AARs and links all resources with aapt2:
# R classes for the app and each AAR package, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aapt && mkdir -p $T/aapt/res $T/classes $T/test-classes $T/generated-sources/r
packages=()
overlays=()
unpack() {  # $1 aar, $2 classes dir
  local name; name=$(basename "$1" .aar)
  local dir=$T/aapt/$name
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$T/aapt/res/$name.zip"
    overlays+=(-R "$T/aapt/res/$name.zip")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
}
for aar in $T/aar/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aar-test/*.aar; do  # test-scope AARs that main code does not have
  [ -e "$T/aar/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done
aapt2 compile --dir src/main/res -o $T/aapt/app.zip
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${overlays[@]}" --java $T/generated-sources/r --extra-packages "$extra" \
  -o $T/resources.ap_ $T/aapt/app.zip
