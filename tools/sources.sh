#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources: $1 = project dir, $2 = output source dir.
# Copies src/main/java and stubs/java into $2, leaving out each path named in build-excludes.txt
# (one path a line, relative to src/main/java; '#' starts a comment). The build compiles only $2.
set -euo pipefail
P="$1"; OUT="$2"
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$P/src/main/java/." "$OUT/"
[ -d "$P/stubs/java" ] && cp -r "$P/stubs/java/." "$OUT/"
n=0
while IFS= read -r line || [ -n "$line" ]; do
  line="${line%%#*}"; line="$(echo "$line" | xargs)"
  [ -z "$line" ] && continue
  rm -rf "$OUT/$line"; n=$((n+1))
done < "$P/build-excludes.txt"
echo "sources.sh: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) source files, $n excluded"
