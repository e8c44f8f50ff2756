#!/usr/bin/env bash
# Unpacks each AAR in target/aars of the module given as $1 into target/aar/<name>/ (classes, R.txt,
# manifest, res) and all of their jars into target/classes, then makes the resources readable by aapt 1.
set -e
cd "$1"
rm -rf target/aar
mkdir -p target/aar target/classes
for f in target/aars/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  unzip -qo "$f" classes.jar 'libs/*.jar' R.txt AndroidManifest.xml 'res/*' -d "$d" || [ $? -eq 11 ]
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d target/classes; fi
  done
done
find target/aar -path '*/res/values*/*.xml' -exec sed -i \
  -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
  -e '/<attr name="android:lStar"\s*\/>/d' {} +
