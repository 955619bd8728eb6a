# Run by Maven: unzips the AARs, makes R.java and resources.ap_, writes Robolectric's config.
set -e
cd target
res=() pkgs=()
for aar in aars/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d libs -x 'META-INF/*'
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
mkdir -p gen assets test-classes/com/android/tools
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J gen --extra-packages "$extra" -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_merged_assets=$PWD/assets
android_custom_package=com.ralvavik.allbrand
END
