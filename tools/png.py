#!/usr/bin/env python3
"""Writes a plain placeholder PNG: one solid shape (rect or circle) of a colour on transparent.
Usage: png.py out.png RRGGBB [size] [rect|circle]"""
import struct, sys, zlib
out, col = sys.argv[1], sys.argv[2]
size = int(sys.argv[3]) if len(sys.argv) > 3 else 48
shape = sys.argv[4] if len(sys.argv) > 4 else "rect"
r, g, b = (int(col[i:i + 2], 16) for i in (0, 2, 4))
rows = []
for y in range(size):
    row = b"\0"
    for x in range(size):
        inside = shape == "rect" or (x - size / 2 + .5) ** 2 + (y - size / 2 + .5) ** 2 <= (size / 2) ** 2
        row += bytes((r, g, b, 255 if inside else 0))
    rows.append(row)
def chunk(t, d):
    return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
png = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
png += chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b"")
open(out, "wb").write(png)
