/*
 * Runs aapt to regenerate R.java under target, then checks that its name=value assignments,
 * compared as unordered sets, match the checked-in R.java.
 */
package com.alvaza.fruit.blast.enj;

import static org.junit.Assert.assertEquals;

import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import org.junit.Test;

public class RTest {

	static Set<String> pairs(String file) throws Exception {
		// Dropping block comments and all whitespace makes layout irrelevant, so "int a = 1;"
		// becomes "inta=1".
		String s = Files.readString(Path.of(file)).replaceAll("(?s)/\\*.*?\\*/|\\s", "");
		Matcher m = Pattern.compile("[\\w\\[\\]]+=[^;]+").matcher(s);
		Set<String> set = new HashSet<>();
		while (m.find())
			set.add(m.group());
		return set;
	}

	@Test
	public void aaptGivesEachIdOfR() throws Exception {
		Process p = new ProcessBuilder("aapt", "p", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
				"-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/app.ap_", "-J", "target")
				.inheritIO().start();
		// A nonzero aapt exit fails the test before the two files are compared.
		assertEquals(0, p.waitFor());
		assertEquals(pairs("src/main/java/com/alvaza/fruit/blast/enj/R.java"), pairs("target/R.java"));
	}
}
