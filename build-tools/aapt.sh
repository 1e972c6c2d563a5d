#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and makes R with Debian's aapt.
# Args: project dir, build dir, framework-res.apk
set -euo pipefail
base=$1; out=$2; fw=$3; gen="$out/generated-sources/r"
rm -rf "$gen" "$out/aar-x"; mkdir -p "$gen" "$out/aar-x" "$out/classes" "$out/test-classes"
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
explode() {  # <dir of .aar> <dest classes dir> <unpack root>
  local src=$1 dest=$2 root=$3 a d j; [ -d "$src" ] || return 0
  for a in "$src"/*.aar; do [ -f "$a" ] || continue
    d="$root/$(basename "$a" .aar)"; mkdir -p "$d" && x "$a" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$dest"; done
  done; rm -f "$dest/META-INF/MANIFEST.MF"; }
explode "$out/aar" "$out/classes" "$out/aar-x"
explode "$out/aar-test" "$out/test-classes" "$out/aar-x/test"
res=(-S "$base/src/main/res"); pkgs=()
for d in "$out"/aar-x/*/; do [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1); [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$fw" -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
