/*
 * Command-line walk-through of a certificate's whole life on a fresh in-memory CA. It takes the
 * username, password and DN as the first three arguments. The calls run in the only order that
 * succeeds: enrol, issue, read validity, revoke, check revocation, delete.
 */
package coop.bancocredicoop.banca.utils.security.ca;

import coop.bancocredicoop.banca.utils.security.ca.messages.CAServiceRequest;
import coop.bancocredicoop.banca.utils.security.ca.messages.CreateCertificateRequest;
import coop.bancocredicoop.banca.utils.security.ca.messages.CreateCertificateResponse;
import coop.bancocredicoop.banca.utils.security.ca.messages.GenerateEndEntityRequest;
import coop.bancocredicoop.banca.utils.security.ca.messages.IsRevokedRequest;

/** Runs the six operations of CAService in order; arguments: username password dn. */
public class CAServiceExample {
	public static void main(String[] args) throws Exception {
		// This name must match setCaName below, otherwise generateEndEntity returns an error and
		// every later call fails.
		CAService ca = new CAServiceImpl("ExampleCA");
		GenerateEndEntityRequest endEntity = new GenerateEndEntityRequest();
		endEntity.setUsername(args[0]);
		endEntity.setPassword(args[1]);
		endEntity.setDn(args[2]);
		endEntity.setCaName("ExampleCA");
		System.out.println("generateEndEntity error: " + ca.generateEndEntity(endEntity).isError());
		CreateCertificateRequest create = new CreateCertificateRequest();
		create.setUsername(args[0]);
		create.setPassword(args[1]);
		CreateCertificateResponse created = ca.createCertificate(create);
		// The certificate is read without checking for an error, so a failed issue shows up here
		// as an exception.
		System.out.println("createCertificate: " + created.getCertificate().getSubjectX500Principal());
		CAServiceRequest user = new CAServiceRequest();
		user.setUsername(args[0]);
		System.out.println("getCertificationInfo: " + ca.getCertificationInfo(user).getCertificationInfo());
		// Revocation comes before isRevoked, so the next line prints true for the certificate
		// issued above.
		System.out.println("revokeCertificate error: " + ca.revokeCertificate(user).isError());
		IsRevokedRequest isRevoked = new IsRevokedRequest();
		isRevoked.setCertificate(created.getCertificate());
		System.out.println("isRevoked: " + ca.isRevoked(isRevoked).isRevoked());
		// Deleting last keeps the certificate revoked, since deleteUser leaves the revoked set as
		// it is.
		System.out.println("deleteUser error: " + ca.deleteUser(user).isError());
	}
}
