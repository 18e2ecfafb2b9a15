/*
 * Prepares Android resources for a build that runs Debian's aapt v1. main unpacks every AAR,
 * rewrites each main-scope library's res tree into res-aapt, and copies the app's res into
 * target/app-res with generated id and public.xml files. It then runs one aapt package over the
 * app and library resources, and turns aapt's R.txt into one R.java per library package. The
 * static target and frameworkAttrs are filled at the start of main and read by unpack, fixFile and
 * fixValues. loadFrameworkAttrs must therefore run before any XML is rewritten.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The resource step of the build (run by exec-maven-plugin as {@code java tools/AndroidResources.java target}).
 * It unpacks the AARs that maven-dependency-plugin copied (classes onto the class paths, resources aside),
 * makes the libraries' resources readable for Debian's aapt v1, pins the committed R.java's ids with a
 * generated public.xml, packages everything into target/resources.ap_ and writes each library's R class
 * from its R.txt with the ids aapt gave.
 */
public class AndroidResources {
    /**
     * Passed to aapt as the -I include, and dumped to learn which android: attributes exist.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Only these types from the committed R.java get public entries; aapt assigns ids for all
     * other types freely.
     */
    static final Set<String> PINNED = Set.of("color", "drawable", "font", "id", "layout", "mipmap", "string", "style", "xml");
    /**
     * Matches one android:NAME="..." attribute together with its leading whitespace, so removing a
     * match leaves no gap in the tag.
     */
    static final Pattern ANDROID_ATTR_USE = Pattern.compile("\\s+android:([A-Za-z_]+)=\"[^\"]*\"");

    static Path target;
    /**
     * Attribute names without the android: prefix.
     */
    static Set<String> frameworkAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]).toAbsolutePath();
        Path base = target.getParent();
        loadFrameworkAttrs();

        // A TreeMap keeps libraries in name order, so the -S flags and the generated R packages
        // come out in a stable order.
        Map<String, Path> libs = new TreeMap<>(); // aar name -> unpacked folder
        for (Path aar : list(target.resolve("aars/main"))) {
            libs.put(name(aar), unpack(aar, target.resolve("classes")));
        }
        // A test AAR that is also a main dependency is skipped. A test-only AAR goes into
        // test-classes but is not added to libs, so its resources are never packaged.
        for (Path aar : list(target.resolve("aars/test"))) {
            if (!libs.containsKey(name(aar))) unpack(aar, target.resolve("test-classes"));
        }

        // Library resources, made readable for aapt v1.
        Map<String, String> macros = new HashMap<>();
        // Macros are gathered from every library into one map before any file is rewritten, so a
        // reference resolves whichever library defines it.
        for (Path lib : libs.values()) collectMacros(lib.resolve("res"), macros);
        Set<String> definedIds = new TreeSet<>();
        Set<String> usedIds = new TreeSet<>();
        List<Path> libRes = new ArrayList<>();
        for (Path lib : libs.values()) {
            Path res = lib.resolve("res");
            if (!Files.isDirectory(res)) continue;
            Path fixed = lib.resolve("res-aapt");
            deleteTree(fixed);
            for (Path dir : list(res)) {
                // Resource directories with a version qualifier of 30 or more are left out of
                // res-aapt entirely.
                if (tooNew(dir.getFileName().toString())) continue;
                for (Path f : list(dir)) {
                    Path out = fixed.resolve(dir.getFileName().toString()).resolve(f.getFileName().toString());
                    Files.createDirectories(out.getParent());
                    // Files that are not XML, such as images, are copied unchanged. The target
                    // can't already exist, because res-aapt was just deleted.
                    if (!f.toString().endsWith(".xml")) { Files.copy(f, out); continue; }
                    String xml = Files.readString(f, StandardCharsets.UTF_8);
                    xml = dir.getFileName().toString().startsWith("values") ? fixValues(xml, macros) : fixFile(xml, macros);
                    // Ids are read from the rewritten XML, so they match what aapt will see.
                    collectIds(xml, definedIds, usedIds);
                    Files.writeString(out, xml, StandardCharsets.UTF_8);
                }
            }
            libRes.add(fixed);
        }

        // The app's resources, with the committed R.java's ids pinned.
        Path appRes = target.resolve("app-res");
        deleteTree(appRes);
        Path srcRes = base.resolve("src/main/res");
        Files.createDirectories(appRes);
        if (Files.isDirectory(srcRes)) copyTree(srcRes, appRes);
        Map<String, Map<String, Integer>> committed = readCommittedR(base.resolve("src/main/java/com/raltarel/parent/R.java"));
        Map<String, Set<String>> defined = definedNames(appRes);
        for (Path f : walk(appRes)) if (f.toString().endsWith(".xml")) collectIds(Files.readString(f), definedIds, usedIds);
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Every committed id and every @id reference gets an explicit declaration. For example, a
        // layout that uses @id/foo when no file has @+id/foo still links, because of <item
        // type="id" name="foo"/>.
        Set<String> allIds = new TreeSet<>(committed.getOrDefault("id", Map.of()).keySet());
        allIds.addAll(usedIds);
        for (String id : allIds) ids.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(appRes.resolve("values"));
        Files.writeString(appRes.resolve("values/generated_ids.xml"), ids.append("</resources>\n"));
        // defined was read before generated_ids.xml existed, so the generated ids are added here
        // to let them be pinned.
        defined.computeIfAbsent("id", k -> new HashSet<>()).addAll(allIds);
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        committed.forEach((type, fields) -> {
            if (!PINNED.contains(type)) return;
            Map<String, String> byField = new HashMap<>();
            // R field names use underscores where resource names have dots, so this maps a field
            // name back to its resource name, for example Theme_App to Theme.App.
            for (String n : defined.getOrDefault(type, Set.of())) byField.put(n.replace('.', '_'), n);
            fields.forEach((field, id) -> {
                String n = byField.get(field);
                // Committed fields with no matching resource are skipped. For example, style field
                // Theme_App = 2131689472 becomes <public type="style" name="Theme.App"
                // id="0x7f0f0000"/>.
                if (n != null) pub.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, n, id));
            });
        });
        Files.writeString(appRes.resolve("values/public.xml"), pub.append("</resources>\n"));

        // aapt: the app package and the symbols of every resource in it.
        Path gen = target.resolve("aapt-gen");
        Path sym = target.resolve("aapt-symbols");
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(sym);
        // -m with -J writes R.java under package folders in aapt-gen. --auto-add-overlay lets the
        // later -S directories add new resources. The app directory comes first, so it takes
        // precedence over a library resource with the same name.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--no-crunch", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-F", target.resolve("resources.ap_").toString(), "-J", gen.toString(),
                "--output-text-symbols", sym.toString(), "-S", appRes.toString()));
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // inheritIO shows aapt's messages in the build output, and a nonzero exit stops the build
        // before any R class is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Each library's R, from its R.txt with aapt's ids.
        Map<String, String> values = new HashMap<>();
        // An R.txt line reads "JAVATYPE TYPE NAME VALUE". The split limit is 4 because int[]
        // values contain spaces. Lines are keyed by "TYPE NAME".
        for (String line : Files.readAllLines(sym.resolve("R.txt"))) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) values.put(parts[1] + " " + parts[2], parts[3]);
        }
        Path rOut = target.resolve("generated-sources/r");
        deleteTree(rOut);
        Map<String, TreeMap<String, TreeMap<String, String>>> byPackage = new TreeMap<>();
        for (Path lib : libs.values()) {
            Path rTxt = lib.resolve("R.txt");
            // Libraries with no R.txt, or an empty one, get no R class.
            if (!Files.exists(rTxt) || Files.size(rTxt) == 0) continue;
            String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
            // Libraries that share a manifest package are merged into one R class; a later
            // library's field replaces an earlier one of the same name.
            TreeMap<String, TreeMap<String, String>> types = byPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(rTxt)) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 4) continue;
                // If aapt's symbols lack an entry, the library's own value is kept.
                String value = values.getOrDefault(parts[1] + " " + parts[2], parts[3]);
                types.computeIfAbsent(parts[1], k -> new TreeMap<>()).put(parts[2], parts[0] + " " + value);
            }
        }
        for (var e : byPackage.entrySet()) {
            StringBuilder java = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            e.getValue().forEach((type, fields) -> {
                java.append("    public static final class ").append(type).append(" {\n");
                fields.forEach((field, v) -> {
                    String[] tv = v.split(" ", 2);
                    // int[] values in R.txt are brace lists such as "{ 0x7f010001, 0x7f010002 }",
                    // so prefixing "new int[] " makes them valid initializers.
                    String value = tv[0].equals("int[]") ? "new int[] " + tv[1] : tv[1];
                    java.append("        public static ").append(tv[0]).append(' ').append(field).append(" = ").append(value).append(";\n");
                });
                java.append("    }\n");
            });
            Path out = rOut.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.append("}\n"));
        }
    }

    /** Unpacks classes.jar and libs/*.jar into classes; res, R.txt and the manifest into target/aar/NAME once. */
    static Path unpack(Path aar, Path classes) throws IOException {
        // The stamp lives under the class output folder, so removing that folder forces a fresh
        // unpack. It is created only after every entry was copied, so a failed unpack is repeated
        // on the next run.
        Path dir = target.resolve("aar").resolve(name(aar));
        Path stamp = classes.resolve(".aar").resolve(name(aar));
        if (Files.exists(stamp)) return dir;
        Files.createDirectories(dir);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    // Nested jar paths are flattened, for example libs/foo.jar becomes
                    // libs_foo.jar, so they sit directly in the unpacked folder.
                    Path jar = dir.resolve(n.replace('/', '_'));
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, jar, StandardCopyOption.REPLACE_EXISTING); }
                    extractClasses(jar, classes);
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
        Files.createDirectories(stamp.getParent());
        Files.createFile(stamp);
        return dir;
    }

    static void extractClasses(Path jar, Path classes) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                // Jar manifests are skipped. Any other file with the same path as one from an
                // earlier jar is overwritten.
                if (e.isDirectory() || e.getName().startsWith("META-INF/MANIFEST")) continue;
                Path out = classes.resolve(e.getName());
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
    }

    static void loadFrameworkAttrs() throws Exception {
        // Standard error is merged into the one stream read below. Only lines that declare a
        // spec'd android:attr add a name.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Pattern attr = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = attr.matcher(line);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        p.waitFor();
    }

    /**
     * For example, values-v30 and drawable-night-v31 are too new, while values-v21 and values,
     * which has no version, are not.
     */
    static boolean tooNew(String dir) {
        Matcher m = Pattern.compile("-v(\\d+)$").matcher(dir);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        // Only macros with plain text bodies match. A name defined twice keeps the value read
        // last.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : walk(res)) {
            if (!f.toString().endsWith(".xml")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    /**
     * Unknown macro names are left as written. quoteReplacement keeps any $ or \ in a macro value
     * literal.
     */
    static String inlineMacros(String xml, Map<String, String> macros) {
        Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        return m.appendTail(sb).toString();
    }

    /**
     * Drops android: attributes that the framework dump lacks. For example, android:foo="1" is
     * removed unless foo is in frameworkAttrs.
     */
    static String fixFile(String xml, Map<String, String> macros) {
        xml = inlineMacros(xml, macros);
        Matcher m = ANDROID_ATTR_USE.matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        return m.appendTail(sb).toString();
    }

    static String fixValues(String xml, Map<String, String> macros) {
        // Macro definitions are removed first, and then their references are inlined.
        xml = xml.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        xml = inlineMacros(xml, macros);
        // <id name="x"/> becomes the item form, which aapt v1 reads.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // Percentage dimens become fraction items. For example, <dimen name="a">50%</dimen>
        // becomes <item type="dimen" name="a" format="fraction">50%</item>.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
        // Style items naming android attributes that API 29 lacks.
        Matcher item = Pattern.compile("<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>|<item name=\"android:(\\w+)\"[^>]*/>").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (item.find()) {
            String a = item.group(1) != null ? item.group(1) : item.group(2);
            item.appendReplacement(sb, frameworkAttrs.contains(a) ? Matcher.quoteReplacement(item.group()) : "");
        }
        xml = item.appendTail(sb).toString();
        // Styleables: no format on android attrs, no repeated attr, newer android attrs become local ones.
        Set<String> localAttrs = new TreeSet<>();
        // DOTALL with a lazy body matches each declare-styleable block separately, even across
        // lines.
        Matcher ds = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(xml);
        sb = new StringBuilder();
        Pattern attrEl = Pattern.compile("<attr\\b[^>]*?/>|<attr\\b[^>]*?>.*?</attr>", Pattern.DOTALL);
        while (ds.find()) {
            Matcher a = attrEl.matcher(ds.group(2));
            StringBuilder body = new StringBuilder();
            Set<String> seen = new HashSet<>();
            while (a.find()) {
                String el = a.group();
                Matcher nm = Pattern.compile("name=\"([^\"]+)\"").matcher(el);
                String n = nm.find() ? nm.group(1) : "";
                // seen is per styleable, so a repeated attr is dropped only inside the same block.
                // Attributes without a name all share the key "".
                if (!seen.add(n)) { a.appendReplacement(body, ""); continue; }
                if (n.startsWith("android:")) {
                    String bare = n.substring(8);
                    if (frameworkAttrs.contains(bare)) {
                        el = el.replaceAll("\\s+format=\"[^\"]*\"", "");
                    } else {
                        localAttrs.add(bare);
                        // For example, android:foo, when unknown to the framework, becomes a local
                        // attr android_foo. It is declared once below, after the opening resources
                        // tag, with format float.
                        el = "<attr name=\"android_" + bare + "\"/>";
                    }
                }
                a.appendReplacement(body, Matcher.quoteReplacement(el));
            }
            a.appendTail(body);
            ds.appendReplacement(sb, Matcher.quoteReplacement(ds.group(1) + body + ds.group(3)));
        }
        xml = ds.appendTail(sb).toString();
        if (!localAttrs.isEmpty()) {
            String decl = localAttrs.stream().map(a -> "<attr name=\"android_" + a + "\" format=\"float\"/>").collect(Collectors.joining());
            // Only the first <resources> tag receives the declarations; a file without one gets
            // none.
            xml = xml.replaceFirst("(<resources[^>]*>)", "$1" + Matcher.quoteReplacement(decl));
        }
        return xml;
    }

    static void collectIds(String xml, Set<String> defined, Set<String> used) {
        // Ids count as defined when written as @+id/x or as an item with type id in either
        // attribute order. Only @id/x counts as used, and the + keeps @+id out of that match.
        Matcher m = Pattern.compile("@\\+id/([\\w.]+)|type=\"id\" name=\"([\\w.]+)\"|name=\"([\\w.]+)\" type=\"id\"").matcher(xml);
        while (m.find()) defined.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
        m = Pattern.compile("@id/([\\w.]+)").matcher(xml);
        while (m.find()) used.add(m.group(1));
    }

    static Map<String, Map<String, Integer>> readCommittedR(Path r) throws IOException {
        Map<String, Map<String, Integer>> out = new TreeMap<>();
        String type = null;
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        // Only decimal int fields match, so int[] styleable arrays and hex values are ignored. A
        // field before any class line is skipped, because type is still null.
        Pattern field = Pattern.compile("public static int (\\w+) = (\\d+);");
        for (String line : Files.readAllLines(r)) {
            Matcher c = cls.matcher(line), f = field.matcher(line);
            if (c.find()) type = c.group(1);
            else if (f.find() && type != null) out.computeIfAbsent(type, k -> new TreeMap<>()).put(f.group(1), Integer.parseInt(f.group(2)));
        }
        return out;
    }

    static Map<String, Set<String>> definedNames(Path res) throws IOException {
        Map<String, Set<String>> out = new HashMap<>();
        Pattern value = Pattern.compile("<(string|color|dimen|style|bool|integer|string-array|integer-array|array|plurals)\\s+name=\"([^\"]+)\"");
        Pattern item = Pattern.compile("<item\\s+(?:type=\"(\\w+)\"\\s+name=\"([^\"]+)\"|name=\"([^\"]+)\"\\s+type=\"(\\w+)\")");
        for (Path dir : list(res)) {
            // The type is the directory name up to its first dash, so drawable-hdpi gives
            // drawable. Outside values, the name is the file name up to its first dot, so
            // ic_x.9.png gives ic_x.
            String d = dir.getFileName().toString(), type = d.split("-")[0];
            for (Path f : list(dir)) {
                if (!type.equals("values")) {
                    out.computeIfAbsent(type, k -> new HashSet<>()).add(f.getFileName().toString().split("\\.")[0]);
                    continue;
                }
                String xml = Files.readString(f);
                Matcher m = value.matcher(xml);
                while (m.find()) out.computeIfAbsent(m.group(1).endsWith("array") ? "array" : m.group(1), k -> new HashSet<>()).add(m.group(2));
                m = item.matcher(xml);
                while (m.find()) {
                    String t = m.group(1) != null ? m.group(1) : m.group(4), n = m.group(1) != null ? m.group(2) : m.group(3);
                    out.computeIfAbsent(t, k -> new HashSet<>()).add(n);
                }
            }
        }
        return out;
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        // A manifest without a package attribute stops the build.
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static String name(Path aar) {
        return aar.getFileName().toString().replaceFirst("\\.aar$", "");
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing directory yields an empty list. Sorting keeps the processing order stable
        // between runs.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    static List<Path> walk(Path dir) throws IOException {
        // Unlike list, this fails on a missing directory. It returns only regular files, in no
        // guaranteed order.
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    }

    static void copyTree(Path from, Path to) throws IOException {
        for (Path f : walk(from)) {
            Path out = to.resolve(from.relativize(f).toString());
            Files.createDirectories(out.getParent());
            Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order deletes children before their parents, so every directory is
            // empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
