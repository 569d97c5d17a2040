// Puts the classes of every resolved AAR on the class path, and runs Debian's aapt on the
// app's resources (with the AARs' resources) to make R and the resource APK Robolectric reads.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def resDirs = []
def packages = new LinkedHashSet()
def extra = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}/${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        dir.mkdirs()
        def zip = new java.util.zip.ZipFile(a.file)
        zip.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { it << zip.getInputStream(e) }
        }
        zip.close()
    }
    def jar = new File(dir, 'classes.jar')
    if (jar.exists()) {
        def handler = new DefaultArtifactHandler('jar')
        handler.addedToClasspath = true
        def c = new DefaultArtifact(a.groupId, a.artifactId, a.version, a.scope, 'jar', 'aar-classes', handler)
        c.file = jar
        c.resolved = true
        extra << c
    }
    if (a.scope != 'test') {
        def res = new File(dir, 'res')
        if (res.isDirectory() && res.list().length > 0) resDirs << res
        def manifest = new File(dir, 'AndroidManifest.xml')
        if (manifest.exists()) packages << (manifest.text =~ /package="([^"]+)"/)[0][1]
    }
}
def all = new LinkedHashSet(project.resolvedArtifacts)
all.addAll(extra)
project.setResolvedArtifacts(all)

def gen = new File(target, 'generated-sources/aapt')
gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', "$base/src/main/AndroidManifest.xml",
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', gen.path, '-F', new File(target, 'mmo.ap_').path,
           '-S', "$base/src/main/res"]
resDirs.each { cmd << '-S' << it.path }
cmd << '-A' << "$base/src/main/assets"
cmd << '--extra-packages' << packages.join(':')
def p = cmd.execute()
def out = new StringBuffer()
p.consumeProcessOutput(out, out)
if (p.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + out)
project.addCompileSourceRoot(gen.path)
