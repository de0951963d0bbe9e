#!/usr/bin/env bash
# Storage stand-in (plain, see detect.sh). mount.sh <cloudName> [password]: mounts the installed
# device; an encrypted one needs its password.
root="$(cd "$(dirname "$0")" && pwd)/disks"
[ -e "$root/installed" ] || { echo "no external storage installed"; exit 1; }
[ -e "$root/busy" ] && { echo "busy"; exit 1; }
device="$(cat "$root/installed")"
key="$root/external/$device/.key"
if [ -e "$key" ] && [ "$(cat "$key")" != "${2:-}" ]; then echo "wrong password"; exit 1; fi
touch "$root/busy"
echo "$device" > "$root/mounted"
rm -f "$root/busy"
echo "mounted $device"
