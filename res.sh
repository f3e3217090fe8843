#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml): unpacks the AARs that Maven resolved,
# puts the app's library classes into target/classes and the test-only ones into
# target/test-aar-classes, then has aapt make R and target/resources.ap_ from the app's res/ and
# the libraries' res/.
set -euo pipefail
target=$1
top=$(dirname "$0")
aars=$target/aars
rm -rf "$aars" "$target/test-aar-classes"
mkdir -p "$aars" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
main=":$(cat "$target/aars-main.txt"):"
res=() packages=() i=0
for aar in $(tr ':' ' ' <"$target/aars-test.txt"); do
  i=$((i + 1)); dir=$aars/$i-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [[ $main == *":$aar:"* ]]; then out=$target/classes; else out=$target/test-aar-classes; fi
  [[ -f $dir/classes.jar ]] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$out"
  [[ -d $dir/res && -n $(ls -A "$dir/res") ]] && res+=(-S "$dir/res")
  [[ -s $dir/R.txt ]] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
