package coop.bancocredicoop.banca.utils.security.ca;

import coop.bancocredicoop.banca.utils.security.ca.messages.CAServiceRequest;
import coop.bancocredicoop.banca.utils.security.ca.messages.CAServiceResponse;
import coop.bancocredicoop.banca.utils.security.ca.messages.CreateCertificateRequest;
import coop.bancocredicoop.banca.utils.security.ca.messages.CreateCertificateResponse;
import coop.bancocredicoop.banca.utils.security.ca.messages.GenerateEndEntityRequest;
import coop.bancocredicoop.banca.utils.security.ca.messages.GetCertificationInfoResponse;
import coop.bancocredicoop.banca.utils.security.ca.messages.IsRevokedRequest;
import coop.bancocredicoop.banca.utils.security.ca.messages.IsRevokedResponse;

/**
 * getCertificationInfo and isRevoked declare no checked exceptions, unlike the other operations,
 * so callers can only learn of their failures from the response's error flag or from unchecked
 * exceptions. deleteUser and revokeCertificate take the base request type, so no subtype-specific
 * fields are required for them.
 */
public interface CAService {
	/**
	 * Key for the validity end date
	 */
	public static final String VALID_TO = "validTo";
	/**
	 * Key for the validity start date
	 */
	public static final String VALID_FROM = "validFrom";

	/**
	 * Creates an end entity in the Certification Authority.
	 * 
	 * @param generateEndEntity
	 *            request parameters
	 */
	public CAServiceResponse generateEndEntity(final GenerateEndEntityRequest generateEndEntity) throws Exception;

	/**
	 * Creates a new certificate in the Certification Authority.
	 * 
	 * @param createCertificate
	 *            request parameters
	 */
	public CreateCertificateResponse createCertificate(final CreateCertificateRequest createCertificate) throws Exception;

	/**
	 * Returns certification info about given user
	 * 
	 * @param certInfo
	 *            request parameters
	 * @return response holding a Map with the certification info
	 */
	public GetCertificationInfoResponse getCertificationInfo(final CAServiceRequest certInfo);

	/**
	 * Deletes the given end entity from the CA
	 * 
	 * @param deleteUser
	 *            request parameters
	 * @return Serializable response Transfer Object
	 */
	public CAServiceResponse deleteUser(final CAServiceRequest deleteUser) throws Exception;

	/** Revokes requested certificate */
	public CAServiceResponse revokeCertificate(final CAServiceRequest revokeCertificate) throws Exception;

	/**
	 * Checks whether the given certificate is revoked
	 * 
	 * @param request
	 *            request holding the certificate to check
	 */
	public IsRevokedResponse isRevoked(final IsRevokedRequest request);
}
