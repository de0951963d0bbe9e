#!/usr/bin/env bash
# Storage stand-in (plain): folders play the disks under disks/ beside these scripts: internal/ is
# the server's own disk, external/<device>/ an attached external disk. Marker files keep the state:
# busy while a mount runs, installed (the formatted device), mounted (the mounted device).
# detect.sh <cloudName> <step>: Internal, Installed, Mounted <device> or busy.
root="$(cd "$(dirname "$0")" && pwd)/disks"
if [ -e "$root/busy" ]; then echo "busy"
elif [ -e "$root/mounted" ]; then echo "Mounted $(cat "$root/mounted")"
elif [ -e "$root/installed" ]; then echo "Installed"
else echo "Internal"; fi
