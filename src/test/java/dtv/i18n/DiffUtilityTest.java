/*
 * Runs DiffUtility in a child java process on the current class path and checks its combined
 * output and exit code. Properties files are written as ISO-8859-1 into the temporary folder. One
 * test compares two files; the other passes a wrong argument count and then a missing file.
 */
package dtv.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** DiffUtility calls System.exit, so it runs in a child JVM as its users run it. */
class DiffUtilityTest {
  @TempDir
  Path dir;

  @Test
  void printsTheKeysOnlyOneFileHas() throws Exception {
    Path left = write("left.properties", "shared=1\nonlyLeft=L\n");
    Path right = write("right.properties", "shared=2\nonlyRight=R\n");

    Result result = run(left.toString(), right.toString());

    assertEquals(0, result.exitCode);
    // The report has two sections, each following this phrase, so parts[1] must list only the
    // left-only key and parts[2] only the right-only key; shared differs in value yet belongs to
    // neither.
    String[] parts = result.output.split("that are not in");
    assertTrue(parts[1].contains("onlyLeft=L") && !parts[1].contains("shared") && !parts[1].contains("onlyRight"),
        result.output);
    assertTrue(parts[2].contains("onlyRight") && !parts[2].contains("shared") && !parts[2].contains("onlyLeft"),
        result.output);
  }

  @Test
  void refusesOtherArgumentCountsAndUnreadableFiles() throws Exception {
    Path left = write("left.properties", "a=1\n");

    Result usage = run(left.toString());
    assertTrue(usage.exitCode != 0 && usage.output.startsWith("Usage"), usage.output);

    String missing = dir.resolve("missing.properties").toString();
    Result error = run(left.toString(), missing);
    assertTrue(error.exitCode != 0 && error.output.contains("Error processing file " + missing), error.output);
    // A missing file must end the run before any diffing output appears.
    assertTrue(!error.output.contains("Diffing"), error.output);
  }

  private Path write(String argName, String argContent) throws Exception {
    return Files.write(dir.resolve(argName), argContent.getBytes(StandardCharsets.ISO_8859_1));
  }

  private static Result run(String... argArgs) throws Exception {
    List<String> command = new ArrayList<>(Arrays.asList(
        System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
        "-cp", System.getProperty("java.class.path"), DiffUtility.class.getName()));
    command.addAll(Arrays.asList(argArgs));
    // Merging stderr into stdout lets one read capture usage, error and report text alike; reading
    // the stream to its end before waitFor keeps the child from blocking on a full pipe.
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    return new Result(process.waitFor(), output);
  }

  private static final class Result {
    final int exitCode;
    final String output;

    Result(int argExitCode, String argOutput) {
      exitCode = argExitCode;
      output = argOutput;
    }
  }
}
