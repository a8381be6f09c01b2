#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (their classes into target/classes, and
# Robolectric's own test AARs into target/test-classes), then runs aapt over the app's resources
# and the AARs' resources: R.java for the app and each library package, and the resource package
# that Robolectric reads. Skipped when nothing changed since the last run.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
stamp=$T/aar/.done
if [ -f "$stamp" ] && [ -z "$(find $T/aars $T/test-aars src/main/res src/main/AndroidManifest.xml build/android-res.sh -newer "$stamp" -print -quit)" ]; then
  exit 0
fi
rm -rf $T/aar
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
unpack() { # aar, classes dir
  local n dir
  n=$(basename "$1" .aar); dir=$T/aar/$n
  mkdir -p "$dir"; (cd "$dir" && jar xf "../../../$1")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$2" && jar xf "../../$j" && rm -rf META-INF); fi
  done
}
for f in $T/aars/*.aar; do unpack "$f" $T/classes; done
for f in $T/test-aars/*.aar; do unpack "$f" $T/test-classes; done
# Dependents before their dependencies, so a library's own values win over those it builds on.
order="com.mikepenz.materialdrawer com.mikepenz.materialize com.mikepenz.fastadapter-extensions-expandable
 com.mikepenz.fastadapter-commons com.mikepenz.fastadapter com.mikepenz.iconics-core
 com.github.arimorty.floatingsearchview com.bartoszlipinski.viewpropertyobjectanimator
 com.android.support.design com.android.support.appcompat-v7 com.android.support.recyclerview-v7
 com.android.support.cardview-v7 com.android.support.transition com.android.support.support-fragment
 com.android.support.support-core-ui com.android.support.swiperefreshlayout com.android.support.drawerlayout
 com.android.support.coordinatorlayout com.android.support.support-vector-drawable
 com.android.support.animated-vector-drawable com.android.support.support-core-utils
 com.android.support.support-compat com.github.bumptech.glide.glide"
res=()
for n in $order; do
  if [ -d $T/aar/$n/res ]; then res+=(-S $T/aar/$n/res); fi
done
aapt package -f -m --auto-add-overlay \
  --min-sdk-version "${1:-16}" --target-sdk-version "${2:-34}" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.compat:android.support.v7.recyclerview:android.support.v7.cardview:android.support.coordinatorlayout:android.support.transition:com.mikepenz.materialdrawer:com.mikepenz.materialize:com.mikepenz.iconics.core:com.mikepenz.fastadapter:com.arlib.floatingsearchview:com.bartoszlipinski.viewpropertyobjectanimator:com.bumptech.glide
touch "$stamp"
