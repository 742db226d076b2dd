#!/usr/bin/env python3
"""Build step for Maven (generate-sources): stands in for the Android Gradle plugin.

Usage: prepare_android.py PROJECT_DIR BUILD_DIR
- unpacks each AAR's classes.jar (and libs/*.jar) into BUILD_DIR/classes (test-only AARs into
  BUILD_DIR/test-classes), as Maven puts no AAR on a class path;
- packages src/main/res with the AARs' res/ through Debian's aapt into BUILD_DIR/resources.ap_ and
  writes space.proximity.app.R plus each library's own R (values of the merged table);
- writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

proj = os.path.abspath(sys.argv[1])
target = os.path.abspath(sys.argv[2])
gen_r = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "space.proximity.app"


def read_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def unpack_aar(aar, classes_dir, res_root):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(res_root, name)
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                jar_path = os.path.join(out, entry)
                os.makedirs(os.path.dirname(jar_path), exist_ok=True)
                with open(jar_path, "wb") as f:
                    f.write(z.read(entry))
                with zipfile.ZipFile(jar_path) as jar:
                    for member in jar.namelist():
                        # .kotlin_module files let kotlinc find the libraries' top-level functions
                        if member.endswith(".class") or member.endswith(".kotlin_module"):
                            jar.extract(member, classes_dir)
            elif entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml"):
                z.extract(entry, out)
    return out


def library_package(lib_dir):
    manifest = os.path.join(lib_dir, "AndroidManifest.xml")
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def stage_res(app_res, staged):
    """aapt 10 has no navigation type: res/navigation goes in as res/xml."""
    shutil.rmtree(staged, ignore_errors=True)
    navigation = []
    if os.path.isdir(app_res):
        for folder in os.listdir(app_res):
            dest = "xml" if folder == "navigation" else folder
            os.makedirs(os.path.join(staged, dest), exist_ok=True)
            for f in os.listdir(os.path.join(app_res, folder)):
                shutil.copy(os.path.join(app_res, folder, f), os.path.join(staged, dest, f))
                if folder == "navigation":
                    navigation.append(os.path.splitext(f)[0])
    return navigation


def parse_symbols(path):
    """R.txt lines: 'int type name value' / 'int[] styleable name { ... }'."""
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_r(package, entries, merged, extra=""):
    by_type = {}
    for (rtype, name) in entries:
        if (rtype, name) in merged:
            by_type.setdefault(rtype, []).append((name,) + merged[(rtype, name)])
    body = ["package %s;\n\npublic final class R {" % package]
    for rtype in sorted(by_type):
        body.append("  public static final class %s {" % rtype)
        for name, jtype, value in sorted(by_type[rtype]):
            if jtype == "int[]":
                value = "new int[] " + value
            body.append("    public static final %s %s = %s;" % (jtype, name, value))
        body.append("  }")
    body.append(extra + "}")
    path = os.path.join(gen_r, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w", encoding="utf-8").write("\n".join(body) + "\n")


def main():
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    aar_root = os.path.join(target, "aars")
    os.makedirs(classes, exist_ok=True)
    main_aars = read_list("aars-main.txt")
    test_aars = [a for a in read_list("aars-test.txt") if a not in main_aars]
    libs = [unpack_aar(a, classes, aar_root) for a in main_aars]
    for a in test_aars:
        unpack_aar(a, test_classes, aar_root)

    # Resources and R
    staged_res = os.path.join(target, "staged-res")
    navigation = stage_res(os.path.join(proj, "src", "main", "res"), staged_res)
    symbols = os.path.join(target, "r-symbols")
    shutil.rmtree(gen_r, ignore_errors=True)
    os.makedirs(gen_r)
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(proj, "src", "main", "AndroidManifest.xml"), "-I", framework,
           "-J", symbols, "--output-text-symbols", symbols,
           "-F", os.path.join(target, "resources.ap_")]
    if os.path.isdir(staged_res):
        cmd += ["-S", staged_res]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, "res")):
            cmd += ["-S", os.path.join(lib, "res")]
    subprocess.run(cmd, check=True)
    merged = parse_symbols(os.path.join(symbols, "R.txt"))
    nav = "".join("    public static final int %s = R.xml.%s;\n" % (n, n) for n in navigation)
    write_r(APP_PACKAGE, merged.keys(), merged,
            "  public static final class navigation {\n%s  }\n" % nav if navigation else "")
    for lib in libs:
        package, rtxt = library_package(lib), os.path.join(lib, "R.txt")
        if package and package != APP_PACKAGE and os.path.exists(rtxt):
            write_r(package, parse_symbols(rtxt).keys(), merged)

    # Robolectric's view of the build
    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(proj, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


main()
