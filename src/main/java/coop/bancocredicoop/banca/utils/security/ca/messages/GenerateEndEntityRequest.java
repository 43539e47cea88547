/*
 * Input for creating an end entity: a mutable serializable bean holding a password, dn, email,
 * identifiers, a machine name and the target CA name. None of the setters check their values, so
 * any field may be null or empty when the request is sent.
 */
package coop.bancocredicoop.banca.utils.security.ca.messages;

public class GenerateEndEntityRequest extends CAServiceRequest {
	
	private static final long serialVersionUID = -8032858737517923605L;
	
	/**
	 * Kept as an ordinary String field, so it is serialized along with the rest of the request.
	 */
	private String password;
	private String dn;
	private String email;
	/**
	 * A boxed Long, so an unset id reads as null, and unboxing it into a long would throw.
	 */
	private Long idAdherente;
	private String pcName;
	private String idMainframeAdherente;
	private String razonSocialAdherente;
	private String caName;
	
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getDn() {
		return dn;
	}
	public void setDn(String dn) {
		this.dn = dn;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * A static accessor for the serialization constant, not part of the request data.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public Long getIdAdherente() {
		return idAdherente;
	}
	public void setIdAdherente(Long idAdherente) {
		this.idAdherente = idAdherente;
	}
	public String getPcName() {
		return pcName;
	}
	public void setPcName(String pcName) {
		this.pcName = pcName;
	}
	public String getIdMainframeAdherente() {
		return idMainframeAdherente;
	}
	public void setIdMainframeAdherente(String idMainframeAdherente) {
		this.idMainframeAdherente = idMainframeAdherente;
	}
	public String getRazonSocialAdherente() {
		return razonSocialAdherente;
	}
	public void setRazonSocialAdherente(String razonSocialAdherente) {
		this.razonSocialAdherente = razonSocialAdherente;
	}
	public String getCaName() {
		return caName;
	}
	public void setCaName(String caName) {
		this.caName = caName;
	}
	
}
