#!/usr/bin/env bash
# Android glue for a Maven-only build. Called by maven-antrun-plugin in generate-sources,
# after maven-dependency-plugin copied every AAR (repository layout) into
#   target/aars/main (compile scope)  and  target/aars/test (test-only scope).
# 1. unpacks each .aar next to itself (x.aar -> x/)
# 2. classes.jar (+ libs/*.jar) of main AARs -> target/classes, of test AARs -> target/test-classes
# 3. aapt (v1): target/generated-sources/r/**/R.java (app + one R per library package)
#               target/app.ap_ (binary resources + manifest + assets, read by Robolectric)
set -euo pipefail
cd "$1"
T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }

extract() { # extract ZIP into DIR (unzip if installed, else the JDK's jar tool)
  local src; src=$(realpath "$1")
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$src" -d "$2"
  else (cd "$2" && jar xf "$src"); fi
}

for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  [ -d "$T/aars/$scope" ] || continue
  while IFS= read -r aar; do
    d=${aar%.aar}
    rm -rf "$d" && extract "$aar" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$out"
    done
  done < <(find "$T/aars/$scope" -name '*.aar' | sort)
done

res_args=(-S src/main/res)          # app resources first: leftmost -S wins
pkgs=()
while IFS= read -r manifest; do
  d=$(dirname "$manifest")
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then       # library code references <package>.R
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)")
  fi
done < <(find "$T/aars/main" -name AndroidManifest.xml | sort)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
"$AAPT" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/app.ap_" \
  --extra-packages "$extra"
echo "aapt: $((${#res_args[@]} / 2)) res dirs, extra packages: $extra"
