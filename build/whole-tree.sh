#!/usr/bin/env bash
# Compiles the whole of src/main/java (build/exclude.txt ignored) without failing, and prints each
# compiler error with its file, then the count of errors and of files with errors.
set -uo pipefail
cd "$(dirname "$0")/.."
mkdir -p target && : > target/none.txt && rm -rf target/classes
mvn -B compile -Dexclude.list="$PWD/target/none.txt" -Dkotlinc.failonerror=false "$@" > target/whole-tree.log 2>&1
{ grep -E ': error: ' target/kotlinc.log; grep -E "^$PWD/.*\.java:[0-9]+: error: " target/whole-tree.log | sed "s#^$PWD/##"; } \
  > target/whole-tree-errors.txt
cat target/whole-tree-errors.txt
echo "errors: $(wc -l < target/whole-tree-errors.txt) in $(cut -d: -f1 target/whole-tree-errors.txt | sort -u | wc -l) files"
