#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here; pom.xml runs this in generate-sources.

1. Copies src/main/java and stubs/java into target/app-src, less the pom's app.excludes globs.
2. Unpacks each AAR in target/aar: classes.jar and libs/*.jar into target/classes, res/ into
   target/android/res/<aar> with the rewrites Debian's aapt 1 (framework API 29) needs.
3. Links src/main/res, the AAR resources and src/main/assets with aapt into
   target/android/resources.ap_ (what Robolectric loads), generating R for the manifest package,
   com.velsato.core, com.velsato.vpn and every library package that has resources.
4. Writes com.velsato.openvpn.BuildConfig and compiles it with the R classes into target/classes.
Steps 2-4 are skipped when none of their inputs changed.
"""
import argparse, fnmatch, glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
CLASSES = os.path.join(TARGET, "classes")
ANDROID = os.path.join(TARGET, "android")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.velsato.openvpn"
EXTRA_APP_PACKAGES = ["com.velsato.core", "com.velsato.vpn"]


def copy_sources(excludes):
    out = os.path.join(TARGET, "app-src")
    shutil.rmtree(out, ignore_errors=True)
    for base in (os.path.join(ROOT, "src/main/java"), os.path.join(ROOT, "stubs/java")):
        for dirpath, _, files in os.walk(base):
            for name in files:
                path = os.path.join(dirpath, name)
                rel = os.path.relpath(path, base)
                if base.endswith("src/main/java") and any(fnmatch.fnmatch(rel, g) for g in excludes):
                    continue
                dest = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(path, dest)


def framework_attrs():
    cache = os.path.join(ANDROID, "framework-attrs.txt")
    if not os.path.exists(cache):
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True,
                              text=True, check=True).stdout
        names = sorted(set(re.findall(r"spec resource 0x\w+ android:attr/(\w+): flags=0x4", dump)))
        with open(cache, "w") as fh:
            fh.write("\n".join(names))
    with open(cache) as fh:
        return set(fh.read().split())


def rewrite_res(src, dest, known_attrs, local_attrs):
    """Copies one res/ folder, rewriting what aapt 1 refuses."""
    macros = {}
    for path in glob.glob(os.path.join(src, "values*/*.xml")):
        with open(path, encoding="utf-8") as fh:
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', fh.read()):
                macros[name] = value.strip()
    for dirpath, _, files in os.walk(src):
        folder = os.path.basename(dirpath)
        for name in files:
            path = os.path.join(dirpath, name)
            out_folder = "xml" if folder == "navigation" else folder
            out = os.path.join(dest, out_folder, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not name.endswith(".xml"):
                shutil.copy2(path, out)
                continue
            with open(path, encoding="utf-8") as fh:
                text = fh.read()
            text = text.replace("@navigation/", "@xml/")
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            if folder.startswith("values"):
                text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
                text = re.sub(r"<id name=\"([^\"]+)\"\s*(/>|>\s*</id>)", r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item type="dimen" name="\1">\2</item>', text)
                text = re.sub(r"<overlayable.*?</overlayable>", "", text, flags=re.S)

                def attr(m):
                    full = m.group(0)
                    aname = re.search(r'name="android:(\w+)"', full)
                    if not aname:
                        return full
                    if aname.group(1) in known_attrs:
                        return re.sub(r'\s*format="[^"]*"', "", full)
                    local_attrs.add(aname.group(1))
                    return '<attr name="android_%s"/>' % aname.group(1)
                text = re.sub(r'<attr [^>]*?/>', attr, text)
                text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>',
                              lambda m: m.group(0) if m.group(1) in known_attrs else "", text)
            else:
                text = text.replace("@id/", "@+id/")
                text = re.sub(r'\s+android:(\w+)="[^"]*"',
                              lambda m: m.group(0) if m.group(1) in known_attrs else "", text)
            with open(out, "w", encoding="utf-8") as fh:
                fh.write(text)


def inputs_stamp(paths):
    digest = hashlib.sha1()
    for base in paths:
        for dirpath, _, files in os.walk(base) if os.path.isdir(base) else [(os.path.dirname(base), [], [os.path.basename(base)])]:
            for name in sorted(files):
                path = os.path.join(dirpath, name)
                if os.path.exists(path):
                    digest.update(("%s %d %d\n" % (path, os.path.getmtime(path), os.path.getsize(path))).encode())
    return digest.hexdigest()


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--excludes", default="")
    parser.add_argument("--build-config", default="")
    args = parser.parse_args()
    copy_sources([g for g in args.excludes.split() if g])
    # The Kotlin compiler reads stale test classes before the changed sources: compile tests afresh.
    shutil.rmtree(os.path.join(TARGET, "test-classes"), ignore_errors=True)

    aars = sorted(glob.glob(os.path.join(TARGET, "aar", "*.aar")))
    inputs = aars + [os.path.join(ROOT, p) for p in ("src/main/res", "src/main/assets",
                                                      "src/main/AndroidManifest.xml", "build/prepare.py")]
    stamp_file = os.path.join(ANDROID, "stamp")
    stamp = inputs_stamp(inputs) + args.build_config
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp and \
            os.path.exists(os.path.join(CLASSES, "com/velsato/openvpn/R.class")):
        print("prepare.py: android resources up to date")
        return
    shutil.rmtree(ANDROID, ignore_errors=True)
    os.makedirs(ANDROID)
    # Java classes inline R's ids: drop the app's compiled classes so javac builds them against the new R.
    shutil.rmtree(os.path.join(CLASSES, "com/velsato"), ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    known = framework_attrs()
    local_attrs = set()
    res_dirs, packages = [], set(EXTRA_APP_PACKAGES)
    app_res = os.path.join(ROOT, "src/main/res")
    if os.path.isdir(app_res):
        rewrite_res(app_res, os.path.join(ANDROID, "res", "app"), known, local_attrs)
        res_dirs.append(os.path.join(ANDROID, "res", "app"))
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as zf:
            for entry in zf.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    jar = os.path.join(ANDROID, "jars", name + "-" + os.path.basename(entry))
                    os.makedirs(os.path.dirname(jar), exist_ok=True)
                    with open(jar, "wb") as fh:
                        fh.write(zf.read(entry))
                    with zipfile.ZipFile(jar) as jz:
                        for member in jz.namelist():
                            if not member.endswith("/") and member != "META-INF/MANIFEST.MF":
                                jz.extract(member, CLASSES)
            manifest = zf.read("AndroidManifest.xml").decode() if "AndroidManifest.xml" in zf.namelist() else ""
            package = re.search(r'package="([^"]+)"', manifest)
            rtxt = zf.read("R.txt").decode() if "R.txt" in zf.namelist() else ""
            if package and rtxt.strip():
                packages.add(package.group(1))
            if any(e.startswith("res/") for e in zf.namelist()):
                raw = os.path.join(ANDROID, "raw", name)
                for entry in zf.namelist():
                    if entry.startswith("res/") and not entry.endswith("/"):
                        zf.extract(entry, raw)
                out = os.path.join(ANDROID, "res", name)
                rewrite_res(os.path.join(raw, "res"), out, known, local_attrs)
                if os.path.isdir(out):
                    res_dirs.append(out)
    attrs_dir = os.path.join(ANDROID, "res", "local-attrs", "values")
    os.makedirs(attrs_dir)
    with open(os.path.join(attrs_dir, "attrs.xml"), "w") as fh:
        fh.write("<resources>\n%s</resources>\n" % "".join(
            '  <attr name="android_%s" format="float"/>\n' % a for a in sorted(local_attrs)))
    res_dirs.append(os.path.dirname(attrs_dir))

    gen = os.path.join(ANDROID, "gen")
    os.makedirs(gen)
    packages.discard(APP_PACKAGE)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--max-res-version", "29",
           "-I", FRAMEWORK, "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
           "-F", os.path.join(ANDROID, "resources.ap_"), "-J", gen,
           "--extra-packages", ":".join(sorted(packages))]
    for res in res_dirs:
        cmd += ["-S", res]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")

    # aapt 1 knows no navigation type: graphs live in res/xml; R.navigation repeats their ids.
    app_r = os.path.join(gen, APP_PACKAGE.replace(".", "/"), "R.java")
    graphs = [os.path.basename(p)[:-4] for p in glob.glob(os.path.join(app_res, "navigation", "*.xml"))]
    if graphs:
        with open(app_r) as fh:
            text = fh.read()
        fields = "".join("        public static final int %s=R.xml.%s;\n" % (g, g) for g in graphs)
        text = text.replace("public final class R {", "public final class R {\n    public static final class navigation {\n%s    }" % fields, 1)
        with open(app_r, "w") as fh:
            fh.write(text)

    config = os.path.join(gen, APP_PACKAGE.replace(".", "/"), "BuildConfig.java")
    fields = []
    for item in filter(None, args.build_config.split(";")):
        key, value = item.split("=", 1)
        fields.append('    public static final %s %s = %s;' % (
            ("int", key, value) if value.isdigit() else ("String", key, '"%s"' % value)))
    with open(config, "w") as fh:
        fh.write("package %s;\n\npublic final class BuildConfig {\n"
                 "    public static final String APPLICATION_ID = \"%s\";\n"
                 "    public static final boolean DEBUG = true;\n%s\n}\n" % (APP_PACKAGE, APP_PACKAGE, "\n".join(fields)))
    sources = glob.glob(os.path.join(gen, "**", "*.java"), recursive=True)
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", CLASSES] + sources, check=True)
    with open(stamp_file, "w") as fh:
        fh.write(stamp)
    print("prepare.py: linked %d resource folders, R for %d packages" % (len(res_dirs), len(packages) + 1))


if __name__ == "__main__":
    main()
