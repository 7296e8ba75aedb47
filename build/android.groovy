// Build step run by gmavenplus in the initialize phase (see the comment at the top of pom.xml).
// 1. Collects the dependency graph of every declared dependency with Maven's own resolver, takes
//    per groupId:artifactId the pinned version or else the highest one any node asks for, and
//    resolves each as a jar, else as an AAR (unpacked: classes.jar, libs/*.jar, res, package).
// 2. Runs aapt v1 over the app's res and every AAR's res: R.java for the app and each library
//    package, and the resource apk that Robolectric loads.
// 3. Hands the compilers and Surefire plain jar artifacts, and writes Robolectric's test config.
import groovy.io.FileType
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact as MavenArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.ArtifactRequest

def base = project.basedir
def target = new File(project.build.directory)
def work = new File(target, 'android')
def system = session.container.lookup(RepositorySystem)
def repoSession = new DefaultRepositorySystemSession(session.repositorySession)
repoSession.ignoreArtifactDescriptorRepositories = true
repoSession.dependencyGraphTransformer = null   // keep every node: versions are chosen below
def repos = project.remoteProjectRepositories

// Forced versions: what dependencyManagement names (the BOM's entries included), then whole groups.
def pins = [:]
project.dependencyManagement?.dependencies?.each { pins["${it.groupId}:${it.artifactId}".toString()] = it.version }
def groupPins = project.properties['android.group.pins'].split(',').collectEntries { it.split('=') as List }
// A pin written in this pom (not imported) also holds for the multiplatform "-android" variant.
def own = project.originalModel.dependencyManagement?.dependencies?.findAll { it.scope != 'import' }
        ?.collect { "${it.groupId}:${it.artifactId}".toString() } ?: []
def pinned = { String ga ->
    def root = ga - ~/-android$/
    root in own ? pins[root] : (pins[ga] ?: groupPins[ga.split(':')[0]])
}
pins = pins.collectEntries { ga, v -> [ga, pinned(ga)] }

def roots = project.dependencies.findAll { !(it.scope in ['provided', 'system', 'import']) }
def collect = { Map managed ->
    def request = new CollectRequest()
    request.repositories = repos
    roots.each {
        request.addDependency(new Dependency(new DefaultArtifact(it.groupId, it.artifactId, 'jar', it.version), it.scope ?: 'compile'))
    }
    managed.each { ga, v ->
        def (g, a) = ga.split(':')
        ['jar', 'aar'].each { request.addManagedDependency(new Dependency(new DefaultArtifact(g, a, it, v), '')) }
    }
    system.collectDependencies(repoSession, request).root
}
// ga -> versions asked for, the extension the POMs give, and whether a main (non-test) root reaches it
def walk = { root ->
    def versions = [:].withDefault { [] as Set }
    def extension = [:]
    def main = [] as Set
    def seenMain = Collections.newSetFromMap(new IdentityHashMap())
    def seenTest = Collections.newSetFromMap(new IdentityHashMap())
    def visit
    visit = { node, boolean isMain ->
        if (!(isMain ? seenMain : seenTest).add(node)) return
        def a = node.artifact
        def ga = "${a.groupId}:${a.artifactId}".toString()
        versions[ga] << a.version
        extension[ga] = a.extension
        if (isMain) main << ga
        node.children.each { visit(it, isMain) }
    }
    root.children.each { visit(it, it.dependency.scope != 'test') }
    [versions, extension, main]
}

def chosen = [:]
def versions, extension, main
while (true) {
    (versions, extension, main) = walk(collect(pins + chosen))
    def added = versions.keySet() - chosen.keySet()
    added.each { ga -> chosen[ga] = pinned(ga) ?: versions[ga].max { new ComparableVersion(it) } }
    if (!added) break
}

def resolve = { String g, String a, String v, String ext ->
    for (e in ([ext, 'jar', 'aar'] as LinkedHashSet)) {
        try {
            return system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, e, v), repos, null)).artifact.file
        } catch (Exception ignored) {
        }
    }
    null   // a POM-only node (a multiplatform root, a BOM) brings no classes
}

def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
handler.language = 'java'
def artifacts = new LinkedHashSet(project.artifacts.findAll { it.scope in ['provided', 'system'] })
def addJar = { String g, String a, String v, String scope, String classifier, File file ->
    def artifact = new MavenArtifact(g, a, v, scope, 'jar', classifier, handler)
    artifact.file = file
    artifacts << artifact
}
def resDirs = []
def packages = [] as LinkedHashSet
versions.keySet().sort().each { ga ->
    def (g, a) = ga.split(':')
    def v = chosen[ga]
    def scope = ga in main ? 'compile' : 'test'
    def file = resolve(g, a, v, extension[ga])
    if (file == null) return
    if (!file.name.endsWith('.aar')) {
        addJar(g, a, v, scope, null, file)
        return
    }
    def dir = new File(work, "aar/$g-$a-$v")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        def zip = new ZipFile(file)
        zip.entries().findAll { !it.directory }.each { entry ->
            def out = new File(dir, entry.name)
            out.parentFile.mkdirs()
            out.bytes = zip.getInputStream(entry).bytes
        }
        zip.close()
        // aapt v1 knows neither android:lStar (API 31) nor the <id name="x"/> shorthand
        def res = new File(dir, 'res')
        if (res.exists()) res.eachFileRecurse(FileType.FILES) { f ->
            if (!f.name.endsWith('.xml')) return
            def text = f.getText('UTF-8')
            def fixed = text.replaceAll(/\s+android:lStar="[^"]*"/, '')
                    .replaceAll(/<attr name="android:lStar"\s*\/>/, '')
                    .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            if (fixed != text) f.setText(fixed, 'UTF-8')
        }
    }
    if (new File(dir, 'classes.jar').exists()) addJar(g, a, v, scope, null, new File(dir, 'classes.jar'))
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each {
        addJar(g, a, v, scope, it.name - '.jar', it)
    }
    def res = new File(dir, 'res')
    if (res.list()) resDirs << res
    packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
}
project.resolvedArtifacts = artifacts

// Resources: the app's first, so they win over a library's of the same name.
def gen = new File(target, 'generated-sources/r')
gen.deleteDir()
gen.mkdirs()
def apk = new File(work, 'resources.ap_')
def command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', "$base/src/main/AndroidManifest.xml", '-I', project.properties['android.framework.res'],
               '-J', gen.path, '-F', apk.path, '-S', "$base/src/main/res"]
resDirs.each { command += ['-S', it.path] }
packages.remove('com.zaltavan.rifitas')
command += ['--extra-packages', packages.join(':')]
def process = command*.toString().execute()
def output = new StringBuffer()
process.consumeProcessOutput(output, output)
if (process.waitFor() != 0) throw new IllegalStateException("aapt failed:\n$output")

// androidx.core reads R.styleable.ColorStateListItem_android_lStar: put lStar (0x01010647) back in
// its sorted place and move the indexes after it.
gen.eachFileRecurse(FileType.FILES) { f ->
    def text = f.text
    def array = text =~ /(int\[\] ColorStateListItem = \{)([^}]*)\}/
    if (!array.find()) return
    def ids = array.group(2).split(',')*.trim().findAll { it }
    def lStar = 0x01010647
    def at = ids.findIndexOf { Long.decode(it) > lStar }
    if (at < 0) at = ids.size()
    ids.add(at, '0x01010647')
    text = text.replace(array.group(0), "${array.group(1)}\n            ${ids.join(', ')}\n        }")
    text = text.replaceAll(/int ColorStateListItem_(\w+) = (\d+);/) { all, name, index ->
        "int ColorStateListItem_$name = ${index.toInteger() >= at ? index.toInteger() + 1 : index};"
    }
    text = text.replace("int[] ColorStateListItem = {",
            "int ColorStateListItem_android_lStar = $at;\n        public static final int[] ColorStateListItem = {")
    f.text = text
}

project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot(new File(base, 'stubs').path)

// Robolectric without the Android Gradle plugin reads its inputs from this file.
def assets = new File(work, 'assets')
assets.mkdirs()
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_merged_assets=$assets
android_custom_package=com.zaltavan.rifitas
"""
log.info("android: ${artifacts.size()} class path entries, ${resDirs.size()} library res folders")
