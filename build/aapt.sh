#!/bin/bash
# Build step (generate-sources): puts the unpacked AARs' classes on the class path, makes R and the
# resource package in one aapt call, and writes Robolectric's test_config.properties.
set -e
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
classes="$target/classes"
mkdir -p "$classes" "$target/generated-sources/r" "$target/test-config/com/android/tools"

for file in "$target"/aar-files/*.aar; do
    dir="$target/aars/$(basename "$file" .aar)"
    [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$file" -d "$dir"; }
done

res_args=()
packages=()
for aar in "$target"/aars/*/; do
    name="$(basename "$aar")"
    if [ ! -f "$aar/.classes-unpacked" ]; then
        [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$classes"
        for jar in "$aar"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        touch "$aar/.classes-unpacked"
    fi
    # androidx res clash with support-compat's (attribute fontStyle): only these AARs' res go to aapt
    case "$name" in
        com.android.support.*|com.github.bumptech.glide.*|de.hdodenhof.*)
            if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
                res_args+=(-S "$aar/res")
                pkg="$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
                [ -n "$pkg" ] && packages+=("$pkg")
            fi
            ;;
    esac
done

assets_args=()
[ -d "$root/src/main/assets" ] && assets_args=(-A "$root/src/main/assets")
# WorkManager and androidx.startup read their own R (their resources are in src/main/res)
packages+=(androidx.work androidx.startup)
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" "${assets_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=me.justin.douliao
PROPS
