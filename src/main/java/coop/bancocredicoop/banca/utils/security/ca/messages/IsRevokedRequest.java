/*
 * Request for a revocation check, carrying the certificate to test on top of the base request
 * fields.
 */
package coop.bancocredicoop.banca.utils.security.ca.messages;

import java.security.cert.X509Certificate;

public class IsRevokedRequest extends CAServiceRequest {
	
	private static final long serialVersionUID = 8996934102377061081L;
	
	/**
	 * Package-private and null until set, and the getter returns the stored reference.
	 */
	X509Certificate certificate;

	public X509Certificate getCertificate() {
		return certificate;
	}

	public void setCertificate(X509Certificate certificate) {
		this.certificate = certificate;
	}
	
}
