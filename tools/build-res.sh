#!/bin/bash
# Unpacks the androidx AARs that Maven copied to target/aars, links the app's and their resources
# with Debian's aapt (v1) into target/aapt/resources.ap_ for Robolectric, compiles aapt's R classes
# and unpacks every classes.jar into target/classes, where javac and surefire find them.
set -e
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars" unpacked="$target/aar-unpacked" gen="$target/generated-sources/r"
rm -rf "$unpacked" "$gen" && mkdir -p "$unpacked" "$gen" "$target/aapt" "$target/classes" "$target/native"

res_args=(-S "$base/src/main/res")
packages=(com.elmeza.sdk.octopiplayer)
for aar in "$aars"/*.aar; do
    dir="$unpacked/$(basename "$aar" .aar)"
    unzip -q -o "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$target/classes"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    [ -d "$dir/res" ] || continue
    # aapt v1 quirks: bare <id> tags, formats on android: attrs, and android:lStar (API 31),
    # unknown to the API 29 framework-res.apk.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e '/<item name="android:lStar">/d' -e '/<attr name="android:lStar"\s*\/>/d' {} +
    grep -rl 'android:lStar' "$dir/res" | xargs -r sed -i -E 's# android:lStar="[^"]*"##g'
    res_args+=(-S "$dir/res")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -F "$target/aapt/resources.ap_" -J "$gen"
# With android:lStar gone, androidx.core's ColorStateListItem_android_lStar index points at the
# ColorStateListItem_lStar attribute that core reads when the android one is absent.
find "$gen" -name R.java -exec sed -i -E \
    's#^(\s*public static final int ColorStateListItem)_lStar( = [0-9]+;)#&\n\1_android_lStar\2#' {} +
javac -nowarn -d "$target/classes" $(find "$gen" -name R.java)
