/*
 * Base result of the CA service calls: an error flag and message that the certificate, info and
 * revocation responses extend, serializable as a whole.
 */
package coop.bancocredicoop.banca.utils.security.ca.messages;

import java.io.Serializable;

public class CAServiceResponse implements Serializable {	
	private static final long serialVersionUID = -725319027206404317L;
	private boolean error = false;
	private String errorMessage;
	
	public boolean isError() {
		return error;
	}
	
	/**
	 * One-way: nothing here sets the flag back to false, so a response marked as failed stays
	 * failed.
	 */
	public void setError() {
		error = true;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
