/*
 * Runs a small certification authority entirely in memory. The constructor creates the CA key pair
 * and a self-signed CA certificate. generateEndEntity records an enrolment by username, and
 * createCertificate must follow it with the same password. createCertificate issues a certificate
 * and returns it with a PKCS12 keystore, storing it as that user's current certificate.
 * getCertificationInfo and revokeCertificate act only on that current certificate. isRevoked
 * checks any certificate against the revoked set, and deleteUser drops the enrolment and current
 * certificate but leaves revoked entries in place.
 */
package coop.bancocredicoop.banca.utils.security.ca;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import coop.bancocredicoop.banca.utils.security.ca.messages.CAServiceRequest;
import coop.bancocredicoop.banca.utils.security.ca.messages.CAServiceResponse;
import coop.bancocredicoop.banca.utils.security.ca.messages.CreateCertificateRequest;
import coop.bancocredicoop.banca.utils.security.ca.messages.CreateCertificateResponse;
import coop.bancocredicoop.banca.utils.security.ca.messages.GenerateEndEntityRequest;
import coop.bancocredicoop.banca.utils.security.ca.messages.GetCertificationInfoResponse;
import coop.bancocredicoop.banca.utils.security.ca.messages.IsRevokedRequest;
import coop.bancocredicoop.banca.utils.security.ca.messages.IsRevokedResponse;

/**
 * A Certification Authority kept in memory: its end entities, their current certificates and the
 * revoked certificates live only in this instance. Certificates are issued with BouncyCastle.
 */
public class CAServiceImpl implements CAService {
	private final String caName;
	private final KeyPair caKeys;
	private final X509Certificate caCertificate;
	/**
	 * Enrolments keyed by username; a later enrolment under the same username replaces the earlier
	 * one.
	 */
	private final Map<String, GenerateEndEntityRequest> endEntities = new HashMap<>();
	/**
	 * Holds only the latest certificate issued per username, so revokeCertificate and
	 * getCertificationInfo can reach no earlier one.
	 */
	private final Map<String, X509Certificate> certificates = new HashMap<>();
	/**
	 * Entries are never removed, not even by deleteUser; membership uses X509Certificate equality,
	 * which compares encoded certificates.
	 */
	private final Set<X509Certificate> revoked = new HashSet<>();

	/**
	 * Creates the CA: a new RSA key pair and a self-signed certificate whose subject is CN=caName.
	 */
	public CAServiceImpl(String caName) throws Exception {
		this.caName = caName;
		caKeys = newKeyPair();
		X500Principal subject = new X500Principal("CN=" + caName);
		// Issuer and subject are the same principal, which makes the certificate self-signed;
		// caKeys must already be assigned because issue signs with it.
		caCertificate = issue(subject, subject, caKeys.getPublic());
	}

	public CAServiceResponse generateEndEntity(final GenerateEndEntityRequest generateEndEntity) throws Exception {
		CAServiceResponse response = new CAServiceResponse();
		if (!caName.equals(generateEndEntity.getCaName())) {
			return error(response, "Unknown CA: " + generateEndEntity.getCaName());
		}
		// No check for an existing username, and the current certificate in certificates is left
		// untouched.
		endEntities.put(generateEndEntity.getUsername(), generateEndEntity);
		return response;
	}

	public CreateCertificateResponse createCertificate(final CreateCertificateRequest createCertificate) throws Exception {
		CreateCertificateResponse response = new CreateCertificateResponse();
		String username = createCertificate.getUsername();
		GenerateEndEntityRequest endEntity = endEntities.get(username);
		// An unknown username and a wrong password give the same error, so the response does not
		// reveal which one failed.
		if (endEntity == null || !Objects.equals(endEntity.getPassword(), createCertificate.getPassword())) {
			return error(response, "Wrong username or password: " + username);
		}
		// Each call makes a fresh key pair; the private key leaves this method only inside the
		// keystore.
		KeyPair keys = newKeyPair();
		// The issuer is copied from the CA certificate's subject so the issued certificate chains
		// to it; the subject is the DN given at enrolment.
		X509Certificate certificate = issue(caCertificate.getSubjectX500Principal(), new X500Principal(endEntity.getDn()), keys.getPublic());
		char[] password = createCertificate.getPassword().toCharArray();
		KeyStore keystore = KeyStore.getInstance("PKCS12");
		// Loading from null initialises an empty keystore, which must happen before setKeyEntry
		// can be called.
		keystore.load(null, null);
		// The chain is ordered end-entity first, then CA, under an alias equal to the username;
		// the test reads positions 0 and 1.
		keystore.setKeyEntry(username, keys.getPrivate(), password, new Certificate[] { certificate, caCertificate });
		ByteArrayOutputStream keystoreInfo = new ByteArrayOutputStream();
		// The enrolment password protects both the key entry and the keystore as a whole.
		keystore.store(keystoreInfo, password);
		// The certificate is recorded only after the keystore was built, so an exception earlier
		// keeps the previous certificate current.
		certificates.put(username, certificate);
		response.setCertificate(certificate);
		response.setKeystoreInfo(keystoreInfo.toByteArray());
		return response;
	}

	public GetCertificationInfoResponse getCertificationInfo(final CAServiceRequest certInfo) {
		GetCertificationInfoResponse response = new GetCertificationInfoResponse();
		X509Certificate certificate = certificates.get(certInfo.getUsername());
		if (certificate == null) {
			return error(response, "No certificate for " + certInfo.getUsername());
		}
		Map<String, Date> info = new HashMap<>();
		info.put(VALID_FROM, certificate.getNotBefore());
		info.put(VALID_TO, certificate.getNotAfter());
		response.setCertificationInfo(info);
		return response;
	}

	public CAServiceResponse deleteUser(final CAServiceRequest deleteUser) throws Exception {
		CAServiceResponse response = new CAServiceResponse();
		// remove returns null for an unknown username, and then nothing else is touched.
		if (endEntities.remove(deleteUser.getUsername()) == null) {
			return error(response, "Unknown end entity: " + deleteUser.getUsername());
		}
		certificates.remove(deleteUser.getUsername());
		return response;
	}

	public CAServiceResponse revokeCertificate(final CAServiceRequest revokeCertificate) throws Exception {
		CAServiceResponse response = new CAServiceResponse();
		X509Certificate certificate = certificates.get(revokeCertificate.getUsername());
		if (certificate == null) {
			return error(response, "No certificate for " + revokeCertificate.getUsername());
		}
		// Revoking the same certificate twice leaves the set unchanged and reports no error.
		revoked.add(certificate);
		return response;
	}

	public IsRevokedResponse isRevoked(final IsRevokedRequest request) {
		IsRevokedResponse response = new IsRevokedResponse();
		// No username lookup happens here: a certificate this CA never issued simply reports
		// false.
		response.setRevoked(revoked.contains(request.getCertificate()));
		return response;
	}

	/**
	 * Generic so that callers get their own response subtype back, already marked as an error.
	 */
	private static <T extends CAServiceResponse> T error(final T response, final String message) {
		response.setError();
		response.setErrorMessage(message);
		return response;
	}

	private static KeyPair newKeyPair() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// The same 2048-bit RSA size is used for the CA and every end entity.
		generator.initialize(2048);
		return generator.generateKeyPair();
	}

	/** Issues a certificate signed with the CA key, valid from now for one year. */
	private X509Certificate issue(final X500Principal issuer, final X500Principal subject, final PublicKey publicKey) throws Exception {
		Calendar validity = Calendar.getInstance();
		Date notBefore = validity.getTime();
		validity.add(Calendar.YEAR, 1);
		// The serial is a random non-negative 64-bit number, from 0 to 2^64-1; the code does not
		// check it against earlier serials.
		JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer, new BigInteger(64, new SecureRandom()), notBefore, validity.getTime(), subject, publicKey);
		// The signature always uses the CA private key, whatever issuer principal was passed in.
		return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
	}
}
