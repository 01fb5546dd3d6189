// Build step run by Maven (exec-maven-plugin, Java single-file launch) before compiling:
// 1. unpacks each AAR's classes into the class output folder,
// 2. copies each AAR's res (rewritten where Debian's aapt v1 can't read it) and runs aapt to make R
//    for the app and every library package, plus the resource package Robolectric loads,
// 3. links the sources that the build takes (src/main/java less build-tools/excluded-sources.txt).
// Usage: java AndroidPrep.java <basedir> <buildDir> <framework-res.apk> <excluded-sources list>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
    static Path base, build;
    /**
     * Names taken from the platform resource dump; rewrite keeps an android: attribute only when
     * its name is in this set.
     */
    static Set<String> frameworkAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        build = Paths.get(args[1]).toAbsolutePath();
        String frameworkRes = args[2];
        Path aarDir = build.resolve("aar"), classes = build.resolve("classes"),
                testClasses = build.resolve("test-classes"), libRes = build.resolve("aar-res");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        // This must run before the AAR loop, because rewrite reads frameworkAttrs while each res
        // file is copied.
        readFrameworkAttrs(frameworkRes);
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting keeps the -S order and the extra-packages order the same on every run.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replace(".aar", "");
            // A test-only AAR's jars go to test-classes, and its res and package are skipped at
            // the res branch and at the packages check.
            boolean testOnly = name.startsWith("monitor-") || name.startsWith("espresso-");
            Path resOut = libRes.resolve(name);
            // Clearing first keeps files from an earlier run that the AAR no longer has out of the
            // res dir.
            deleteTree(resOut);
            String pkg = null;
            boolean hasSymbols = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), testOnly ? testClasses : classes);
                    } else if (n.startsWith("res/") && !testOnly) {
                        // The first folder under res/, for example "values-v31" from
                        // "res/values-v31/values.xml".
                        String folder = n.substring(4, n.indexOf('/', 4));
                        Matcher m = Pattern.compile("-v(\\d+)").matcher(folder);
                        // Folders qualified above API 29 are dropped: values-v31 is skipped,
                        // drawable-v21 is kept.
                        if (m.find() && Integer.parseInt(m.group(1)) > 29) continue;
                        Path out = resOut.resolve(n);
                        Files.createDirectories(out.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        if (n.endsWith(".xml")) data = rewrite(folder, new String(data, "UTF-8")).getBytes("UTF-8");
                        Files.write(out, data);
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                                .matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        // Only a non-empty R.txt lets the package through the packages check, so a
                        // library that declares no resources gets no R.
                        hasSymbols = zip.getInputStream(e).readAllBytes().length > 0;
                    }
                }
            }
            if (Files.isDirectory(resOut.resolve("res"))) {
                // Macros are inlined only after every file of this AAR is written, since a macro
                // can be defined in one file and used in another.
                inlineMacros(resOut.resolve("res"));
                resDirs.add(resOut.resolve("res").toString());
            }
            // Two AARs can share a manifest package, so each package is listed once.
            if (pkg != null && hasSymbols && !testOnly && !packages.contains(pkg)) packages.add(pkg);
        }
        // Added after the loop and its duplicate check, so aapt also writes an R class in this
        // package, where src/main/java keeps its Kotlin sources.
        packages.add("com.bradalix.uitabbarsdk");
        Path rOut = build.resolve("generated-sources/r");
        deleteTree(rOut);
        Files.createDirectories(rOut);
        // -m writes R under package folders in -J; --auto-add-overlay lets library res dirs add
        // new resources, not just override ones in src/main/res.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        cmd.addAll(List.of("-J", rOut.toString(), "-F", build.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any sources are linked.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        linkSources(Paths.get(args[3]));
    }

    /** Links src/main/java into buildDir/src-included, leaving out the files the exclusion list names. */
    static void linkSources(Path excludedList) throws IOException {
        Path src = base.resolve("src/main/java"), out = build.resolve("src-included");
        Set<String> excluded = new HashSet<>();
        for (String line : Files.readAllLines(excludedList)) {
            line = line.trim();
            // Lines are trimmed; blank lines and lines starting with # are ignored.
            if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line);
        }
        deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Separators are forced to "/" so list entries match on any platform.
                String rel = src.relativize(f).toString().replace('\\', '/');
                // An entry matches one file exactly, or, ending in "/", every file below it:
                // "com/x/" drops "com/x/A.java".
                if (excluded.stream().anyMatch(x -> rel.equals(x) || (x.endsWith("/") && rel.startsWith(x)))) continue;
                Path link = out.resolve(rel);
                Files.createDirectories(link.getParent());
                // Links point at the real files, so edits to existing sources show without
                // rerunning; added or removed files need a rerun.
                Files.createSymbolicLink(link, f);
            }
        }
    }

    static void readFrameworkAttrs(String apk) throws Exception {
        // stderr is merged into stdout and read to the end before waitFor, so the process cannot
        // block on a full pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", apk).redirectErrorStream(true).start();
        Matcher m = Pattern.compile("android:attr/(\\w+)").matcher(new String(p.getInputStream().readAllBytes(), "UTF-8"));
        while (m.find()) frameworkAttrs.add(m.group(1));
        p.waitFor();
    }

    /** The rewrites Debian's aapt v1 needs to read newer AAR resources. */
    static String rewrite(String folder, String xml) {
        if (folder.startsWith("values")) {
            xml = xml.replaceAll("<id name=", "<item type=\"id\" name=");
            // A percentage dimen becomes a fraction item: <dimen name="w">50%</dimen> turns into
            // <item type="dimen" format="fraction" name="w">50%</item>.
            xml = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>")
                    .matcher(xml).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // android:* attrs inside declare-styleable: drop the format (already defined by the platform),
            // and rename the ones the platform of API 29 lacks to a local attr.
            xml = Pattern.compile("<attr ([^>]*?)name=\"android:(\\w+)\"([^>]*?)(/?)>").matcher(xml).replaceAll(r -> {
                String attrName = r.group(2);
                if (!frameworkAttrs.contains(attrName)) {
                    return "<attr name=\"android_" + attrName + "\" format=\"color|reference|float|dimension|integer|boolean|string|enum|flags\"" + r.group(4) + ">";
                }
                return "<attr name=\"android:" + attrName + "\"" + r.group(4) + ">";
            });
            // style items for platform attrs newer than API 29
            xml = Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>").matcher(xml).replaceAll(r ->
                    frameworkAttrs.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
        } else {
            // Outside values folders, "@id/" refs become "@+id/", so an id used before it is
            // declared gets created.
            xml = xml.replace("\"@id/", "\"@+id/");
            // Attributes that the platform does not define are removed from layouts and other XML,
            // with the whitespace before them.
            xml = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(xml).replaceAll(r ->
                    frameworkAttrs.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
        }
        return xml;
    }

    /** Replaces each @macro/x with its value and drops the macro definitions (aapt v1 has no macros). */
    static void inlineMacros(Path res) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // The pattern takes the whitespace before a definition, so removing it leaves no blank
        // line.
        Pattern def = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            String xml = Files.readString(f);
            Matcher m = def.matcher(xml);
            boolean found = false;
            // Definitions from every file of this res dir go into one map; a name defined twice
            // keeps the last value read.
            while (m.find()) { macros.put(m.group(1), m.group(2).trim()); found = true; }
            if (found) Files.writeString(f, def.matcher(xml).replaceAll(""));
        }
        if (macros.isEmpty()) return;
        for (Path f : files) {
            String xml = Files.readString(f);
            if (!xml.contains("@macro/")) continue;
            Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(xml);
            // A macro with no definition is left as written.
            Files.writeString(f, m.replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group()))));
        }
    }

    static void unjar(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // META-INF is skipped except .kotlin_module files, which Kotlin reads to find
                // top-level functions in the classes.
                if (e.isDirectory() || (e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module"))) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dest, such as "../a", is not written.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                // Jars can hold the same path, so a later entry overwrites an earlier one.
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        // NOFOLLOW_LINKS makes a dangling symlink count as present; reverse order deletes children
        // before their folders.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
