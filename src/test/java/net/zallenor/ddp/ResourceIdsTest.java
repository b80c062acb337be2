/*
 * Reads the R.txt that aapt wrote (folder from the aapt.out system property, default target/aapt)
 * and looks up each plain int entry as a static field of the matching nested R class by
 * reflection. Missing fields and differing values are gathered, so one failure lists them all.
 */
package net.zallenor.ddp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** aapt gives every resource the id that the committed R.java gives it (the generated public.xml pins them). */
public class ResourceIdsTest {

	@Test
	public void aaptIdsEqualRJava() throws Exception {
		List<String> wrong = new ArrayList<>();
		int compared = 0;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("aapt.out", "target/aapt"), "R.txt"))) {
			// An entry has four fields: kind, type, name and value.
			String[] f = line.split(" ");
			// Entries whose kind is not exactly int are skipped, and so are styleable ones.
			if (!f[0].equals("int") || f[1].equals("styleable")) {
				continue;
			}
			int committed;
			try {
				// Only a missing field is caught. A type with no nested R class throws
				// ClassNotFoundException and ends the test.
				committed = Class.forName("net.zallenor.ddp.R$" + f[1]).getField(f[2]).getInt(null);
			} catch (NoSuchFieldException e) {
				wrong.add(line + " is not in R.java");
				continue;
			}
			compared++;
			// decode reads the 0x hex form that R.txt uses.
			if (committed != Integer.decode(f[3])) {
				wrong.add(line + " but R.java has 0x" + Integer.toHexString(committed));
			}
		}
		assertEquals(String.join("\n", wrong), 0, wrong.size());
		// Without this check, an R.txt with no int entries would pass.
		assertTrue(compared > 0);
	}
}
