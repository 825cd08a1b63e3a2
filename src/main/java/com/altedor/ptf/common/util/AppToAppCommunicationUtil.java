package com.altedor.ptf.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.altedor.ptf.common.enums.CalleeApp;

import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class AppToAppCommunicationUtil {
	
	/**
	 * Call CM Web service.
	 *
	 * @param requestURL the request URL
	 * @param data the data
	 * @param requestMethod the request method
	 * @param calleeChildApp the callee child app
	 * @param strUserName the user name
	 * @param strPassword the password
	 * @return the JsonObject
	 * @throws Exception the exception
	 */
	public static JsonObject callCMWebService(String requestURL, String data, HttpMethod requestMethod, CalleeApp calleeChildApp,String strUserName,String strPassword)
			throws Exception {
		
		// Credentials travel both as Basic auth and as plain username and password headers, built
		// by getHeadersForUTF8.
		return callWebServiceWithBasicAuth(requestURL, data,
				requestMethod, getHeadersForUTF8(strUserName, strPassword, calleeChildApp));
	}

	/**
	 * Call web service with basic auth.
	 *
	 * @param requestURL the request URL
	 * @param data the data
	 * @param requestMethod the request method
	 * @param header the header
	 * @return the JsonObject
	 * @throws Exception the exception
	 */
	private static JsonObject callWebServiceWithBasicAuth(String requestURL, String data, HttpMethod requestMethod,
			HttpHeaders header) throws Exception {
		JsonObject responseBody = null;
		RestTemplate restTemplate = new RestTemplate();

		// URI.create throws IllegalArgumentException on a malformed URL before any request is
		// sent.
		URI url = URI.create(requestURL);

		// Mutates the caller's header object, so a reused HttpHeaders keeps the JSON content type
		// afterwards.
		header.setContentType(MediaType.APPLICATION_JSON);

		HttpEntity<String> requestEntity = new HttpEntity<String>(data, header);

		// The default RestTemplate error handler throws on 4xx and 5xx responses, so only
		// successful bodies reach the parse step.
		ResponseEntity<String> serviceResponse = restTemplate.exchange(url, requestMethod, requestEntity, String.class);

		// An empty body makes Gson return null, so callers can receive null instead of a
		// JsonObject.
		responseBody=  new Gson().fromJson(serviceResponse.getBody(), JsonObject.class);
		
		return responseBody;
	}

	/**
	 * Gets the headers for UTF 8 encoding.
	 *
	 * @param username the username
	 * @param password the password
	 * @param calleeChildApp the callee child app
	 * @return the headers for UTF-8
	 * @throws Exception the exception
	 */
	public static HttpHeaders getHeadersForUTF8(String username, String password, CalleeApp calleeChildApp)
			throws Exception {

		// The credentials are joined with a colon in the Basic scheme's form. A null username or
		// password becomes the text "null".
		String auth = username + ":" + password;

		byte[] encodedAuth = Base64.encodeBase64(auth.getBytes(StandardCharsets.UTF_8));
		// Base64 output is ASCII, so the default charset decodes it the same way on any platform.
		String authHeader = "Basic " + new String(encodedAuth);

		HttpHeaders headers = new HttpHeaders();
		headers.set("username", username);
		headers.set("password", password);
		headers.set(HttpHeaders.AUTHORIZATION, authHeader);
		// add appends to any existing Accept values, while set replaces them.
		headers.add(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON_VALUE);
		return headers;
	}
	
}
