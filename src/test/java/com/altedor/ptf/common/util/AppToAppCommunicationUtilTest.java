/*
 * Starts a JDK HttpServer on a free loopback port whose handler records the request headers,
 * method and body, then answers with fixed JSON. The call under test must send the body, Basic
 * credentials and JSON headers, and return the parsed answer. Assertions on the recorded request
 * run after the server stops.
 */
package com.altedor.ptf.common.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.springframework.http.HttpMethod;

/** The app-to-app call against a server on 127.0.0.1 that records what it is sent. */
public class AppToAppCommunicationUtilTest {

	@Test
	public void callSendsBasicAuthJsonAndReturnsTheAnswer() throws Exception {
		AtomicReference<Headers> headers = new AtomicReference<>();
		AtomicReference<String> request = new AtomicReference<>();
		// Port 0 lets the system pick a free port, read back through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cm/patient", exchange -> {
			headers.set(exchange.getRequestHeaders());
			// The \A delimiter makes Scanner return the whole body as one token.
			request.set(exchange.getRequestMethod() + " " + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
			byte[] answer = "{\"status\":\"saved\",\"id\":17}".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		try {
			JsonObject answer = AppToAppCommunicationUtil.callCMWebService("http://127.0.0.1:" + server.getAddress().getPort()
					+ "/cm/patient", "{\"mrn\":\"17-MRN\"}", HttpMethod.POST, null, "user17", "pässwort");
			assertEquals("saved", answer.get("status").getAsString());
			assertEquals(17, answer.get("id").getAsInt());
		} finally {
			server.stop(0);
		}
		// The handler ran on the server's thread and stored its values in the AtomicReferences,
		// which are read here after the call returned.
		assertEquals("POST {\"mrn\":\"17-MRN\"}", request.get());
		// The password holds a non-ASCII character, so this fixed value also pins the character
		// encoding used to build the header.
		assertEquals("Basic dXNlcjE3OnDDpHNzd29ydA==", headers.get().getFirst("Authorization"));
		assertEquals("user17", headers.get().getFirst("username"));
		assertEquals("application/json", headers.get().getFirst("Content-Type"));
		assertEquals("application/json", headers.get().getFirst("Accept"));
	}
}
