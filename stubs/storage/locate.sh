#!/usr/bin/env bash
# Storage stand-in (plain, see detect.sh). locate.sh <cloudName>: one line per external disk,
# device|bytes used; fails when none is attached.
root="$(cd "$(dirname "$0")" && pwd)/disks"
found=0
for disk in "$root"/external/*/; do
  [ -d "$disk" ] || continue
  echo "$(basename "$disk")|$(du -sb "$disk" | cut -f1)"
  found=1
done
[ "$found" = 1 ] || { echo "no external storage attached"; exit 1; }
