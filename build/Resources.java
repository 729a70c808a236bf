/*
 * Builds the app's compiled resources and R classes from its own res folder and those of the AARs
 * on the compile class path. main first compares a SHA-256 stamp of the inputs with the one saved
 * last time and stops early when they match and the outputs still exist. It then fills JETIFIER,
 * which must happen before extract, because rewriteXml reads it. Each extract call yields an Aar
 * record. Its resDir feeds aapt's -S list, while its pkg and R.txt lines drive writeR once aapt's
 * own R.txt gives the real values. The stamp is written last, so a failed run repeats in full.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Links the app's Android resources with Debian's aapt (API 29 framework).
 *
 * Usage: java build/Resources.java <basedir> <appPackage> <frameworkResApk>
 *
 * Reads target/classpath-compile.txt (written by `mvn initialize`), extracts each AAR's res/ into
 * target/aar-res/<name>/res (rewriting what Debian's aapt rejects), runs aapt once (app R.java with
 * final constants into target/generated-sources/r, symbols + resources.ap_ into target/res), writes a
 * non-final R.java per library package (names from the library's R.txt, values from aapt's R.txt) and
 * copies the app manifest to target/res/AndroidManifest.xml. Skips everything when inputs are unchanged.
 * Support-library view classes named in library layouts (uCrop's) become AndroidX ones by jetifier-core's map.
 */
public class Resources {
    /**
     * extract drops any res folder whose vN qualifier is above this, so aapt never sees resources
     * meant for newer platforms.
     */
    static final int MAX_API = 29; // framework-res.apk from Debian's android-framework-res
    /** Platform attrs newer than API 29 that libraries name in declare-styleables: made local attrs. */
    static final Set<String> NEW_PLATFORM_ATTRS = Set.of("lStar");
    /**
     * Matches a vN qualifier bounded by dashes or the folder name's ends: "values-v31" gives 31
     * and "drawable-v21-night" gives 21, while "values-night" has none and is kept.
     */
    static final Pattern API_QUALIFIER = Pattern.compile("(?:^|-)v(\\d+)(?:-|$)");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Matches a whole dotted class name, which rewriteXml looks up in JETIFIER; dotted keys are
     * why main swaps slashes for dots.
     */
    static final Pattern SUPPORT_VIEW = Pattern.compile("android\\.support\\.[\\w.]+");
    /**
     * Filled in main before any extract call and only read afterwards, by rewriteXml.
     */
    static final Map<String, String> JETIFIER = new HashMap<>();

    /**
     * pkg is null without a package attribute, rTxt is null without an R.txt, and resDir is null
     * when no res file is kept; main skips the matching step for each null.
     */
    record Aar(Path file, String name, String pkg, List<String> rTxt, Path resDir) {}

    /**
     * Exits with 2 on a wrong argument count and with 1 when aapt fails; every other error
     * propagates as an exception.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: java build/Resources.java <basedir> <appPackage> <frameworkResApk>");
            System.exit(2);
        }
        long start = System.nanoTime();
        Path base = Paths.get(args[0]).toAbsolutePath().normalize();
        String appPackage = args[1];
        Path framework = Paths.get(args[2]);
        Path target = base.resolve("target");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        Path aarRes = target.resolve("aar-res");
        Path genDir = target.resolve("generated-sources/r");
        Path outDir = target.resolve("res");
        Path stampFile = outDir.resolve("inputs.sha256");

        // The file must exist, or readString throws; only the ".aar" entries of the
        // colon-separated list are kept.
        List<Path> aars = Arrays.stream(Files.readString(target.resolve("classpath-compile.txt")).trim().split(":"))
                .filter(s -> s.endsWith(".aar")).map(Paths::get).collect(Collectors.toList());

        // Hashing this script too means an edit to the rewrite rules forces a full rerun.
        String stamp = stamp(aars, List.of(manifest, appRes, assets, Paths.get(args[2]),
                base.resolve("build/Resources.java")), appPackage);
        // Both outputs must also exist, so deleting resources.ap_ or the generated sources forces
        // a rebuild even with a matching stamp.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(outDir.resolve("resources.ap_")) && Files.exists(genDir)) {
            System.out.println("[resources] up to date");
            return;
        }
        // The old stamp goes first, so a run that dies midway is never taken as up to date; the
        // trees are cleared so a removed library leaves no stale res or R.java.
        Files.deleteIfExists(stampFile);
        deleteTree(aarRes);
        deleteTree(genDir);
        Files.createDirectories(genDir);
        Files.createDirectories(outDir);

        try (ZipFile jar = new ZipFile(target.resolve("jetifier-core.jar").toFile())) {
            String config = new String(jar.getInputStream(jar.getEntry("default.generated.config")).readAllBytes(),
                    StandardCharsets.UTF_8);
            // Reads the quoted pairs between the "map" key and "proGuardMap" in jetifier-core's
            // config, turning slashes into dots: "a/b/C" becomes "a.b.C", the form layouts use.
            Matcher jm = Pattern.compile("\"([^\"]+)\": \"([^\"]+)\"")
                    .matcher(config.substring(config.indexOf("\"map\": {"), config.indexOf("\"proGuardMap\"")));
            while (jm.find()) JETIFIER.put(jm.group(1).replace('/', '.'), jm.group(2).replace('/', '.'));
        }

        // 1. Extract library res (with rewrites), R.txt and manifest package of each AAR.
        List<Aar> libs = new ArrayList<>();
        // Keeps each AAR's extraction folder unique: a second AAR also named "foo-1.0" gets
        // "foo-1.0-2", a third "foo-1.0-3".
        Set<String> names = new HashSet<>();
        for (Path aar : aars) {
            String name = aarName(aar);
            for (int i = 2; !names.add(name); i++) name = aarName(aar) + "-" + i;
            libs.add(extract(aar, aarRes.resolve(name)));
        }

        // 2. One aapt run: app R.java (final), R.txt and the resource APK.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", framework.toString(),
                "-S", appRes.toString()));
        // Library res folders follow the app's -S; AARs whose resDir is null add nothing.
        for (Aar lib : libs) if (lib.resDir() != null) { cmd.add("-S"); cmd.add(lib.resDir().toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // -J writes the app's R.java into genDir, and --output-text-symbols writes the R.txt read
        // below into outDir.
        cmd.addAll(List.of("-J", genDir.toString(), "--output-text-symbols", outDir.toString(),
                "-F", outDir.resolve("resources.ap_").toString()));
        // Merging stderr into stdout and reading it all before waitFor keeps aapt from stalling on
        // a full, unread pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.print(out);
            System.err.println("[resources] aapt failed (exit " + p.exitValue() + ")");
            System.exit(1);
        }
        // On success, aapt's output is shown only when it has text.
        if (!out.isBlank()) System.out.print(out);

        // 3. Non-final R per library package: names from the library's R.txt, values from aapt's R.txt.
        Map<String, String> values = new HashMap<>(); // "type name" -> value text
        // Splitting into at most four fields keeps a styleable's array value, which has spaces,
        // whole: "int string title 0x7f0b0001" gives key "string title" and value "0x7f0b0001".
        for (String line : Files.readAllLines(outDir.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
        }
        // TreeMaps sort packages, types and names, so the generated R files come out the same on
        // every run.
        Map<String, TreeMap<String, TreeMap<String, String>>> packages = new TreeMap<>(); // pkg -> type -> name -> decl
        int skipped = 0;
        for (Aar lib : libs) {
            // The app's own package is skipped because aapt has already written its R.java; AARs
            // without a package or R.txt get no R.
            if (lib.pkg() == null || lib.pkg().equals(appPackage) || lib.rTxt() == null) continue;
            // Two AARs with the same package share one R class; a name they both declare keeps the
            // last one seen.
            TreeMap<String, TreeMap<String, String>> types = packages.computeIfAbsent(lib.pkg(), k -> new TreeMap<>());
            for (String line : lib.rTxt()) {
                String[] f = line.split(" ", 4);
                if (f.length < 3) continue;
                String value = values.get(f[1] + " " + f[2]);
                // Names aapt did not emit are left out of the R class and only counted for the
                // summary.
                if (value == null) { skipped++; continue; }
                // Keeps the library's Java type (int or int[]) and takes aapt's value, for example
                // "int string title = 0x7f0b0001"; writeR adds "public static" without final, so
                // javac does not treat the field as a constant.
                types.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], f[0] + " " + f[2] + " = " + value);
            }
        }
        for (var e : packages.entrySet()) writeR(genDir, e.getKey(), e.getValue());

        // 4. The "merged" manifest Robolectric reads.
        Files.copy(manifest, outDir.resolve("AndroidManifest.xml"), StandardCopyOption.REPLACE_EXISTING);
        // Written only after every output exists; see the deletion at the start of the run.
        Files.writeString(stampFile, stamp);
        System.out.printf("[resources] %d AARs, %d library R classes (%d R.txt entries not in aapt's R.txt), %d ms%n",
                libs.size(), packages.size(), skipped, (System.nanoTime() - start) / 1_000_000);
    }

    // ---------------------------------------------------------------- AAR extraction and rewrites

    static Aar extract(Path aar, Path dir) throws Exception {
        // The package is found with a regex on the manifest text; the first package attribute
        // wins.
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            String pkg = null;
            ZipEntry m = zip.getEntry("AndroidManifest.xml");
            if (m != null) {
                Matcher pm = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"")
                        .matcher(new String(zip.getInputStream(m).readAllBytes(), StandardCharsets.UTF_8));
                if (pm.find()) pkg = pm.group(1);
            }
            List<String> rTxt = null;
            ZipEntry r = zip.getEntry("R.txt");
            if (r != null) rTxt = new String(zip.getInputStream(r).readAllBytes(), StandardCharsets.UTF_8).lines().toList();

            // Collect the res entries we keep (folders with API qualifiers above MAX_API are dropped).
            List<ZipEntry> entries = new ArrayList<>();
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // Only files exactly two levels deep count, such as "res/layout/a.xml"; folders
                // and deeper paths are skipped.
                if (e.isDirectory() || !n.startsWith("res/") || n.chars().filter(c -> c == '/').count() != 2) continue;
                Matcher q = API_QUALIFIER.matcher(n.split("/")[1]);
                // "res/values-v31/x.xml" is dropped, while "res/values-v21/x.xml" is kept.
                if (q.find() && Integer.parseInt(q.group(1)) > MAX_API) continue;
                entries.add(e);
            }
            // With nothing kept, no res folder is written, but the package and R.txt still serve R
            // generation.
            if (entries.isEmpty()) return new Aar(aar, dir.getFileName().toString(), pkg, rTxt, null);

            // Pass 1: macros defined in this AAR's values (name -> value), to inline into @macro/ refs.
            Map<String, String> macros = new HashMap<>();
            // Every values file is parsed once here, and its Document is reused in the second
            // pass. Macros from all files are collected before any rewrite, so a macro used in one
            // file may be defined in another.
            Map<ZipEntry, Document> valueDocs = new LinkedHashMap<>();
            for (ZipEntry e : entries) {
                if (!isValues(e.getName())) continue;
                Document doc = parse(zip.getInputStream(e));
                valueDocs.put(e, doc);
                for (Element el : children(doc.getDocumentElement()))
                    if (el.getTagName().equals("macro")) macros.put(el.getAttribute("name"), el.getTextContent().trim());
            }

            Path res = dir.resolve("res");
            for (ZipEntry e : entries) {
                Path out = res.resolve(e.getName().substring("res/".length()));
                Files.createDirectories(out.getParent());
                String folder = e.getName().split("/")[1];
                if (valueDocs.containsKey(e)) {
                    Document doc = valueDocs.get(e);
                    // Unchanged documents are copied byte for byte instead of being serialized
                    // again.
                    if (rewriteValues(doc, macros)) write(doc, out);
                    else Files.copy(zip.getInputStream(e), out);
                } else if (e.getName().endsWith(".xml") && !folder.startsWith("raw")) {
                    String text = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    Files.writeString(out, rewriteXml(text, macros));
                } else {
                    Files.copy(zip.getInputStream(e), out);
                }
            }
            return new Aar(aar, dir.getFileName().toString(), pkg, rTxt, res);
        }
    }

    static boolean isValues(String entry) {
        String folder = entry.split("/")[1];
        return (folder.equals("values") || folder.startsWith("values-")) && entry.endsWith(".xml");
    }

    /** Rewrites a values document in place; returns whether anything changed. */
    static boolean rewriteValues(Document doc, Map<String, String> macros) {
        // children returns a copied list, so removing or replacing elements inside the loop does
        // not upset the iteration.
        boolean changed = false;
        Element root = doc.getDocumentElement();
        for (Element el : children(root)) {
            String tag = el.getTagName();
            // Macro definitions are removed; their references are inlined at the end of this
            // method.
            if (tag.equals("macro")) { // inlined below
                root.removeChild(el);
                changed = true;
            } else if (tag.equals("id")) { // <id name="x"/> -> <item type="id" name="x"/>
                Element item = doc.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", el.getAttribute("name"));
                if (!el.getTextContent().isEmpty()) item.setTextContent(el.getTextContent());
                root.replaceChild(item, el);
                changed = true;
            } else if (tag.equals("dimen") && el.getTextContent().trim().endsWith("%")) { // -> fraction item
                Element item = doc.createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("format", "fraction");
                item.setAttribute("name", el.getAttribute("name"));
                item.setTextContent(el.getTextContent().trim());
                root.replaceChild(item, el);
                changed = true;
            } else if (tag.equals("declare-styleable")) {
                Set<String> seen = new HashSet<>();
                for (Element attr : children(el)) {
                    if (!attr.getTagName().equals("attr")) continue;
                    String name = attr.getAttribute("name");
                    // Repeated attr names within one declare-styleable are removed, keeping the
                    // first.
                    if (!seen.add(name)) { el.removeChild(attr); changed = true; continue; }
                    // substring(8) strips "android:", so "android:lStar" becomes a local
                    // "android_lStar", typed float unless a format is given.
                    if (name.startsWith("android:") && NEW_PLATFORM_ATTRS.contains(name.substring(8))) {
                        // Not in the API 29 framework: a local attr android_<name> keeps the R field name.
                        attr.setAttribute("name", "android_" + name.substring(8));
                        if (!attr.hasAttribute("format")) attr.setAttribute("format", "float");
                        changed = true;
                    } else if (name.startsWith("android:") && attr.hasAttribute("format")) {
                        attr.removeAttribute("format");
                        changed = true;
                    }
                }
            }
        }
        // Styles may set platform attrs the API 29 framework lacks: drop those items.
        for (Element item : elements(doc, "item")) {
            String n = item.getAttribute("name");
            if (n.startsWith("android:") && NEW_PLATFORM_ATTRS.contains(n.substring(8))) {
                item.getParentNode().removeChild(item);
                changed = true;
            }
        }
        // Inline @macro/ references in text and attributes.
        if (!macros.isEmpty()) changed |= inlineMacros(root, macros);
        return changed;
    }

    /**
     * Recurses through attributes, text nodes and child elements, and reports whether any value
     * held a macro reference.
     */
    static boolean inlineMacros(Node node, Map<String, String> macros) {
        boolean changed = false;
        if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.ATTRIBUTE_NODE) {
            String v = node.getNodeValue();
            if (v.contains("@macro/")) { node.setNodeValue(replaceMacros(v, macros)); return true; }
            return false;
        }
        if (node instanceof Element el) {
            NamedNodeMap attrs = el.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) changed |= inlineMacros(attrs.item(i), macros);
        }
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) changed |= inlineMacros(c, macros);
        return changed;
    }

    static String replaceMacros(String text, Map<String, String> macros) {
        // Each pass expands one level: if a points to @macro/b and b to @dimen/x, two passes
        // resolve a. An undefined name throws, and references still left after ten passes stay as
        // they are.
        for (int depth = 0; depth < 10 && text.contains("@macro/"); depth++) { // macros may name macros
            text = MACRO_REF.matcher(text).replaceAll(mr -> {
                String v = macros.get(mr.group(1));
                if (v == null) throw new IllegalStateException("undefined macro " + mr.group());
                // Quoting keeps any $ or backslash in a macro value literal.
                return Matcher.quoteReplacement(v);
            });
        }
        return text;
    }

    /** Non-values XML (layouts, drawables, colors, ...). */
    static String rewriteXml(String text, Map<String, String> macros) {
        if (text.contains("@macro/")) text = replaceMacros(text, macros); // macro values are plain refs/numbers
        // Only references right after a quote change, so an id used before its declaration in the
        // same file still resolves.
        text = text.replace("\"@id/", "\"@+id/"); // forward references to ids declared later in the file
        // Removes each newer platform attribute along with the whitespace before it.
        for (String a : NEW_PLATFORM_ATTRS) text = text.replaceAll("\\s+android:" + a + "=\"[^\"]*\"", "");
        // Names missing from the map stay as they are.
        text = SUPPORT_VIEW.matcher(text).replaceAll(r -> JETIFIER.getOrDefault(r.group(), r.group()));
        return text;
    }

    // ---------------------------------------------------------------- R.java for libraries

    static void writeR(Path genDir, String pkg, Map<String, TreeMap<String, String>> types) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("/* Generated by build/Resources.java from the library's R.txt and aapt's R.txt. */\n");
        sb.append("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (var t : types.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String decl : t.getValue().values()) sb.append("    public static ").append(decl).append(";\n");
            sb.append("  }\n");
        }
        sb.append("}\n");
        // Package "a.b" gives genDir/a/b/R.java.
        Path out = genDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb);
    }

    // ---------------------------------------------------------------- helpers

    /** "<artifactId>-<version>" from a Maven repository path .../<artifactId>/<version>/<file>.aar */
    static String aarName(Path aar) {
        // ".../foo/1.0/foo-1.0.aar" gives "foo-1.0".
        Path version = aar.getParent();
        return version.getParent().getFileName() + "-" + version.getFileName();
    }

    /**
     * Hashes the package, then each path with its modification time and size, or "-" when it is
     * missing. Directories are walked in sorted order, so the digest does not depend on listing
     * order, and files are told apart by time and size, not by their content.
     */
    static String stamp(List<Path> aars, List<Path> inputs, String appPackage) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(appPackage.getBytes(StandardCharsets.UTF_8));
        List<Path> all = new ArrayList<>(aars);
        for (Path in : inputs) {
            if (Files.isDirectory(in)) try (Stream<Path> s = Files.walk(in)) { s.sorted().forEach(all::add); }
            else all.add(in);
        }
        for (Path f : all) {
            md.update((f + "|" + (Files.exists(f) ? Files.getLastModifiedTime(f).toMillis() + "|" + Files.size(f) : "-")
                    + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return HexFormat.of().formatHex(md.digest());
    }

    static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Without namespaces, prefixed names such as "android:lStar" stay plain strings, which
        // rewriteValues compares directly.
        f.setNamespaceAware(false);
        f.setExpandEntityReferences(false);
        try (in) { return f.newDocumentBuilder().parse(in); }
    }

    static void write(Document doc, Path out) throws Exception {
        // An identity transform writes the changed DOM back as UTF-8 XML.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream os = Files.newOutputStream(out)) { t.transform(new DOMSource(doc), new StreamResult(os)); }
    }

    /**
     * Copies the direct element children, leaving out text and comment nodes.
     */
    static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element el) list.add(el);
        return list;
    }

    static List<Element> elements(Document doc, String tag) {
        NodeList nl = doc.getElementsByTagName(tag);
        List<Element> list = new ArrayList<>();
        for (int i = 0; i < nl.getLength(); i++) list.add((Element) nl.item(i));
        return list;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their parent directories.
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
