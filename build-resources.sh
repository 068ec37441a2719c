#!/usr/bin/env bash
# Compiles src/main/res and every AAR's res with Debian's aapt against framework-res, writes R.java for the app
# and each library package (same ids), target/resources.ap_ and Robolectric's test_config.properties.
# Called by Maven in generate-sources, after copy-dependencies has put the AARs in target/aars/{main,test}.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
GEN=$T/generated-sources/r
rm -rf "$T/aar" "$GEN" "$T/public-res" "$T/r-pass1"
mkdir -p "$T/aar" "$GEN" "$T/public-res/values" "$T/r-pass1" "$T/classes" "$T/test-classes"

res_dirs=()
packages=()
for aar in "$T"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    dest=$T/test-classes
    [ -f "$T/aars/main/$name.aar" ] && dest=$T/classes
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'
    done
    # resources of the app's own AARs only
    [ "$dest" = "$T/classes" ] || continue
    if [ -d "$dir/res" ]; then
        # two forms that aapt 1 rejects
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]+)"[[:space:]]*/>#<attr name="\1"/>#g' {} +
        res_dirs+=(-S "$dir/res")
    fi
    package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ]; then
        packages+=("$package")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

link() { # $1: R.java output folder
    aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" -S "$T/public-res" -S src/main/res \
        "${res_dirs[@]}" --extra-packages "$extra" -J "$1" "${@:2}"
}

# Pass 1 finds the resource types. Then public.xml pins cardview's ids (src/main/java/androidx/cardview/R.java
# is that library's R) and gives every other type a pinned first entry in a free type slot.
link "$T/r-pass1"
python3 - "$T/r-pass1/com/example/screen_mirroring/R.java" src/main/java/androidx/cardview/R.java \
    "$T/public-res/values/public.xml" <<'EOF'
import re, sys
def classes(path):
    text, out = open(path).read(), {}
    for m in re.finditer(r'static final class (\w+)\s*\{(.*?)\n\s*\}', text, re.S):
        out[m.group(1)] = re.findall(r'int (\w+)\s*=\s*(\w+);', m.group(2))
    return out
app, pinned = classes(sys.argv[1]), classes(sys.argv[2])
pinned.pop('styleable', None)
lines, used = [], set()
for kind, fields in pinned.items():
    for name, value in fields:
        value = int(value, 0)
        used.add((value >> 16) & 0xff)
        name = name.replace('_', '.') if kind == 'style' else name
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
free = (t for t in range(2, 0x100) if t not in used)
for kind, fields in app.items():
    if kind in pinned or kind == 'styleable' or not fields:
        continue
    lines.append('    <public type="%s" name="%s" id="0x7f%02x0000"/>' % (kind, fields[0][0], next(free)))
open(sys.argv[3], 'w').write('<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
EOF
link "$GEN" -F "$T/resources.ap_"

config=$T/generated-test-resources/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.example.screen_mirroring
EOF
