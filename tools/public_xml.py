#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and ids.xml) so that aapt gives each resource that exists
under src/main/res the id that the committed R.java holds. Run it after adding or removing a resource."""
import os, re, glob
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(root, 'src/main/res')
rjava = open(os.path.join(root, 'src/main/java/magic/solutions/foregroundmenu/R.java')).read()
ids = {}
for cls, body in re.findall(r'class (\w+) \{(.*?)private \1\(\)', rjava, re.S):
    for name, val in re.findall(r'int (\w+) = (\d+);', body):
        ids[(cls, name)] = int(val)
present = set()
for d in os.listdir(res):
    typ = d.split('-')[0]
    if typ == 'values':
        for f in glob.glob(os.path.join(res, d, '*.xml')):
            if os.path.basename(f) in ('public.xml', 'ids.xml'):
                continue
            for tag, name in re.findall(r'<(string|color|dimen|style|integer|bool|array|string-array)\s+name="([^"]+)"', open(f).read()):
                present.add(({'string-array': 'array'}.get(tag, tag), name.replace('.', '_'), name))
    else:
        for f in os.listdir(os.path.join(res, d)):
            n = f.split('.')[0]
            present.add((typ, n, n))
lines, idlines = [], []
for (typ, key, name) in sorted(present):
    if (typ, key) in ids:
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (typ, name, ids[(typ, key)]))
for (cls, name), val in sorted(ids.items()):
    if cls == 'id':
        idlines.append('    <item type="id" name="%s"/>' % name)
        lines.append('    <public type="id" name="%s" id="0x%08x"/>' % (name, val))
hdr = '<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/public_xml.py: the ids of the committed R.java -->\n<resources>\n'
os.makedirs(os.path.join(res, 'values'), exist_ok=True)
open(os.path.join(res, 'values/public.xml'), 'w').write(hdr + '\n'.join(lines) + '\n</resources>\n')
open(os.path.join(res, 'values/ids.xml'), 'w').write(hdr + '\n'.join(idlines) + '\n</resources>\n')
