/*
 * Tests the ST96SpellChecker command line by running its main method against a words file and the
 * test dictionary and affix files, then comparing the XML report it writes to an expected string.
 * Input files live in a temporary folder that is fresh for each test. Tests that need the spell
 * checker itself are skipped on aarch64.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ST96SpellCheckerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final String HEAD = "<?xml version=\"1.0\" ?><ST96SpellingIssues>\n";
	private static final String TAIL = "</ST96SpellingIssues>";

	// hunspell-bridj has native code for x86 and x86-64 only
	private File run(String words, String... options) throws Exception {
		Assume.assumeFalse("aarch64".equals(System.getProperty("os.arch")));
		File report = new File(folder.getRoot(), "report.xml");
		// Five fixed slots hold the words file, dictionary, affix file, "-o" and the report path,
		// and any options go after them. For example, "-c" plus a custom file makes seven
		// arguments.
		String[] args = new String[5 + options.length];
		// A null words string points at a file that is never written, so main gets a path that
		// does not exist.
		args[0] = words == null ? new File(folder.getRoot(), "missing.txt").getPath() : write("words.txt", words);
		args[1] = "src/test/resources/test.dic";
		args[2] = "src/test/resources/test.aff";
		args[3] = "-o";
		args[4] = report.getPath();
		System.arraycopy(options, 0, args, 5, options.length);
		ST96SpellChecker.main(args);
		return report;
	}

	private String write(String name, String text) throws Exception {
		return Files.writeString(new File(folder.getRoot(), name).toPath(), text).toString();
	}

	private String usage(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			ST96SpellChecker.main(args);
		} finally {
			// Restoring System.out in finally keeps later output visible even when main throws.
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void printsUsage() throws Exception {
		// This call passes only two arguments and runs before the architecture check, so it runs
		// on every platform.
		assertTrue(usage("words.txt", "test.dic").startsWith("usage: ST96SpellChecker"));
		Assume.assumeFalse("aarch64".equals(System.getProperty("os.arch")));
		File report = new File(folder.getRoot(), "report.xml");
		assertTrue(usage("words.txt", "src/test/resources/test.dic", "src/test/resources/test.aff", "-h", "-o", report.getPath()).startsWith("usage: ST96SpellChecker"));
		assertFalse(report.exists());
	}

	@Test
	public void reportsEachMisspelledWordOnceSortedWithSuggestions() throws Exception {
		// "dgo" appears twice and "ca" once among correct words. Each appears only once in the
		// report, in sorted order, each with its suggestion.
		assertEquals(HEAD
				+ "<entry word=\"ca\" suggestions=\"cat\"></entry>\n"
				+ "<entry word=\"dgo\" suggestions=\"dog\"></entry>\n" + TAIL,
				Files.readString(run("cat,dgo\nhouse\ndgo\nca,cats\n").toPath()));
	}

	@Test
	public void customWordsAreCorrect() throws Exception {
		assertEquals(HEAD + "<entry word=\"ca\" suggestions=\"cat\"></entry>\n" + TAIL,
				Files.readString(run("dgo\nca\n", "-c", write("custom.txt", "dgo\n")).toPath()));
	}

	@Test
	public void affixWordsTakeTheModelsAffixes() throws Exception {
		// "bird:cat" makes "birds" correct, while the bare "dgo" line still leaves "dgo" reported.
		assertEquals(HEAD + "<entry word=\"dgo\" suggestions=\"dog\"></entry>\n" + TAIL,
				Files.readString(run("birds\ndgo\n", "-a", write("affix.txt", "bird:cat\ndgo\n")).toPath()));
	}

	@Test
	public void missingWordsFileStopsWithoutReport() throws Exception {
		assertThrows(FileNotFoundException.class, () -> run(null));
		assertFalse(new File(folder.getRoot(), "report.xml").exists());
	}
}
