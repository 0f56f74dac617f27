// Rewrites the android.support.* references of library classes to androidx (what Gradle's jetifier
// does), for the libraries that are only served built against the support library.
// Usage: java -cp asm.jar:asm-commons.jar build/Jetify.java <classes dir> <jar or dir>...
// Every android/support/... class is mapped to the androidx class of the same simple name (inner
// classes included) found in the given jars and directories.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Jetify {
    static final Map<String, String> index = new HashMap<>();
    static final Set<String> present = new HashSet<>();

    static void add(String name) {
        if (name.endsWith(".class")) present.add(name.substring(0, name.length() - 6));
        if (!name.endsWith(".class") || !name.startsWith("androidx/") && !name.startsWith("com/google/android/material/")) return;
        String cls = name.substring(0, name.length() - 6);
        if (cls.matches(".*/(R|R\\$.*|BuildConfig)")) return;
        index.putIfAbsent(cls.substring(cls.lastIndexOf('/') + 1), cls);
    }

    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args[0]);
        for (String src : args) {
            Path p = Paths.get(src);
            if (Files.isDirectory(p)) {
                try (var s = Files.walk(p)) { s.forEach(f -> add(p.relativize(f).toString())); }
            } else if (src.endsWith(".jar") && Files.exists(p)) {
                try (ZipFile z = new ZipFile(p.toFile())) { z.stream().forEach(e -> add(e.getName())); }
            }
        }
        Set<String> unmapped = new TreeSet<>();
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                if (!name.startsWith("android/support/")) return name;
                String to = index.get(name.substring(name.lastIndexOf('/') + 1));
                if (to == null && !present.contains(name)) unmapped.add(name);
                return to == null ? name : to;
            }
        };
        byte[] marker = "android/support/".getBytes();
        List<Path> files;
        try (var s = Files.walk(root)) { files = s.filter(f -> f.toString().endsWith(".class")).toList(); }
        int n = 0;
        for (Path f : files) {
            byte[] b = Files.readAllBytes(f);
            if (!contains(b, marker)) continue;
            ClassWriter w = new ClassWriter(0);
            new ClassReader(b).accept(new ClassRemapper(w, remapper), 0);
            Files.write(f, w.toByteArray());
            n++;
        }
        System.out.println("jetify: " + n + " classes rewritten" + (unmapped.isEmpty() ? "" : "; no androidx class for " + unmapped));
    }

    static boolean contains(byte[] b, byte[] m) {
        outer:
        for (int i = 0; i <= b.length - m.length; i++) {
            for (int j = 0; j < m.length; j++) if (b[i + j] != m[j]) continue outer;
            return true;
        }
        return false;
    }
}
