/*
 * Result of a certification info lookup, which adds a map of details to the shared error fields.
 */
package coop.bancocredicoop.banca.utils.security.ca.messages;

import java.util.Map;

public class GetCertificationInfoResponse extends CAServiceResponse {

	private static final long serialVersionUID = 5560124111903736432L;
	
	/**
	 * Raw Map, so keys and values come back as Object and callers must cast them.
	 */
	Map certificationInfo;

	public Map getCertificationInfo() {
		return certificationInfo;
	}

	public void setCertificationInfo(Map certificationInfo) {
		this.certificationInfo = certificationInfo;
	}
	
}
