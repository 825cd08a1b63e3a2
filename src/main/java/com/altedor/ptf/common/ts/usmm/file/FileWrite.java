package com.altedor.ptf.common.ts.usmm.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes generated USMM messages to the lab system's output folder.
 */
public class FileWrite {

	/**
	 * Writes the message to outFilePath as enterpriseId_patientId_yyyyMMddHHmmssSSS.hl7, creating
	 * the folder if needed, and returns the file name.
	 */
	public static String generateFile(String enterpriseId, String patientId, String message, String outFilePath, Date generationDate) throws IOException {
		// The millisecond stamp is the only thing that separates files. Two messages for one
		// enterprise and patient in the same millisecond share a name, and the later one
		// overwrites the first.
		String fileName = enterpriseId + "_" + patientId + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(generationDate) + ".hl7";
		File folder = new File(outFilePath);
		// The mkdirs result is not checked. A folder that cannot be made shows up as an
		// IOException from the write.
		folder.mkdirs();
		Files.write(new File(folder, fileName).toPath(), message.getBytes(StandardCharsets.UTF_8));
		return fileName;
	}
}
