#!/usr/bin/env bash
# Android resource step for a Maven-only build (called by exec-maven-plugin in generate-sources).
#  1. unpacks every AAR that Maven resolved (lists written by dependency:build-classpath),
#  2. extracts the AARs' classes.jar (and libs/*.jar) into target/aar-classes (main AARs) or
#     target/aar-test-classes (test-only AARs such as androidx.test:monitor); the POM puts those
#     directories on the class paths,
#  3. runs Debian's aapt 1 against API 29's framework-res.apk: R.java for the app package and for
#     every library package (--extra-packages), and the binary resource apk Robolectric loads.
#  4. rewrites the android.support references of the libraries built on it to androidx (build/Jetify.java).
# Usage: android-res.sh <basedir> <target dir> <main aar list> <all aar list> <main class path list>
set -euo pipefail
base=$1; target=$2; main_list=$3; all_list=$4; cp_list=$5
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
app_res=$base/src/main/res
gen=$target/generated-sources/aapt
aardir=$target/aar

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "android-res.sh: '$tool' not found (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }

mkdir -p "$aardir" "$gen" "$target/aar-classes" "$target/aar-test-classes"

# path list (':'-separated, as written by dependency:build-classpath) -> one path a line
aars() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep '\.aar$' || true; }

unpack() {  # $1 = .aar file; prints the unpacked dir
  local aar=$1 dir
  dir=$aardir/$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt 1 rejects <attr name="android:x" format="..."/> inside <declare-styleable> (aapt 2 ignores
      # the format): constraintlayout 2.x has such lines. Drop the format on android: attrs.
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      # material 1.2.1: inline aapt:attr, which aapt 1 can't compile; the eye toggles without the animation
      rm -f "$dir"/res/drawable/avd_show_password.xml "$dir"/res/drawable/avd_hide_password.xml
      [ -f "$dir/res/drawable/design_password_eye.xml" ] && perl -0pi -e 's#<transition[^>]*/>##g' "$dir/res/drawable/design_password_eye.xml"
    fi
    touch "$dir/.unpacked"
  fi
  echo "$dir"
}

put_on_classpath() {  # $1 = unpacked AAR dir, $2 = classes dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -n "$j" -d "$2"
  done
  return 0
}

res_args=(-S "$app_res")
packages=()
while read -r aar; do
  dir=$(unpack "$aar")
  put_on_classpath "$dir" "$target/aar-classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  # Generate R for each library that has symbols (its classes read <its package>.R)
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < <(aars "$main_list")

# library classes built on android.support -> androidx
java -cp "$target/tools/*" "$base/build/Jetify.java" "$target/aar-classes" $(tr ':' ' ' < "$cp_list")

# test-only AARs (in the full list, not in the main one): classes only
while read -r aar; do
  grep -qxF "$aar" <(aars "$main_list") && continue
  put_on_classpath "$(unpack "$aar")" "$target/aar-test-classes"
done < <(aars "$all_list")

extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$gen"; mkdir -p "$gen"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$manifest" \
  "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$gen" \
  --output-text-symbols "$target" \
  --extra-packages "$extra" \
  -F "$target/resources.ap_"
