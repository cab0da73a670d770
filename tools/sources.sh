#!/usr/bin/env bash
# Builds the compile tree both compilers read (kotlinc and javac): a symlink for every file of
# src/main/java that is not named in tools/excluded.txt, plus the Android-side stand-ins in
# stubs/*/src (the stand-in servers, stubs/*-server, are test sources and are not linked here).
# tools/excluded.txt is the one list of files kept out of the build; later work shrinks it.
# Env (set by exec-maven-plugin): BASEDIR BUILD_DIR
set -euo pipefail
: "${BASEDIR:?}" "${BUILD_DIR:?}"
OUT="$BUILD_DIR/generated-sources/app"
rm -rf "$OUT"; mkdir -p "$OUT"
declare -A skip=()
while IFS= read -r line; do
  line=${line%%#*}; line=${line%"${line##*[![:space:]]}"}
  [ -n "$line" ] && skip["$line"]=1
done < "$BASEDIR/tools/excluded.txt"
link_tree() { # $1 = source root
  local root=$1 f rel
  [ -d "$root" ] || return 0
  while IFS= read -r -d '' f; do
    rel=${f#"$root"/}
    [ "$root" = "$BASEDIR/src/main/java" ] && [ -n "${skip[$rel]:-}" ] && continue
    mkdir -p "$OUT/$(dirname "$rel")"
    ln -s "$f" "$OUT/$rel"
  done < <(find "$root" -type f \( -name '*.java' -o -name '*.kt' \) -print0)
}
link_tree "$BASEDIR/src/main/java"
for d in "$BASEDIR"/stubs/*/src; do
  case "$d" in *-server/src) continue ;; esac
  link_tree "$d"
done
echo "sources: $(find "$OUT" -type l | wc -l) files in the build, ${#skip[@]} left out (tools/excluded.txt)"
