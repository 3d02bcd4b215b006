#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the support library's AARs (their classes into target/classes, their res
# for aapt), then makes R, the resource apk, and the test config through which Robolectric reads them.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=
for aar in $(find $t/aar -name '*.aar' | sort); do
    d=$t/aar-x/${aar#$t/aar/}
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:com.google.android.gms.ads \
    -J $t/generated-sources/r -F $t/resources.ap_
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" "android_resource_apk=$PWD/$t/resources.ap_" \
    "android_custom_package=net.caldevel.der.com" > $t/test-classes/com/android/tools/test_config.properties
