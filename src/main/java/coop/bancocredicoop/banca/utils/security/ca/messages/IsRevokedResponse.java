/*
 * Revocation check result: a single flag added to the shared error fields.
 */
package coop.bancocredicoop.banca.utils.security.ca.messages;

public class IsRevokedResponse extends CAServiceResponse {
	
	private static final long serialVersionUID = -7078106480497954149L;
	
	/**
	 * Defaults to false, so an unset flag looks like a certificate that isn't revoked; check
	 * isError first.
	 */
	boolean isRevoked;

	public boolean isRevoked() {
		return isRevoked;
	}

	public void setRevoked(boolean isRevoked) {
		this.isRevoked = isRevoked;
	}
	
}
