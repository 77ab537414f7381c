#!/usr/bin/env python3
"""Merges the libraries' manifests (permissions, application components, meta-data) into the app's."""
import re, sys

app_path, out_path, package = sys.argv[1], sys.argv[2], sys.argv[3]
app = open(app_path, encoding='utf-8').read()
perms, comps = [], []
for lib in sys.argv[4:]:
    text = open(lib, encoding='utf-8').read()
    text = re.sub(r'<!--.*?-->', '', text, flags=re.S).replace('${applicationId}', package)
    text = re.sub(r'\s+tools:[\w]+="[^"]*"', '', text)
    perms += re.findall(r'<uses-permission\b[^>]*/>', text)
    m = re.search(r'<application\b[^>]*?(?:/>|>(.*?)</application>)', text, re.S)
    if m and m.group(1):
        comps.append(m.group(1).strip())
perms = [p for p in dict.fromkeys(perms) if re.search(r'android:name="([^"]+)"', p).group(1) not in app]
app = re.sub(r'(<application\b)', '\n'.join(perms) + r'\n    \1', app, count=1)
app = app.replace('</application>', '\n'.join(comps) + '\n    </application>', 1)
open(out_path, 'w', encoding='utf-8').write(app)
