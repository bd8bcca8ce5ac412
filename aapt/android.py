# What the Android Gradle plugin would do, for plain Maven + Debian's aapt (v1). Run by antrun in generate-sources:
#   python3 android.py BASEDIR MAIN_AARS TEST_AARS   (AAR paths joined by os.pathsep)
# 1. classes.jar (+ libs/*.jar) of each main AAR -> target/classes, of each test AAR -> target/test-classes
# 2. res/ of each main AAR -> target/aapt/res/<aar>/res, patched by fixres.py for aapt v1 + API 29 framework-res
# 3. aapt package: src/main/res + AAR res -> target/aapt/resources.ap_ and the app's R.java (target/generated-sources/r)
# 4. an R for each AAR package, whose nested classes extend the app's (see below)
# 5. target/test-classes/com/android/tools/test_config.properties: tells Robolectric the manifest, apk, package
import io, os, re, shutil, subprocess, sys, zipfile

base, main_aars, test_aars = sys.argv[1:4]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
tgt = os.path.join(base, 'target'); work = os.path.join(tgt, 'aapt'); gen = os.path.join(tgt, 'generated-sources', 'r')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
package = lambda xml: re.search(r'package="([^"]+)"', xml).group(1)
app_pkg = package(open(manifest, encoding='utf-8').read())

def unjar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as j:
        for n in j.namelist():
            if n.endswith('/') or n.endswith('module-info.class') or \
               (n.startswith('META-INF/') and not n.startswith('META-INF/services/')):
                continue
            p = os.path.join(dest, n); os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, 'wb') as f: f.write(j.read(n))

for d in (work, gen): shutil.rmtree(d, ignore_errors=True)
res_dirs, lib_pkgs = [], set()
for aars, dest in ((main_aars, 'classes'), (test_aars, 'test-classes')):
    for aar in filter(None, aars.split(os.pathsep)):
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    unjar(z.read(n), os.path.join(tgt, dest))
            if dest != 'classes': continue
            lib_pkgs.add(package(z.read('AndroidManifest.xml').decode('utf-8')))
            res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            d = os.path.join(work, 'res', os.path.basename(aar)[:-len('.aar')])
            for n in res: z.extract(n, d)
            if res: res_dirs.append(os.path.join(d, 'res'))

subprocess.run([sys.executable, os.path.join(os.path.dirname(os.path.abspath(__file__)), 'fixres.py'),
                os.path.join(work, 'res')], check=True, stdout=subprocess.DEVNULL)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
       '-S', os.path.join(base, 'src', 'main', 'res')]
for d in res_dirs: cmd += ['-S', d]   # earlier -S wins: app, then AARs in Maven's dependency order
cmd += ['-J', gen, '-F', os.path.join(work, 'resources.ap_')]
r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
if r.returncode: sys.exit('aapt failed:\n' + r.stdout)

# aapt's --extra-packages would write a full copy of R.java (2.5 MB) per AAR package, costing ~0.4 s of javac
# each. Instead each AAR package gets an R whose nested classes extend the app's: AAR bytecode reads
# R fields with getstatic (AAR R fields are not constants), which the JVM resolves through the superclass.
app_r = os.path.join(gen, *app_pkg.split('.'), 'R.java')
t = open(app_r, encoding='utf-8').read()
t = t.replace('public static final class ', 'public static class ')
# fixres.py drops android:lStar (API 31) from core's ColorStateListItem styleable, yet core's code reads
# R.styleable.ColorStateListItem_android_lStar: alias it to core's own lStar attr (the pre-31 branch)
t = re.sub(r'(public static final int ColorStateListItem_lStar = (\d+);)',
           r'\1 public static final int ColorStateListItem_android_lStar = \2;', t)
open(app_r, 'w', encoding='utf-8').write(t)
nested = re.findall(r'public static class (\w+) \{', t)
# com.ixdelor.utils: a library module of the app's whose R the code reads (CheckBoxSpinnerAdapter) without an AAR
for p in sorted((lib_pkgs | {'com.ixdelor.utils'}) - {app_pkg}):
    d = os.path.join(gen, *p.split('.')); os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
        f.write('package %s;\npublic final class R {\n' % p)
        for n in nested: f.write('    public static final class %s extends %s.R.%s {}\n' % (n, app_pkg, n))
        f.write('}\n')

cfg = os.path.join(tgt, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
os.makedirs(os.path.dirname(cfg), exist_ok=True)
with open(cfg, 'w', encoding='utf-8') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
        manifest, os.path.join(work, 'resources.ap_'), app_pkg))
