package com.altedor.ptf.common.ts.input;

import static org.junit.Assert.assertTrue;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.PTFMessageFeed;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.service.SeedDataService;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.data_quality.entity.SectionLog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;

/** The messages of src/test/resources/hl7v2 (one segment a line there) and the seed rows they need. */
public final class HL7v2TestMessages {

	public static final PTFUtilService SERVICE = PTFUtilServiceImpl.getInstance();
	private static boolean seeded;

	private HL7v2TestMessages() {
	}

	/** The message with CR-ended segments and each (from, to) pair of swaps replaced in turn. */
	public static String message(String name, String... swaps) throws Exception {
		String text = read(name).replace('\n', '\r');
		for (int i = 0; i < swaps.length; i += 2) {
			text = text.replace(swaps[i], swaps[i + 1]);
		}
		return text;
	}

	/** Inserts hl7v2/seed.sql once and empties the look-up caches it feeds, so they read its rows. */
	public static synchronized void seed() throws Exception {
		if (!seeded) {
			SeedDataService seedData = SERVICE.getSeedDataService();
			for (String sql : read("seed.sql").replaceAll("--.*", "").split(";")) {
				if (!sql.trim().isEmpty()) {
					seedData.getSeedDataDAO().getJdbcTemplate().update(sql);
				}
			}
			for (String cache : new String[] { "hl7v2EventsConfigurationMap", "facilityCrosswalkMap", "restrictedMRNMap" }) {
				Field field = SeedDataService.class.getDeclaredField(cache);
				field.setAccessible(true);
				field.set(seedData, new HashMap<>());
			}
			seeded = true;
		}
	}

	/** The v2.x job as its caller runs it: canParse, then parseHL7V2_X of a MessageBean carrying the response. */
	public static Patient parse(String message, List<SectionLog> sectionLogs) throws Exception {
		return SERVICE.parseHL7V2_X(bean(message), sectionLogs);
	}

	/** The MessageBean that canParse's response makes of the message. */
	public static MessageBean bean(String message) throws Exception {
		ValidatorResponse response = SERVICE.canParseHL7V2xFile(message);
		assertTrue(errors(response), response.isValidDocument());
		MessageBean bean = new MessageBean();
		bean.setHeader("ENT13_rawhl7v2_13.hl7");
		bean.setBodyContent(message);
		bean.setMessageFeed(new PTFMessageFeed());
		bean.getMessageFeed().setHL7V2Event(response.getTriggerEvent());
		bean.getMessageFeed().setHL7V2EventType(response.getFeedType());
		bean.getMessageFeed().setMultiEvents(response.getMultiEvents());
		return bean;
	}

	/** Every error of the response and its section logs, one string. */
	public static String errors(ValidatorResponse response) {
		StringBuilder errors = new StringBuilder(response.getErrorList().toString());
		for (SectionLog log : response.getSectionLogList()) {
			errors.append(log.getErrorList());
		}
		return errors.toString();
	}

	private static String read(String name) throws Exception {
		return new String(Files.readAllBytes(Paths.get(HL7v2TestMessages.class.getResource("/hl7v2/" + name).toURI())), StandardCharsets.UTF_8);
	}
}
