#!/usr/bin/env python3
"""Merges the libraries' manifests (permissions, application components, meta-data) into the app's.
Components declared by several libraries under one name (Firebase's ComponentDiscoveryService) become one."""
import re, sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
TOOLS = '{http://schemas.android.com/tools}'
ET.register_namespace('android', A[1:-1])
app_path, out_path, package = sys.argv[1], sys.argv[2], sys.argv[3]
app = open(app_path, encoding='utf-8').read()
perms, comps = {}, {}
for lib in sys.argv[4:]:
    root = ET.fromstring(open(lib, encoding='utf-8').read().replace('${applicationId}', package))
    for el in root.iter():
        for k in [k for k in el.attrib if k.startswith(TOOLS)]:
            del el.attrib[k]
    for p in root.findall('uses-permission'):
        perms.setdefault(p.get(A + 'name'), p)
    application = root.find('application')
    for c in (list(application) if application is not None else []):
        key = (c.tag, c.get(A + 'name'))
        if key in comps:
            comps[key].extend(list(c))
        else:
            comps[key] = c
text = lambda e: ET.tostring(e, encoding='unicode').replace(' xmlns:android="%s"' % A[1:-1], '')
perm_xml = '\n'.join(text(p) for n, p in perms.items() if '"%s"' % n not in app)
app = re.sub(r'(<application\b)', perm_xml + r'\n    \1', app, count=1)
app = app.replace('</application>', '\n'.join(text(c) for c in comps.values()) + '\n    </application>', 1)
open(out_path, 'w', encoding='utf-8').write(app)
