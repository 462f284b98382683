#!/usr/bin/env bash
# aapt-package.sh MANIFEST APP_RES AARS_DIR GEN_DIR APK_OUT EXTRA_R_PACKAGES TABLE_DIR...
# Compiles the app's res/ with every exploded AAR's res/ (Debian's aapt 1, API 29 framework-res) into
# GEN_DIR/**/R.java (app package, one R per library package and per package in EXTRA_R_PACKAGES
# (colon-separated), same ids) and APK_OUT (resource apk). A first pass lists the defined resources;
# tools/PublicXml.java then pins those that the code's id tables (TABLE_DIRs) name at the tables' ids.
set -euo pipefail
manifest=$1; appres=$2; aars=$3; gen=$4; apk=$5; own=$6; shift 6; tables=("$@")
fw=/usr/share/android-framework-res/framework-res.apk
here=$(cd "$(dirname "$0")" && pwd)
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
work=$(dirname "$apk")/aapt-work; rm -rf "$work"; mkdir -p "$work/res"
cp -r "$appres"/. "$work/res/"
args=(-S "$work/res"); pkgs=()
for d in "$aars"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then pkgs+=("$p"); fi
  fi
done
extra=$( (printf '%s\n' "${pkgs[@]}"; tr ':' '\n' <<<"$own") | grep -v '^$' | sort -u | paste -sd: -)
assets=(); [ -d "$(dirname "$manifest")/assets" ] && assets=(-A "$(dirname "$manifest")/assets")
mkdir -p "$work/gen1" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -I "$fw" -J "$work/gen1" \
  --output-text-symbols "$work" "${args[@]}"
java "$here/PublicXml.java" "$work/R.txt" "$work/res/values/public.xml" "${tables[@]}"
rm -rf "$gen"; mkdir -p "$gen"
# The resource apk is a debug build's (--debug-mode marks its manifest debuggable): the tests and the
# start command run it.
aapt package -f -m --auto-add-overlay --no-version-vectors --debug-mode \
  -M "$manifest" -I "$fw" -J "$gen" -F "$apk" --extra-packages "$extra" "${assets[@]}" "${args[@]}"
# lStar fix-up (only with core >= 1.7): android:lStar was removed from res; alias the field the
# library classes read to the app-namespace lStar slot of the same styleable.
find "$gen" -name R.java -exec sed -i 's/^\([[:space:]]*\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +
