#!/usr/bin/env bash
set -e
R=$PWD/src/main/java/com/talrolio/collectionsapp/R.java G=target/gen
rm -rf $G; mkdir -p $G/res/drawable $G/res/raw
for p in expo-router@5 @react-navigation/elements@2 @expo/vector-icons@14; do
  d=$G/node_modules/${p%@*}; mkdir -p $d
  tar xzf $G/$(npm pack -q $p --pack-destination $G) -C $d --strip-components=1
done
for f in $(cd $G && find node_modules -name '*.png' -o -name '*.ttf'); do
  n=$(echo ${f%.*} | tr A-Z/ a-z_ | tr -cd a-z0-9_) t=drawable
  [[ $f == *.ttf ]] && t=raw
  grep -q " $n = " $R && cp $G/$f $G/res/$t/$n.${f##*.}
done
awk '/class [a-z]+ /{t=$5} /static int/{n=$4; if(t=="style")gsub("_",".",n); print "com.talrolio.collectionsapp:" t "/" n " = " substr($6,1,10)}' $R > $G/ids.txt
aapt2 compile --dir src/main/res -o $G/main.zip
aapt2 compile --dir $G/res -o $G/lib.zip
aapt2 link -o target/app.apk --manifest src/main/AndroidManifest.xml --stable-ids $G/ids.txt \
  -I $1/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar $G/main.zip $G/lib.zip
a=($1/androidx/test/monitor/*/monitor-*.aar)
unzip -p ${a[-1]} classes.jar > target/monitor.jar
