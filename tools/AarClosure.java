import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Computes the full dependency closure of the AARs listed in android-deps/pom.xml and writes a flat
 * android-libs/pom.xml: every artifact of the closure declared directly, with its real type (from
 * its POM's packaging: aar or jar) and exclusions *:*.
 *
 * Why: many Google POMs declare AAR dependencies without <type>aar</type>, so plain Maven asks for
 * a .jar that does not exist. Version rule as in Gradle: highest version of each groupId:artifactId
 * wins, except artifacts declared in android-deps/pom.xml, whose version is pinned.
 *
 * Usage: java tools/AarClosure.java [android-deps/pom.xml] [android-libs/pom.xml]
 * Honours MAVEN_REPO_LOCAL (else ~/.m2/repository) and MVN (else "mvn").
 */
public class AarClosure {
  static final Pattern NODE = Pattern.compile(
      "([A-Za-z0-9_.\\-]+):([A-Za-z0-9_.\\-]+):([a-z\\-]+):(?:([A-Za-z0-9_.\\-]+):)?([A-Za-z0-9_.\\-+]+):(compile|runtime)");
  static final Pattern DEP = Pattern.compile("<dependency>(.*?)</dependency>", Pattern.DOTALL);

  public static void main(String[] a) throws Exception {
    Path rootsPom = Paths.get(a.length > 0 ? a[0] : "android-deps/pom.xml");
    Path out = Paths.get(a.length > 1 ? a[1] : "android-libs/pom.xml");
    String repo = Optional.ofNullable(System.getenv("MAVEN_REPO_LOCAL"))
        .orElse(System.getProperty("user.home") + "/.m2/repository");
    String roots = Files.readString(rootsPom);
    Map<String, String> pins = new LinkedHashMap<>(); // g:a -> v
    for (Matcher m = DEP.matcher(roots); m.find(); ) {
      pins.put(tag(m.group(1), "groupId") + ":" + tag(m.group(1), "artifactId"), tag(m.group(1), "version"));
    }
    Map<String, String> chosen = new TreeMap<>(pins);
    Map<String, String> types = new HashMap<>();
    Path work = Files.createTempDirectory("aarclosure");
    Path pom = work.resolve("pom.xml");
    for (int iter = 1; ; iter++) {
      Path tree = work.resolve("tree.txt"), log = work.resolve("mvn.log");
      while (true) { // newer Google POMs pin same-group siblings with exact ranges [v,v]: manage them
        for (Map.Entry<String, String> e : chosen.entrySet()) managed.putIfAbsent(e.getKey(), e.getValue());
        Files.writeString(pom, pom("aar-closure-probe", chosen, types, false).replace("  <dependencies>",
            "  <dependencyManagement><dependencies>\n" + managedXml() + "  </dependencies></dependencyManagement>\n  <dependencies>"));
        Files.deleteIfExists(tree);
        List<String> cmd = new ArrayList<>(List.of(Optional.ofNullable(System.getenv("MVN")).orElse("mvn"),
            "-B", "-q", "-f", pom.toString(), "-Dmaven.repo.local=" + repo,
            "org.apache.maven.plugins:maven-dependency-plugin:3.6.1:tree", "-Dverbose", "-DoutputFile=" + tree));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        if (p.waitFor() == 0) break;
        String err = Files.readString(log);
        Matcher cm = Pattern.compile("Could not resolve version conflict among \\[(.*?)\\]\\s*(->|$)", Pattern.DOTALL | Pattern.MULTILINE).matcher(err);
        if (!cm.find()) { System.err.println(err); throw new IllegalStateException("mvn dependency:tree failed: " + cmd); }
        boolean changed = false;
        for (String chain : cm.group(1).split(", (?=[A-Za-z0-9_.\\-]+:[A-Za-z0-9_.\\-]+:)")) {
          String[] hops = chain.split(" -> ");
          String last = hops[hops.length - 1].trim();
          Matcher lm = Pattern.compile("^([^:]+):([^:]+):[^:]+:\\[?([^,\\]\\[]+)").matcher(last);
          if (!lm.find()) continue;
          String ga = lm.group(1) + ":" + lm.group(2), v = lm.group(3);
          String old = managed.get(ga);
          if (!pins.containsKey(ga) && (old == null || cmp(v, old) > 0)) { managed.put(ga, v); changed = true; }
        }
        if (!changed) { System.err.println(err); throw new IllegalStateException("unresolvable version conflict"); }
        System.err.println("[aar-closure] managed versions: " + managed.size());
      }
      Map<String, String> next = new TreeMap<>(chosen);
      for (String line : Files.readAllLines(tree)) {
        if (line.contains("(optional)") || line.contains(" - omitted for cycle")) continue;
        Matcher m = NODE.matcher(line);
        if (!m.find() || m.group(2).equals("aar-closure-probe")) continue;
        String ga = m.group(1) + ":" + m.group(2), v = m.group(5);
        if (pins.containsKey(ga)) continue;
        String old = next.get(ga);
        if (old == null || cmp(v, old) > 0) next.put(ga, v);
        Matcher c = Pattern.compile("(?:omitted for conflict with|version managed from) ([A-Za-z0-9_.\\-+]+)").matcher(line);
        while (c.find()) if (cmp(c.group(1), next.get(ga)) > 0) next.put(ga, c.group(1));
      }
      for (String ga : next.keySet()) { types.put(ga, packaging(repo, ga, next.get(ga))); managed.put(ga, next.get(ga)); }
      System.err.println("[aar-closure] iteration " + iter + ": " + next.size() + " artifacts");
      if (next.equals(chosen)) break;
      chosen = next;
      if (iter > 10) throw new IllegalStateException("no fixed point");
    }
    Files.writeString(out, pom("android-libs", chosen, types, true));
    System.err.println("[aar-closure] wrote " + out + " (" + chosen.size() + " artifacts, "
        + types.values().stream().filter("aar"::equals).count() + " AARs)");
  }

  static final Map<String, String> managed = new TreeMap<>();

  static String managedXml() {
    StringBuilder b = new StringBuilder();
    for (Map.Entry<String, String> e : managed.entrySet()) {
      String[] ga = e.getKey().split(":");
      for (String type : new String[] {"aar", "jar"}) {
        b.append("    <dependency><groupId>").append(ga[0]).append("</groupId><artifactId>").append(ga[1])
         .append("</artifactId><version>").append(e.getValue()).append("</version><type>").append(type).append("</type></dependency>\n");
      }
    }
    return b.toString();
  }

  static String packaging(String repo, String ga, String v) throws IOException {
    String[] s = ga.split(":");
    Path pom = Paths.get(repo, s[0].replace('.', '/'), s[1], v, s[1] + "-" + v + ".pom");
    if (!Files.exists(pom)) return "jar";
    String t = Files.readString(pom);
    String body = t.replaceAll("(?s)<parent>.*?</parent>|<dependencies>.*|<build>.*", "");
    String p = tag(body, "packaging");
    if (p == null || p.equals("bundle") || p.isEmpty()) return "jar";
    return p;
  }

  static String pom(String artifactId, Map<String, String> deps, Map<String, String> types, boolean flat) {
    StringBuilder b = new StringBuilder();
    b.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
     .append("<!-- GENERATED by tools/AarClosure.java from android-deps/pom.xml: do not edit. -->\n")
     .append("<project xmlns=\"http://maven.apache.org/POM/4.0.0\">\n  <modelVersion>4.0.0</modelVersion>\n");
    if (flat) {
      b.append("  <parent><groupId>lucy.me</groupId><artifactId>app-parent</artifactId><version>1.0-SNAPSHOT</version></parent>\n")
       .append("  <artifactId>").append(artifactId).append("</artifactId>\n");
    } else {
      b.append("  <groupId>local</groupId><artifactId>").append(artifactId).append("</artifactId><version>1</version><packaging>pom</packaging>\n");
    }
    b.append("  <dependencies>\n");
    for (Map.Entry<String, String> e : deps.entrySet()) {
      String[] ga = e.getKey().split(":");
      String type = types.getOrDefault(e.getKey(), "aar");
      if (type.equals("pom")) continue;
      b.append("    <dependency><groupId>").append(ga[0]).append("</groupId><artifactId>").append(ga[1])
       .append("</artifactId><version>").append(e.getValue()).append("</version>");
      if (!type.equals("jar")) b.append("<type>").append(type).append("</type>");
      if (flat) b.append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>");
      b.append("</dependency>\n");
    }
    b.append("  </dependencies>\n");
    if (flat) {
      b.append("  <build>\n    <plugins>\n      <plugin><artifactId>maven-dependency-plugin</artifactId></plugin>\n")
       .append("      <plugin><groupId>org.codehaus.mojo</groupId><artifactId>exec-maven-plugin</artifactId></plugin>\n    </plugins>\n  </build>\n");
    }
    return b.append("</project>\n").toString();
  }

  static String tag(String xml, String name) {
    Matcher m = Pattern.compile("<" + name + ">\\s*(.*?)\\s*</" + name + ">", Pattern.DOTALL).matcher(xml);
    return m.find() ? m.group(1) : null;
  }

  /** Maven-like version order: numeric parts numerically; a qualifier (alpha, beta, rc) sorts before the release. */
  static int cmp(String x, String y) {
    String[] p = x.split("[.\\-]"), q = y.split("[.\\-]");
    for (int i = 0; i < Math.max(p.length, q.length); i++) {
      String s = i < p.length ? p[i] : null, t = i < q.length ? q[i] : null;
      if (s == null) return t.matches("\\d+") ? (Integer.parseInt(t) == 0 ? 0 : -1) : 1;
      if (t == null) return s.matches("\\d+") ? (Integer.parseInt(s) == 0 ? 0 : 1) : -1;
      boolean sn = s.matches("\\d+"), tn = t.matches("\\d+");
      int c = sn && tn ? Long.compare(Long.parseLong(s), Long.parseLong(t)) : sn ? 1 : tn ? -1 : s.compareToIgnoreCase(t);
      if (c != 0) return c;
    }
    return 0;
  }
}
