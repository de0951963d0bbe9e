/*
 * Unit tests of two static helpers of SettingsServiceImpl that need no Spring context: the text
 * built when Google Workspace group mappings change, and zipping a list of files. Both tests call
 * the static methods directly and assert on the returned text or the entries of the zip written.
 */
package com.zallavia.bluvault.settings.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallavia.paracloud.element.GroupMapping;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsServiceImplTest {

	private static GroupMapping mapping(String group, String product, String policy) {
		GroupMapping mapping = new GroupMapping();
		mapping.setGroupName(group);
		mapping.setProductType(product);
		mapping.setPolicyName(policy);
		return mapping;
	}

	@Test
	void groupDifferenceNamesModifiedAddedAndDeletedMappings() {
		// Against existing: sales changes policy p1 to p9, hr changes product gdrive to gmail, it
		// is dropped, and ops is new, covering the modified, deleted and added cases.
		List<GroupMapping> existing = List.of(mapping("sales", "gmail", "p1"), mapping("hr", "gdrive", "p2"),
				mapping("it", "gmail", "p3"));
		List<GroupMapping> changed = List.of(mapping("sales", "gmail", "p9"), mapping("hr", "gmail", "p2"),
				mapping("ops", "gdrive", "p4"));

		String audit = SettingsServiceImpl.findAADGroupDifference(existing, changed).toString();

		assertTrue(audit.contains("Policy Name: p1) ==> (Group Name: sales, Product Type: gmail, Policy Name: p9)"));
		assertTrue(audit.contains("Product Type: gdrive, Policy Name: p2) ==> (Group Name: hr, Product Type: gmail"));
		assertTrue(audit.contains("Added Google Workspace Configuration [(Group Name: ops"));
		assertTrue(audit.contains("Deleted Google Workspace Configuration [(Group Name: it"));
		// Comparing a list with itself yields no text at all.
		assertEquals("", SettingsServiceImpl.findAADGroupDifference(existing, existing).toString());
	}

	@Test
	void zipFilesSkipsAFileThatDoesNotExist(@TempDir Path folder) throws Exception {
		Path log = Files.writeString(folder.resolve("Support.log"), "log line");
		String zip = folder.resolve("logs.zip").toString();

		// The missing path is skipped without failing, and the one real file is stored by its bare
		// name, with no folder part.
		SettingsServiceImpl.zipFiles(List.of(log.toString(), folder.resolve("missing.log").toString()), zip);

		try (ZipFile zipFile = new ZipFile(new File(zip))) {
			assertEquals(List.of("Support.log"),
					Collections.list(zipFile.entries()).stream().map(e -> e.getName()).toList());
		}
	}
}
