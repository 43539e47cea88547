/*
 * JUnit tests that drive CAServiceImpl through its request and response messages. The small
 * helpers build one request each and return either the error flag or the response. Each test
 * enrols before issuing, because createCertificate rejects users without an enrolment. The tests
 * check both the failure paths and the issued key material.
 */
package coop.bancocredicoop.banca.utils.security.ca;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Map;

import org.junit.Test;

import coop.bancocredicoop.banca.utils.security.ca.messages.CAServiceRequest;
import coop.bancocredicoop.banca.utils.security.ca.messages.CreateCertificateRequest;
import coop.bancocredicoop.banca.utils.security.ca.messages.CreateCertificateResponse;
import coop.bancocredicoop.banca.utils.security.ca.messages.GenerateEndEntityRequest;
import coop.bancocredicoop.banca.utils.security.ca.messages.IsRevokedRequest;

public class CAServiceImplTest {
	private static final String DN = "CN=Juan Perez,O=Cooperativa Uno,C=AR";
	/**
	 * JUnit makes a new test-class instance for each test method, so every test starts with an
	 * empty CA.
	 */
	private final CAServiceImpl ca;

	public CAServiceImplTest() throws Exception {
		ca = new CAServiceImpl("TestCA");
	}

	/**
	 * Returns true when enrolment failed; the password is always "secret", so certify must pass
	 * "secret" to succeed.
	 */
	private boolean enrol(String username, String caName) throws Exception {
		GenerateEndEntityRequest request = new GenerateEndEntityRequest();
		request.setUsername(username);
		request.setPassword("secret");
		request.setDn(DN);
		request.setCaName(caName);
		return ca.generateEndEntity(request).isError();
	}

	private CreateCertificateResponse certify(String username, String password) throws Exception {
		CreateCertificateRequest request = new CreateCertificateRequest();
		request.setUsername(username);
		request.setPassword(password);
		return ca.createCertificate(request);
	}

	private static CAServiceRequest request(String username) {
		CAServiceRequest request = new CAServiceRequest();
		request.setUsername(username);
		return request;
	}

	private boolean isRevoked(X509Certificate certificate) {
		IsRevokedRequest request = new IsRevokedRequest();
		request.setCertificate(certificate);
		return ca.isRevoked(request).isRevoked();
	}

	@Test
	public void generateEndEntityNeedsThisCA() throws Exception {
		assertTrue(enrol("jperez", "OtherCA"));
		// A rejected enrolment records nothing, so issuing for the same username still fails.
		assertTrue(certify("jperez", "secret").isError());
		assertFalse(enrol("jperez", "TestCA"));
	}

	@Test
	public void createCertificateReturnsKeystoreAndCertificate() throws Exception {
		enrol("jperez", "TestCA");
		assertTrue(certify("jperez", "wrong").isError());
		assertTrue(certify("nobody", "secret").isError());
		CreateCertificateResponse response = certify("jperez", "secret");
		X509Certificate certificate = response.getCertificate();
		// getName returns the RFC 2253 form, which matches DN exactly as written here.
		assertEquals(DN, certificate.getSubjectX500Principal().getName());
		KeyStore keystore = KeyStore.getInstance("PKCS12");
		// The keystore opens only with the enrolment password, showing that it protects the store.
		keystore.load(new ByteArrayInputStream(response.getKeystoreInfo()), "secret".toCharArray());
		assertNotNull(keystore.getKey("jperez", "secret".toCharArray()));
		assertEquals(certificate, keystore.getCertificateChain("jperez")[0]);
		// verify throws if the certificate was not signed by the second chain entry's key, which
		// is the CA certificate.
		certificate.verify(keystore.getCertificateChain("jperez")[1].getPublicKey());
	}

	@Test
	public void getCertificationInfoGivesValidity() throws Exception {
		enrol("jperez", "TestCA");
		X509Certificate certificate = certify("jperez", "secret").getCertificate();
		// The raw Map comes back keyed by the CAService constants; the values are the
		// certificate's own validity dates.
		Map info = ca.getCertificationInfo(request("jperez")).getCertificationInfo();
		assertEquals(certificate.getNotBefore(), info.get(CAService.VALID_FROM));
		assertEquals(certificate.getNotAfter(), info.get(CAService.VALID_TO));
	}

	@Test
	public void deleteUserRemovesEndEntity() throws Exception {
		// Deleting before enrolment is an error, because deleteUser depends on an existing
		// enrolment.
		assertTrue(ca.deleteUser(request("jperez")).isError());
		enrol("jperez", "TestCA");
		certify("jperez", "secret");
		assertFalse(ca.deleteUser(request("jperez")).isError());
		assertTrue(ca.getCertificationInfo(request("jperez")).isError());
		// Deleting also removes the enrolment, so even the right password can no longer get a
		// certificate.
		assertTrue(certify("jperez", "secret").isError());
	}

	@Test
	public void revokeCertificateIsSeenByIsRevoked() throws Exception {
		// With no certificate issued for the username, revokeCertificate has nothing to revoke and
		// reports an error.
		assertTrue(ca.revokeCertificate(request("jperez")).isError());
		enrol("jperez", "TestCA");
		enrol("mgomez", "TestCA");
		X509Certificate revokedCertificate = certify("jperez", "secret").getCertificate();
		X509Certificate other = certify("mgomez", "secret").getCertificate();
		assertFalse(isRevoked(revokedCertificate));
		assertFalse(ca.revokeCertificate(request("jperez")).isError());
		assertTrue(isRevoked(revokedCertificate));
		// Revocation is per certificate, so another certificate from the same CA stays unrevoked.
		assertFalse(isRevoked(other));
	}
}
