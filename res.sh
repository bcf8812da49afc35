#!/bin/sh
# Run by Maven at generate-sources. Unpacks each library AAR (its classes.jar and libs/*.jar into
# target/classes) and runs Debian's aapt once over the app's res and every library's res, so that
# target/app.ap_ and the R classes of the app and of every library share one set of ids.
# aapt only knows API 29: library folders for API 30+ are dropped, aapt2's <id name="x"/> is
# rewritten, and androidx.core's android:lStar attribute is removed (its R field is aliased).
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/gen
mkdir -p $T/aar-x $T/gen $T/classes
RES="-S src/main/res"
PKGS=""
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $T/classes; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes; fi; done
  if [ -d "$d/res" ]; then
    rm -rf "$d"/res/*-v3[0-9]*
    find "$d/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"/>#<item name="\1" type="id"/>#g' -e 's#android:lStar="[^"]*"##g' -e '/<attr name="android:lStar"/d' {} +
    RES="$RES -S $d/res"
  fi
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml $RES -I $FW \
  -J $T/gen -F $T/app.ap_ --extra-packages "${PKGS#:}"
CORE_R=$T/gen/androidx/core/R.java
sed -i 's#\(public static final int ColorStateListItem_lStar=\([0-9]*\);\)#\1 public static final int ColorStateListItem_android_lStar=\2;#' $CORE_R
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/gen -name R.java)
