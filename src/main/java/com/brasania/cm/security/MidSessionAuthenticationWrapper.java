/*
 * Spring Security Authentication that hands identity, credentials, details, principal and the
 * authenticated state to a wrapped Authentication. It keeps its own authority list, made from the
 * wrapped authorities plus extra ones. It also holds mutable side data (earlier authorities, an
 * earlier email and a UserBean) for other code to read and set.
 */
package com.brasania.cm.security;

import com.altedor.bean.UserBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;

public class MidSessionAuthenticationWrapper implements Authentication {

	private static final long serialVersionUID = -2092847357787175847L;

	private Authentication wrapped;
	private List<GrantedAuthority> authorities;
	private List<GrantedAuthority> oldAuthorities;
	private String oldEmail;
	private UserBean simpleUserBean;
	
	public UserBean getSimpleUserBean() {
		return simpleUserBean;
	}

	public void setSimpleUserBean(UserBean simpleUserBean) {
		this.simpleUserBean = simpleUserBean;
	}

	/**
	 * Copies master's authorities once, when the object is built, then appends auths. A null auths
	 * adds nothing, duplicates are kept, and later changes to master's authorities are not seen
	 * here.
	 */
	public MidSessionAuthenticationWrapper(Authentication master, Collection<GrantedAuthority> auths)
	{
		this.wrapped = master;
		this.authorities = new ArrayList<GrantedAuthority>(master.getAuthorities());
		// Starts empty rather than null, so getOldAuthorities returns a list until a caller sets
		// null.
		oldAuthorities  = new ArrayList<GrantedAuthority>();
		if (auths != null)
			this.authorities.addAll(auths);
	}
	public Authentication getWrapped() {
		return wrapped;
	}

	@Override
	public Collection<GrantedAuthority> getAuthorities() {
		// Returns the internal list itself, so callers that add to it change this object's
		// authorities.
		return authorities;
	}

	@Override
	public String getName() {
		return wrapped.getName();
	}

	@Override
	public Object getCredentials() {
		return wrapped.getCredentials();
	}

	@Override
	public Object getDetails() {
		return wrapped.getDetails();
	}

	@Override
	public Object getPrincipal() {
		return wrapped.getPrincipal();
	}

	@Override
	public boolean isAuthenticated() {
		return wrapped.isAuthenticated();
	}

	@Override
	public void setAuthenticated(boolean isAuthenticated)
			throws IllegalArgumentException {
		// Changes the state of the wrapped object as well, because isAuthenticated reads it back
		// from there.
		wrapped.setAuthenticated(isAuthenticated);

	}
	public List<GrantedAuthority> getOldAuthorities() {
		return oldAuthorities;
	}
	public void setOldAuthorities(List<GrantedAuthority> oldAuthorities) {
		this.oldAuthorities = oldAuthorities;
	}
	public String getOldEmail() {
		return oldEmail;
	}
	public void setOldEmail(String oldEmail) {
		this.oldEmail = oldEmail;
	}
}
