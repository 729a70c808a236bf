import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by the JDK before compiling (see pom.xml).
 * 1. Copies src/main/java to target/app-src, less the files named in build/excluded.txt
 *    (all of them when the second argument is "true": -Dall=true prints every remaining gap).
 * 2. Unpacks the classes of every AAR on the class path (classes.jar and libs/*.jar), since Maven
 *    puts no AAR on a class path: compile-scope AARs into target/classes, test-only ones into
 *    target/test-classes. Classes built against the old support library (uCrop 2.2.0) are rewritten
 *    to AndroidX on the way, by the type map of jetifier-core (target/jetifier-core.jar, see pom.xml).
 */
public class Prepare {
    static final Pattern SUPPORT_TYPE = Pattern.compile("android/(?:support|arch)/[\\w/$]+");
    static final Map<String, String> JETIFIER = new HashMap<>();

    public static void main(String[] args) throws IOException {
        Path base = Path.of(args[0]);
        boolean all = args.length > 1 && Boolean.parseBoolean(args[1]);
        Path target = base.resolve("target");
        copySources(base.resolve("src/main/java"), target.resolve("app-src"),
                all ? Set.of() : excluded(base.resolve("build/excluded.txt")));
        List<String> compile = classpath(target.resolve("classpath-compile.txt"));
        List<String> test = new ArrayList<>(classpath(target.resolve("classpath-test.txt")));
        test.removeAll(compile);
        jetifierMap(target.resolve("jetifier-core.jar"));
        unpackAars(compile, target.resolve("classes"));
        unpackAars(test, target.resolve("test-classes"));
    }

    static Set<String> excluded(Path list) throws IOException {
        Set<String> out = new HashSet<>();
        if (!Files.exists(list)) return out;
        for (String line : Files.readAllLines(list)) {
            line = line.strip();
            if (!line.isEmpty() && !line.startsWith("#")) out.add(line);
        }
        return out;
    }

    static void copySources(Path from, Path to, Set<String> skip) throws IOException {
        if (Files.exists(to)) {
            try (Stream<Path> s = Files.walk(to)) {
                for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
            }
        }
        int copied = 0;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).toList()) {
                String rel = from.relativize(p).toString();
                if (skip.contains(rel)) continue;
                Path dest = to.resolve(rel);
                Files.createDirectories(dest.getParent());
                Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
                copied++;
            }
        }
        System.out.println("Prepare: " + copied + " source files to compile, " + skip.size() + " excluded");
    }

    static List<String> classpath(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        return List.of(Files.readString(file).strip().split(":"));
    }

    static void unpackAars(List<String> paths, Path into) throws IOException {
        Path stamp = into.resolve(".aars");
        String wanted = String.join("\n", paths) + "\njetified";
        if (Files.exists(stamp) && Files.readString(stamp).equals(wanted)) return;
        Files.createDirectories(into);
        int n = 0;
        for (String p : paths) {
            if (!p.endsWith(".aar")) continue;
            try (ZipFile aar = new ZipFile(p)) {
                for (ZipEntry e : aar.stream().toList()) {
                    String name = e.getName();
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        try (InputStream in = aar.getInputStream(e)) {
                            unzip(in, into);
                        }
                    }
                }
            }
            n++;
        }
        Files.writeString(stamp, wanted);
        System.out.println("Prepare: unpacked the classes of " + n + " AARs into " + into);
    }

    /** jetifier-core's type map: old support-library type -> AndroidX type ("map"/"types" of its config). */
    static void jetifierMap(Path jar) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            String config = new String(zip.getInputStream(zip.getEntry("default.generated.config")).readAllBytes(),
                    StandardCharsets.UTF_8);
            config = config.substring(config.indexOf("\"map\": {"), config.indexOf("\"proGuardMap\""));
            Matcher m = Pattern.compile("\"([^\"]+)\": \"([^\"]+)\"").matcher(config);
            while (m.find()) JETIFIER.put(m.group(1), m.group(2));
        }
    }

    /** Rewrites the support-library types named in a class file's constant pool (names, descriptors, signatures). */
    static byte[] jetify(byte[] cls) throws IOException {
        String text = new String(cls, StandardCharsets.ISO_8859_1);
        if (!text.contains("android/support/") && !text.contains("android/arch/")) return cls;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(cls.length + 256);
        DataOutputStream out = new DataOutputStream(buf);
        out.writeLong(in.readLong()); // magic, minor and major version
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1 -> out.writeUTF(SUPPORT_TYPE.matcher(in.readUTF()).replaceAll(r -> {
                    String type = r.group(), outer = type.split("\\$", 2)[0];
                    String to = JETIFIER.get(outer);
                    return Matcher.quoteReplacement(to == null ? type : to + type.substring(outer.length()));
                }));
                case 5, 6 -> { out.writeLong(in.readLong()); i++; } // long and double take two slots
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                case 15 -> { out.writeByte(in.readByte()); out.writeShort(in.readShort()); }
                default -> out.writeShort(in.readShort()); // class, string, method type, module, package
            }
        }
        in.transferTo(out);
        return buf.toByteArray();
    }

    static void unzip(InputStream jar, Path into) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(jar)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory() || name.equals("module-info.class") || name.endsWith("MANIFEST.MF")) continue;
                Path dest = into.resolve(name).normalize();
                if (!dest.startsWith(into)) continue;
                Files.createDirectories(dest.getParent());
                if (name.endsWith(".class")) Files.write(dest, jetify(zip.readAllBytes()));
                else Files.copy(zip, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
