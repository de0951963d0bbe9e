#!/usr/bin/env bash
# Storage stand-in (plain, see detect.sh). revert.sh: undoes an install that failed half way.
root="$(cd "$(dirname "$0")" && pwd)/disks"
rm -f "$root/busy" "$root/mounted" "$root/installed"
