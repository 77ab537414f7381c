#!/bin/bash
# Developer check: links the resources and compiles the whole tree with javac into a private temp dir
# (safe beside other checks; needs one `mvn generate-sources` first for target/aar and target/classpath.txt).
B=$(cd "$(dirname "$0")/.." && pwd)
D=$(mktemp -d /tmp/check.XXXXXX)
echo "check dir: $D"
bash "$B/android-build/prepare.sh" link "$D" 2>&1 | grep -v '^\s*$' || true
[ -f "$D/resources.ap_" ] || { echo "AAPT FAILED"; exit 1; }
find "$B/src/main/java" "$B/stubs/rangeseekbar" "$D/r" -name '*.java' > "$D/srcs" 2>/dev/null
mkdir -p "$D/classes"
javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 -d "$D/classes" \
  -cp "$B/target/aar-classes:$(cat "$B/target/classpath.txt")" @"$D/srcs" 2>&1
echo "javac exit: $?"
rm -rf "$D/classes"
