#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin listed the AARs in target/aars.txt.
# 1. unzips each AAR into target/aar/N-name/ and its classes.jar (+ libs/*.jar) into target/classes,
# 2. compiles src/main/res + every AAR's res/ with aapt v1 into target/resources.ap_ (read by Robolectric through
#    src/test/resources/com/android/tools/test_config.properties) and writes R.java for the app and every AAR package.
set -eu
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "aapt.sh: installing aapt android-framework-res"
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
  else
    echo "aapt.sh: run 'apt-get install -y aapt android-framework-res unzip' first" >&2; exit 1
  fi
fi
T=target; R=$T/generated-sources/r
rm -rf $R $T/aar; mkdir -p $R $T/aar $T/classes
res=(); pkgs=(); i=0
IFS=: read -ra aars < $T/aars.txt || true  # no trailing newline
for aar in "${aars[@]}"; do
  d=$T/aar/$((i++))-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d"/res ]; then
    # aapt v1 knows <item type="id" name="x"/> but not aapt2's <id name="x"/>
    grep -rlZ '<id ' "$d"/res | xargs -0r sed -i -E 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g'
    res+=(-S "$d"/res)
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I $FW -J $R -F $T/resources.ap_ --extra-packages "$extra"
