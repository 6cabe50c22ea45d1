#!/usr/bin/env bash
# Prepares what the Android Gradle plugin would: fetches the libraries of android-deps.txt (each
# without its own dependencies, whose published poms don't resolve together), unpacks their classes
# into target/classes (compile) or target/test-classes (test), and makes R and the resources apk
# with Debian's aapt. Run by the pom in generate-sources; the project root is the working folder.
set -euo pipefail
list=tools/android-deps.txt
t=target/android
mkdir -p "$t" target/classes target/test-classes target/generated-sources/r

if ! cmp -s "$list" "$t/fetched.txt"; then
  rm -rf "$t/lib" "$t/aar"
  {
    echo '<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>android-deps</artifactId><version>1</version><dependencies>'
    while IFS=: read -r g a v type scope; do
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$type</type><scope>$scope</scope><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done < "$list"
    echo '</dependencies></project>'
  } > "$t/pom.xml"
  mvn -q -B -f "$t/pom.xml" dependency:copy-dependencies -DincludeScope=test -DoutputDirectory=lib -Dmdep.prependGroupId=true
  while IFS=: read -r g a v type scope; do
    file="$t/lib/$g.$a-$v.$type"
    [ "$scope" = compile ] && classes=target/classes || classes=target/test-classes
    if [ "$type" = aar ]; then
      mkdir -p "$t/aar/$g.$a"
      unzip -qo "$file" classes.jar R.txt AndroidManifest.xml 'res/*' -d "$t/aar/$g.$a" 2>/dev/null || true
      file="$t/aar/$g.$a/classes.jar"
    fi
    [ -f "$file" ] && unzip -qo "$file" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' -d "$classes" 2>/dev/null || true
  done < "$list"
  # aapt 10 reads neither <id name=".."/> nor the attribute android:lStar.
  find "$t/aar" -path '*/res/values*/*.xml' -exec sed -i -e 's#<id name=#<item type="id" name=#g' -e '/android:lStar/d' {} +
  cp "$list" "$t/fetched.txt"
fi

resources=() packages=()
for dir in "$t"/aar/*/; do
  [ -d "$dir/res" ] && resources+=(-S "$dir/res")
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
  packages+=("$package")
done
# Tests run with the app's manifest plus the activity that Compose tests host their content in.
sed 's#</application>#<activity android:name="androidx.activity.ComponentActivity" android:exported="false"/></application>#' \
  src/main/AndroidManifest.xml > "$t/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$t/AndroidManifest.xml" -S src/main/res "${resources[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_" -J target/generated-sources/r \
  --custom-package com.dradalin.ui --extra-packages "$(IFS=:; echo "${packages[*]}")"

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/$t/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.sylevel.gainzmonk
EOF
