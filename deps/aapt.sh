#!/usr/bin/env bash
# Compiles the app's resources with those of every unpacked AAR (deps/*/target/aar/*/res) by Debian's aapt:
# $2/resources.ap_ for Robolectric, and R.java in $3 for the app and each AAR package that reads its own resources.
set -e
root=$1
res=()
for d in "$root"/deps/*/target/aar/*/res; do res+=(-S "$d"); done
mkdir -p "$3"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$3" -F "$2/resources.ap_" \
  --extra-packages androidx.activity:androidx.autofill:androidx.compose.foundation:androidx.compose.material3:androidx.compose.ui:androidx.compose.ui.graphics:androidx.core:androidx.customview:androidx.customview.poolingcontainer:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.loader:androidx.navigation.common:androidx.navigation:androidx.savedstate:androidx.startup:androidx.viewpager:androidx.test.espresso.core:androidx.test.ext.junit:androidx.test.core
