#!/usr/bin/env bash
# Builds what the Android tools would: unpacks each AAR that Maven copied to target/aars/<classes dir>,
# puts its classes.jar on that class path, links the manifest, res/ (the app's and the AARs') and
# assets/ with Debian's aapt into the resource APK, compiles the libraries' R classes, and points
# Robolectric at the APK. The app's own R.java and Manifest.java are the committed ones.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/r
res=() packages=()
for aar in $t/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir=$t/aar/$(basename "$aar" .aar)
  mkdir -p "$dir" $t/$scope
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d $t/$scope
  if [ -n "$(find "$dir/res" -type f 2>/dev/null)" ]; then
    # Debian's aapt takes an id in values.xml only as an item.
    sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$dir/res/values/values.xml"
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
mkdir -p $t/r $t/test-classes/com/android/tools
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ \
  -m -J $t/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm -r $t/r/nl
javac -nowarn -d $t/classes $(find $t/r -name R.java)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=nl.alririx.cloud
PROPERTIES
