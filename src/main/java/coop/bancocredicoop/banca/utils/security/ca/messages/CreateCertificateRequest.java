/*
 * Adds the enrolment password to the username; createCertificate compares it with the stored
 * enrolment and uses it to protect the keystore.
 */
package coop.bancocredicoop.banca.utils.security.ca.messages;

public class CreateCertificateRequest extends CAServiceRequest {
	
	private static final long serialVersionUID = -4619245803372691583L;
	
	/**
	 * The enrolment password given to generateEndEntity; it also protects the returned keystore.
	 */
	private String password;
	
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
}
