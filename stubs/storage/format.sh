#!/usr/bin/env bash
# Storage stand-in (plain, see detect.sh). format.sh <cloudName> <device> [password]: empties the
# device, keeps the password of an encrypted one, and installs it.
root="$(cd "$(dirname "$0")" && pwd)/disks"
disk="$root/external/$2"
[ -n "$2" ] && [ -d "$disk" ] || { echo "no such device: $2"; exit 1; }
find "$disk" -mindepth 1 -delete
[ -n "${3:-}" ] && printf '%s' "$3" > "$disk/.key"
echo "$2" > "$root/installed"
echo "formatted $2"
