import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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
 *    target/test-classes.
 */
public class Prepare {
    public static void main(String[] args) throws IOException {
        Path base = Path.of(args[0]);
        boolean all = args.length > 1 && Boolean.parseBoolean(args[1]);
        Path target = base.resolve("target");
        copySources(base.resolve("src/main/java"), target.resolve("app-src"),
                all ? Set.of() : excluded(base.resolve("build/excluded.txt")));
        List<String> compile = classpath(target.resolve("classpath-compile.txt"));
        List<String> test = new ArrayList<>(classpath(target.resolve("classpath-test.txt")));
        test.removeAll(compile);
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
        String wanted = String.join("\n", paths);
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

    static void unzip(InputStream jar, Path into) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(jar)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory() || name.equals("module-info.class") || name.endsWith("MANIFEST.MF")) continue;
                Path dest = into.resolve(name).normalize();
                if (!dest.startsWith(into)) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(zip, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
