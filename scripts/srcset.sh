#!/bin/bash
# Lays out the sources the build compiles in target/srcset: src/main/java and stubs/java,
# less the first commit's files listed in build-excludes.txt (paths under src/main/java).
set -e
cd "$(dirname "$0")/.."
rm -rf target/srcset && mkdir -p target/srcset
grep -v '^\s*\(#\|$\)' build-excludes.txt | sort -u > target/excludes.sorted || true
for root in src/main/java stubs/java; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) |
  if [ "$root" = src/main/java ]; then comm -23 - target/excludes.sorted; else cat; fi |
  while read -r f; do
    mkdir -p "target/srcset/$(dirname "$f")"
    [ -e "target/srcset/$f" ] && { echo "srcset: $f is in both src/main/java and stubs/java" >&2; exit 1; }
    ln -s "$PWD/$root/$f" "target/srcset/$f"
  done
done
