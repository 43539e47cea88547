/*
 * Result of certificate creation, which adds the issued certificate and raw keystore bytes to the
 * shared error fields.
 */
package coop.bancocredicoop.banca.utils.security.ca.messages;

import java.security.cert.X509Certificate;

public class CreateCertificateResponse extends CAServiceResponse {

	private static final long serialVersionUID = 4833600158312953844L;
	
	/**
	 * Stays null until a caller sets it, and the getter hands back this same array rather than a
	 * copy.
	 */
	byte[] keystoreInfo = null;
	
	public byte[] getKeystoreInfo() {
		return keystoreInfo;
	}
	
	public void setKeystoreInfo(byte[] keystoreInfo) {
		this.keystoreInfo = keystoreInfo;
	}

	X509Certificate certificate;
	
	public X509Certificate getCertificate() {
		return certificate;
	}
	
	public void setCertificate(X509Certificate certificate) {
		this.certificate = certificate;
	}
	
}
