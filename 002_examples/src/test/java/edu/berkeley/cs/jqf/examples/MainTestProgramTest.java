/*
 * Runs MainTest as a child java process, once per scenario, each in its own subdirectory of a
 * temporary directory, and checks what it prints and the files it leaves. The record run in
 * recordEveryDecision writes bug.dec_rec.txt, and every test reads the shared recordRun and record
 * fields. The other runs replay parts of that file as the argument, replay it whole, or place it
 * in tmpdata.txt or testres.txt.
 */
package edu.berkeley.cs.jqf.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/// Runs MainTest as a user does: a fresh JVM in a fresh working directory for each run
class MainTestProgramTest {

    /**
     * Captures both numbers of each "[a = b]" entry in the record file.
     */
    private static final Pattern PAIR = Pattern.compile("\\[(\\d+) = (\\d+)\\]");

    /**
     * As a static field, one temporary directory serves every test in the class; createDirectory
     * throws if a run name is used twice.
     */
    @TempDir
    static Path dirs;

    static List<String> recordRun;
    static String record;

    /// Runs MainTest in the directory dirs/name, made with the given files (name, content, ...) in it
    private static List<String> run(final String name, final String argument, final String... files) throws Exception {
        final Path dir = Files.createDirectory(dirs.resolve(name));
        // The files array alternates names and contents, so an odd count would index past its end.
        for (int i = 0; i < files.length; i += 2) {
            Files.writeString(dir.resolve(files[i]), files[i + 1]);
        }
        // The child uses the same java executable and classpath as the test JVM. Its stderr is
        // thrown away, so only stdout lines are compared.
        final Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), MainTest.class.getName(), argument)
                .directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // All of stdout is read before waitFor, so the child never blocks on a full pipe; the exit
        // code is not checked.
        final List<String> out = new String(process.getInputStream().readAllBytes()).lines().collect(Collectors.toList());
        process.waitFor();
        return out;
    }

    private static String graph(final List<String> out) {
        // The printed graph is the first line starting with "B("; orElseThrow fails the test when
        // there is none.
        return out.stream().filter(line -> line.startsWith("B(")).findFirst().orElseThrow();
    }

    @BeforeAll
    static void recordEveryDecision() throws Exception {
        recordRun = run("record", "record");
        record = Files.readString(dirs.resolve("record/bug.dec_rec.txt"));
    }

    @Test
    void recordPrintsTheGraphAndWritesEveryDecision() {
        // The other output lines are checked by their position relative to the graph line.
        final int at = recordRun.indexOf(graph(recordRun));
        assertEquals("parse error!", recordRun.get(at - 1));
        assertTrue(recordRun.get(at + 1).matches("\\[.*\\]"));
        assertEquals(List.of("true", "n=100"), recordRun.subList(at + 2, at + 4));
        assertTrue(recordRun.get(at + 4).matches("m=\\d+"));
        assertEquals("write rec dec!", recordRun.get(at + 5));
        // The record must hold at least one pair whose first number is not 0.
        assertTrue(PAIR.matcher(record).results().anyMatch(pair -> !pair.group(1).equals("0")));
    }

    @Test
    void replayBuildsOnlyTheEnabledElements() throws Exception {
        // Keeps only the pairs whose first number is 0 and joins them as "[0-id]" entries,
        // separated by commas.
        final String vertices = PAIR.matcher(record).results().filter(pair -> pair.group(1).equals("0"))
                .map(pair -> "[0-" + pair.group(2) + "]").collect(Collectors.joining(", "));
        final List<String> out = run("vertices", vertices);
        // This graph must end with vertex 99 and an empty edge list, and m=0 confirms that no
        // edges were built.
        assertTrue(graph(out).endsWith(", 99], [])"));
        assertTrue(out.contains("m=0"));
        // A replay run must not write a record file.
        assertFalse(Files.exists(dirs.resolve("vertices/bug.dec_rec.txt")));
        // Replaying the whole record must rebuild exactly the graph that the recording run
        // printed.
        assertEquals(graph(recordRun), graph(run("whole", record)));
    }

    @Test
    void fileReadsTheListFromTmpdata() throws Exception {
        assertEquals(graph(recordRun), graph(run("file", "file", "tmpdata.txt", record)));
    }

    @Test
    void duplicateGraphPrintsItsRecordedResultAndChecksNothing() throws Exception {
        // testres.txt holds the recorded graph line followed by a result line. MainTest must print
        // that result after "GReduce-duplicate." and must never reach the "n=100" output.
        final List<String> out = run("duplicate", "record", "testres.txt", graph(recordRun) + "\nrecorded result\n");
        final int at = out.indexOf("GReduce-duplicate.");
        assertEquals("recorded result", out.get(at + 1));
        assertFalse(out.contains("n=100"));
    }
}
