package com.brasania.cm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class CMUtilTest {

	@Test
	public void decompressesTheStoredDocument() throws Exception {
		String ccd = "<ClinicalDocument xmlns=\"urn:hl7-org:v3\">S\u00e3o</ClinicalDocument>";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
			gzip.write(ccd.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(ccd, CMUtil.decompressGZIP(bytes.toByteArray()));
		assertNull(CMUtil.decompressGZIP(null));
	}
}
