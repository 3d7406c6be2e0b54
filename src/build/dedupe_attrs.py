#!/usr/bin/env python3
"""Make unpacked AAR res/ dirs acceptable to aapt v1 when several libraries define the same attrs.

aapt v1 rejects a second definition of an <attr> that has <enum>/<flag> values ("Attribute X already
defined with incompatible format"), even an identical one and whatever the -S order; the old support
library and AndroidX define the same attrs. So the first definition (the project's res dirs, then the AAR dirs in the
order given) is kept and every later one becomes a plain reference <attr name="X"/> inside a
declare-styleable, or is dropped at top level. Also: an attr listed twice in one declare-styleable
is listed once, an android:X attr in a declare-styleable loses its format (constraintlayout 2.x gives
one), and <id name="x"/> becomes <item type="id" name="x"/> (aapt v1 knows only the latter).
usage: dedupe_attrs.py <app res dir>... -- <aar res dir>...   (AAR dirs are edited in place)
"""
import glob, os, re, sys

ATTR = re.compile(r'<attr\b(?P<a1>[^>]*?)/>|<attr\b(?P<a2>[^>]*?)>(?P<body>.*?)</attr>', re.S)
NAME = re.compile(r'\bname\s*=\s*"([^"]+)"')
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
seen = set()

def is_definition(m):
    attrs = m.group('a1') if m.group('a1') is not None else m.group('a2')
    return m.group('body') is not None or 'format=' in attrs

def attr_name(m):
    attrs = m.group('a1') if m.group('a1') is not None else m.group('a2')
    n = NAME.search(attrs)
    return n.group(1) if n else None

def fix_styleable(block, edit):
    listed = set()
    def repl(m):
        name = attr_name(m)
        if name is None:
            return m.group(0)
        if name in listed:                       # same attr twice in one styleable
            return '' if edit else m.group(0)
        listed.add(name)
        if name.startswith('android:'):          # framework attr: a format here is a re-definition for aapt v1
            return '<attr name="%s"/>' % name if edit and is_definition(m) else m.group(0)
        if not is_definition(m):
            return m.group(0)
        if name in seen:
            return '<attr name="%s"/>' % name if edit else m.group(0)
        seen.add(name)
        return m.group(0)
    return ATTR.sub(repl, block)

def fix_top(text, edit):
    def repl(m):
        name = attr_name(m)
        if name is None or name.startswith('android:') or not is_definition(m):
            return m.group(0)
        if name in seen:
            return '' if edit else m.group(0)
        seen.add(name)
        return m.group(0)
    return ATTR.sub(repl, text)

def process(path, edit):
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'<!--.*?-->', '', text, flags=re.S) if edit else text
    if edit:
        new = re.sub(r'<id\s+name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', new)
    parts, pos = [], 0
    for m in STYLEABLE.finditer(new):
        parts.append(fix_top(new[pos:m.start()], edit))
        parts.append(m.group(1) + fix_styleable(m.group(2), edit) + m.group(3))
        pos = m.end()
    parts.append(fix_top(new[pos:], edit))
    new = ''.join(parts)
    if edit and new != text:
        open(path, 'w', encoding='utf-8').write(new)

args = sys.argv[1:]
kept = args.index('--') if '--' in args else 1
for i, res in enumerate(a for a in args if a != '--'):
    for path in sorted(glob.glob(os.path.join(res, 'values*', '*.xml'))):
        process(path, edit=(i >= kept))
