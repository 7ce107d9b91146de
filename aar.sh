#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar: their classes go into target/classes
# (test-scope ones into target/test-classes), and aapt makes R for the app and each library,
# and the resource apk that Robolectric reads, from the app's res and theirs.
set -e
cd target
res=""
pkgs=""
for aar in aar/*/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  case $aar in aar/test/*) out=test-classes ;; *) out=classes ;; esac
  mkdir -p $out
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d $out
  if [ $out = classes ]; then
    [ ! -d "$dir/res" ] || res="$res -S $dir/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
  fi
done
mkdir -p generated-sources/aapt
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/aapt \
  --extra-packages "${pkgs#:}" -F resources.ap_
