#!/usr/bin/env python3
"""Writes the C functions of the native stand-in (stubs/native/engine_stub.c includes them).

Usage: native-gen.py OUT.c SOURCE_ROOT...
Reads every `native` method of the Java sources under the roots and writes one JNI function for
each, under the name that the JVM looks up (Java_<class>_<method>, with the argument signature
appended where a class declares the same native name more than once), except those that a C file
under the roots defines itself. Each answers neutrally:
a fresh non-zero handle from a constructor-like method returning long (new_*, *create*), a builder's
own handle from a builder's method returning long (so that its calls chain), nothing
from a void method, an empty string for a String, null for other objects, zero or false else.
"""
import os, re, sys

PRIM = {'boolean': 'Z', 'byte': 'B', 'char': 'C', 'short': 'S', 'int': 'I', 'long': 'J',
        'float': 'F', 'double': 'D', 'void': 'V'}
JAVA_LANG = {'String', 'Object', 'Class', 'Throwable', 'Integer', 'Long', 'Boolean', 'Byte',
             'Short', 'Character', 'Float', 'Double', 'Number', 'Runnable', 'Thread', 'Void',
             'CharSequence', 'Exception', 'RuntimeException', 'Error', 'Enum', 'Iterable'}
TOKENS = re.compile(
    r'(?P<open>\{)|(?P<close>\})'
    r'|(?<![\w.$])(?:class|interface|enum|record)\s+(?P<type>[A-Za-z_$][\w$]*)'
    r'|(?<![\w$])native(?P<mods>(?:\s+(?:static|final|synchronized|public|private|protected))*)'
    r'\s+(?P<ret>[\w.$]+(?:\s*<[^;{}()]*>)?(?:\s*\[\s*\])*)\s+(?P<name>[\w$]+)\s*\((?P<params>[^)]*)\)')


def strip(text):
    """Blanks out comments, string and char literals, keeping the code's structure."""
    return re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'',
                  lambda m: '""' if m.group(0)[0] in '"\'' else ' ', text, flags=re.S)


def split_params(params):
    out, depth, cur = [], 0, ''
    for ch in params:
        depth += ch == '<'
        depth -= ch == '>'
        if ch == ',' and depth == 0:
            out.append(cur)
            cur = ''
        else:
            cur += ch
    if cur.strip():
        out.append(cur)
    types = []
    for p in out:
        p = re.sub(r'@[\w.]+(\([^)]*\))?', ' ', p)
        p = re.sub(r'\bfinal\b', ' ', p).strip()
        p = re.sub(r'\s*\.\.\.\s*', '[] ', p)
        p = re.sub(r'\s*(\[\s*\])', '[]', p)
        typ, _, name = p.rpartition(' ')
        dims = name.count('[]')  # int a[]
        types.append(typ.strip() + '[]' * dims)
    return types


def erase(t):
    while '<' in t:
        t = re.sub(r'<[^<>]*>', '', t)
    return re.sub(r'\s+', '', t)


class Unit:
    def __init__(self, text):
        self.pkg = (re.search(r'^\s*package\s+([\w.]+)\s*;', text, re.M) or [None, ''])[1]
        self.imports = {}
        self.wild = []
        for m in re.finditer(r'^\s*import\s+(static\s+)?([\w.]+)(\.\*)?\s*;', text, re.M):
            if m.group(1):
                continue
            if m.group(3):
                self.wild.append(m.group(2))
            else:
                self.imports[m.group(2).rsplit('.', 1)[-1]] = m.group(2)
        self.nested = {}  # simple name -> binary name, for types declared in this file

    def binary(self, t):
        """The JVM descriptor of a source type, as far as the file tells it."""
        t = erase(t)
        dims = t.count('[]')
        t = t.replace('[]', '')
        if t in PRIM:
            return '[' * dims + PRIM[t]
        parts = t.split('.')
        i = 0
        while i < len(parts) - 1 and parts[i][:1].islower():
            i += 1
        head, rest = parts[i], parts[i + 1:]
        if i:
            base = '/'.join(parts[:i]) + '/' + head
        elif head in self.nested:
            base = self.nested[head]
        elif head in self.imports:
            base = self.imports[head].replace('.', '/')
        elif head in JAVA_LANG:
            base = 'java/lang/' + head
        else:
            base = (self.pkg.replace('.', '/') + '/' if self.pkg else '') + head
        return '[' * dims + 'L' + base + ''.join('$' + r for r in rest) + ';'


def mangle(s):
    out = []
    for ch in s:
        if ch == '/':
            out.append('_')
        elif ch == '_':
            out.append('_1')
        elif ch == ';':
            out.append('_2')
        elif ch == '[':
            out.append('_3')
        elif ch.isascii() and ch.isalnum():
            out.append(ch)
        else:
            out.append('_0%04x' % ord(ch))
    return ''.join(out)


def c_type(desc):
    if desc.startswith('['):
        return 'j%sArray' % {'Z': 'boolean', 'B': 'byte', 'C': 'char', 'S': 'short', 'I': 'int',
                             'J': 'long', 'F': 'float', 'D': 'double'}.get(desc[1:], 'object')
    if desc in PRIM.values():
        return {'Z': 'jboolean', 'B': 'jbyte', 'C': 'jchar', 'S': 'jshort', 'I': 'jint',
                'J': 'jlong', 'F': 'jfloat', 'D': 'jdouble', 'V': 'void'}[desc]
    return {'Ljava/lang/String;': 'jstring', 'Ljava/lang/Class;': 'jclass',
            'Ljava/lang/Throwable;': 'jthrowable'}.get(desc, 'jobject')


def natives(path):
    text = strip(open(path, encoding='utf-8', errors='replace').read())
    unit = Unit(text)
    stack, pending, depth = [], None, 0
    found = []
    for m in TOKENS.finditer(text):
        if m.group('open'):
            depth += 1
            if pending:
                outer = stack[-1][0] + '$' if stack else (unit.pkg.replace('.', '/') + '/' if unit.pkg else '')
                stack.append((outer + pending, depth))
                unit.nested[pending] = outer + pending
                pending = None
        elif m.group('close'):
            if stack and stack[-1][1] == depth:
                stack.pop()
            depth -= 1
        elif m.group('type'):
            pending = m.group('type')
        elif m.group('name') and stack:
            start = max(text.rfind(c, 0, m.start()) for c in ';{}')
            static = 'static' in text[start + 1:m.start()].split() or 'static' in m.group('mods').split()
            found.append((stack[-1][0], m.group('name'), static, m.group('ret'), split_params(m.group('params'))))
    return [(cls, name, static, unit.binary(ret), [unit.binary(p) for p in ps]) for cls, name, static, ret, ps in found]


def main():
    out_path, roots = sys.argv[1], sys.argv[2:]
    methods = {}
    defined = set()
    for root in roots:
        for dp, _, fs in os.walk(root):
            for f in sorted(fs):
                if f.endswith('.c'):
                    defined.update(re.findall(r'JNICALL\s+(Java_\w+)\s*\(', open(os.path.join(dp, f)).read()))
                if f.endswith('.java'):
                    for cls, name, static, ret, ps in natives(os.path.join(dp, f)):
                        methods.setdefault((cls, name), {}).setdefault(tuple(ps), (static, ret))
    lines = []
    for (cls, name), overloads in sorted(methods.items()):
        for ps, (static, ret) in overloads.items():
            sym = 'Java_' + mangle(cls) + '_' + mangle(name)
            if len(overloads) > 1:
                sym += '__' + mangle(''.join(ps))
            if sym in defined:
                continue
            args = ['JNIEnv *env', 'jclass cls' if static else 'jobject self']
            args += ['%s a%d' % (c_type(p), i) for i, p in enumerate(ps)]
            rt = c_type(ret)
            if ret == 'V':
                body = ''
            elif ret == 'J' and (name.startswith('new_') or re.search(r'(^|_)create|Create', name)):
                body = ' return stub_new_handle(); '
            elif ret == 'J' and '_Builder_' in name and ps and ps[0] == 'J':
                body = ' return a0; '
            elif ret == 'Ljava/lang/String;':
                body = ' return stub_empty_string(env); '
            elif rt.startswith('j') and rt not in ('jboolean', 'jbyte', 'jchar', 'jshort', 'jint', 'jlong', 'jfloat', 'jdouble'):
                body = ' return NULL; '
            else:
                body = ' return 0; '
            lines.append('JNIEXPORT %s JNICALL %s(%s) {%s}' % (rt, sym, ', '.join(args), body))
    os.makedirs(os.path.dirname(out_path) or '.', exist_ok=True)
    with open(out_path, 'w') as f:
        f.write('/* Generated by scripts/native-gen.py from the Java sources; not edited by hand. */\n')
        f.write('\n'.join(lines) + '\n')
    print('native-gen: %d native methods' % len(lines))


if __name__ == '__main__':
    main()
