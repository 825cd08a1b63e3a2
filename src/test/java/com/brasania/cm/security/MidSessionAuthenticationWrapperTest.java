package com.brasania.cm.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Collections;

import org.junit.Test;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/** A wrapper grants the signed-in user's authorities plus those added mid-session, and is that user otherwise. */
public class MidSessionAuthenticationWrapperTest {

	@Test
	public void addsAuthoritiesAndAnswersAsTheWrappedUser() {
		UsernamePasswordAuthenticationToken master = new UsernamePasswordAuthenticationToken("user17", "pw",
				AuthorityUtils.createAuthorityList("ROLE_USER"));
		MidSessionAuthenticationWrapper wrapper = new MidSessionAuthenticationWrapper(master,
				Collections.<GrantedAuthority>singletonList(new SimpleGrantedAuthority("ROLE_CARE_MANAGER")));
		assertEquals(AuthorityUtils.createAuthorityList("ROLE_USER", "ROLE_CARE_MANAGER"), wrapper.getAuthorities());
		assertEquals(master.getAuthorities(), new MidSessionAuthenticationWrapper(master, null).getAuthorities());
		assertEquals("user17", wrapper.getName());
		assertEquals("pw", wrapper.getCredentials());
		wrapper.setAuthenticated(false);
		assertFalse(master.isAuthenticated());
	}
}
