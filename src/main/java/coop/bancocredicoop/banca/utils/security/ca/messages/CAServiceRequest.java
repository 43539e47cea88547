/*
 * Carries the username of the end entity that an info, revoke or delete call acts on, and is the
 * base for other requests.
 */
package coop.bancocredicoop.banca.utils.security.ca.messages;

import java.io.Serializable;

public class CAServiceRequest implements Serializable {
	private static final long serialVersionUID = 3126470385916270754L;
	/**
	 * The end entity that the request is about.
	 */
	private String username;
	
	public String getUsername() {
		return username;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
}
