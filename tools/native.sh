#!/usr/bin/env bash
# Builds the host shared libraries the app loads with System.loadLibrary into target/native
# (surefire and the start command pass it as java.library.path):
#   stubs/mars/native/*.c -> libstlport_shared.so, libmarsxlog.so (plain host stand-ins)
# Env (set by exec-maven-plugin): BASEDIR BUILD_DIR
set -euo pipefail
: "${BASEDIR:?}" "${BUILD_DIR:?}"
OUT="$BUILD_DIR/native"
mkdir -p "$OUT"
for c in "$BASEDIR"/stubs/mars/native/*.c; do
  gcc -shared -fPIC -O2 -o "$OUT/lib$(basename "${c%.c}").so" "$c"
done
