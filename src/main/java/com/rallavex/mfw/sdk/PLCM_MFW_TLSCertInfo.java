package com.rallavex.mfw.sdk;

import java.util.Arrays;

/**
 * The Class TlsCertInfo.
 */
public class PLCM_MFW_TLSCertInfo {

	/**
	 * The list of all the attribute of this class.
	 */
	private String[] mTlsCertInfo;
	/**
	 * Labels for the certificate fields, one per slot. Order and count must match TlsCertItem,
	 * since each item's ordinal is the slot index: Version is slot 0 and PemCert slot 14 of 15.
	 * Adding an item to only one of the two breaks the pairing of label and slot, and an enum item
	 * past the array's length throws ArrayIndexOutOfBoundsException.
	 */
	static final String[] strResource = { "Version", "SerialNumber", "NotBefore", "NotAfter", "Issuer", "Subject",
	        "SignatureAlgorithm", "FingerPrintAlgorithm", "FingerPrint", "Publickey", "BasicContraints", "KeyUsage",
	        "ExtendedKeyUsage", "SubjectAlternateNames", "PemCert" };

	/**
	 * The Enum TlsCertItem.
	 */
	enum TlsCertItem {

		/** The Version. */
		Version,
		/** The Serial number. */
		SerialNumber,
		/** The Not before. */
		NotBefore,
		/** The Not after. */
		NotAfter,
		/** The Issuer. */
		Issuer,
		/** The Subject. */
		Subject,
		/** The Signature algorithm. */
		SignatureAlgorithm,
		/** The Finger print algorithm. */
		FingerPrintAlgorithm,
		/** The Finger print. */
		FingerPrint,
		/** The Public key. */
		Publickey,
		/** The Basic contraints. */
		BasicContraints,
		/** The Key usage. */
		KeyUsage,
		/** The Extended key usage. */
		ExtendedKeyUsage,
		/** The Subject alternate names. */
		SubjectAlternateNames,
		/** The Pem cert. */
		PemCert
	}

	/**
	 * Instantiates a new TLS item.
	 */
	PLCM_MFW_TLSCertInfo() {
		// The slot count comes from strResource, not from TlsCertItem. Every slot starts as null,
		// so each getter returns null until its setter has run.
		mTlsCertInfo = new String[strResource.length];
	}

	/**
	 * 
	 * get TLS Certificate Version
	 * 
	 * @return String
	 */
	public String getVersion() {
		// All getters and setters reach their field through the item's ordinal, never a literal
		// index, so the enum order is the storage layout.
		return mTlsCertInfo[TlsCertItem.Version.ordinal()];
	}

	/**
	 * Sets the TLS Certificate Version.
	 * 
	 * @param version
	 *            The Version.
	 */
	void setVersion(String version) {
		// Setters are package-private, so code outside com.rallavex.mfw.sdk can read the fields but
		// never fill them.
		mTlsCertInfo[TlsCertItem.Version.ordinal()] = version;
	}

	/**
	 * get TLS Certificate Serial Number.
	 * 
	 * @return String
	 */
	public String getSerialNumber() {
		return mTlsCertInfo[TlsCertItem.SerialNumber.ordinal()];
	}

	/**
	 * Sets the TLS Certificate Serial Number.
	 * 
	 * @param serialNumber
	 *            The Serial Number.
	 */
	void setSerialNumber(String serialNumber) {
		mTlsCertInfo[TlsCertItem.SerialNumber.ordinal()] = serialNumber;
	}

	/**
	 * get TLS Certificate Not Before.
	 * 
	 * @return String
	 */
	public String getNotBefore() {
		return mTlsCertInfo[TlsCertItem.NotBefore.ordinal()];
	}

	/**
	 * Sets the TLS Certificate Not Before.
	 * 
	 * @param notBefore
	 *            The Not Before.
	 */
	void setNotBefore(String notBefore) {
		mTlsCertInfo[TlsCertItem.NotBefore.ordinal()] = notBefore;
	}

	/**
	 * get TLS Certificate Not After
	 * 
	 * @return String
	 */
	public String getNotAfter() {
		return mTlsCertInfo[TlsCertItem.NotAfter.ordinal()];
	}

	/**
	 * Sets the TLS Certificate Not After
	 * 
	 * @param notAfter
	 *            The Not After
	 */
	void setNotAfter(String notAfter) {
		mTlsCertInfo[TlsCertItem.NotAfter.ordinal()] = notAfter;
	}

	/**
	 * get TLS Certificate Issuer.
	 * 
	 * @return String
	 */
	public String getIssuer() {
		return mTlsCertInfo[TlsCertItem.Issuer.ordinal()];
	}

	/**
	 * Sets the TLS Certificate Issuer.
	 * 
	 * @param issuer
	 *            The Issuer.
	 */
	void setIssuer(String issuer) {
		mTlsCertInfo[TlsCertItem.Issuer.ordinal()] = issuer;
	}

	/**
	 * get TLS Certificate Subject.
	 * 
	 * @return String
	 */
	public String getSubject() {
		return mTlsCertInfo[TlsCertItem.Subject.ordinal()];
	}

	/**
	 * Sets the TLS Certificate Subject.
	 * 
	 * @param subject
	 *            The Subject.
	 */
	void setSubject(String subject) {
		mTlsCertInfo[TlsCertItem.Subject.ordinal()] = subject;
	}

	/**
	 * get TLS Certificate Signature Algorithm.
	 * 
	 * @return String
	 */
	public String getSignatureAlgorithm() {
		return mTlsCertInfo[TlsCertItem.SignatureAlgorithm.ordinal()];
	}

	/**
	 * Sets the TLS Certificate Signature Algorithm.
	 * 
	 * @param signatureAlgorithm
	 *            The Signature Algorithm.
	 */
	void setSignatureAlgorithm(String signatureAlgorithm) {
		mTlsCertInfo[TlsCertItem.SignatureAlgorithm.ordinal()] = signatureAlgorithm;
	}

	/**
	 * get TLS Certificate Finger Print Algorithm.
	 * 
	 * @return String
	 */
	public String getFingerPrintAlgorithm() {
		return mTlsCertInfo[TlsCertItem.FingerPrintAlgorithm.ordinal()];
	}

	/**
	 * Sets the TLS Certificate Finger Print Algorithm.
	 * 
	 * @param fingerPrintAlgorithm
	 *            The Finger Print Algorithm.
	 */
	void setFingerPrintAlgorithm(String fingerPrintAlgorithm) {
		mTlsCertInfo[TlsCertItem.FingerPrintAlgorithm.ordinal()] = fingerPrintAlgorithm;
	}

	/**
	 * get TLS Certificate Finger Print.
	 * 
	 * @return String
	 */
	public String getFingerPrint() {
		return mTlsCertInfo[TlsCertItem.FingerPrint.ordinal()];
	}

	/**
	 * Sets the TLS Certificate Finger Print.
	 * 
	 * @param fingerPrint
	 *            the Finger Print.
	 */
	void setFingerPrint(String fingerPrint) {
		mTlsCertInfo[TlsCertItem.FingerPrint.ordinal()] = fingerPrint;
	}

	/**
	 * get TLS Certificate Public Key.
	 * 
	 * @return String
	 */
	public String getPublickey() {
		return mTlsCertInfo[TlsCertItem.Publickey.ordinal()];
	}

	/**
	 * Sets the TLS Certificate Public Key.
	 * 
	 * @param publickey
	 *            the Public Key.
	 */
	void setPublickey(String publickey) {
		mTlsCertInfo[TlsCertItem.Publickey.ordinal()] = publickey;
	}

	/**
	 * get TLS Certificate Basic Contraints.
	 * 
	 * @return String
	 */
	public String getBasicContraints() {
		return mTlsCertInfo[TlsCertItem.BasicContraints.ordinal()];
	}

	/**
	 * Sets the TLS Certificate Basic Contraints.
	 * 
	 * @param basicContraints
	 *            the Basic Contraints.
	 */
	void setBasicContraints(String basicContraints) {
		mTlsCertInfo[TlsCertItem.BasicContraints.ordinal()] = basicContraints;
	}

	/**
	 * get TLS Certificate Key Usage.
	 * 
	 * @return String
	 */
	public String getKeyUsage() {
		return mTlsCertInfo[TlsCertItem.KeyUsage.ordinal()];
	}

	/**
	 * Sets the TLS Certificate Key Usage.
	 * 
	 * @param keyUsage
	 *            the Key Usage.
	 */
	void setKeyUsage(String keyUsage) {
		mTlsCertInfo[TlsCertItem.KeyUsage.ordinal()] = keyUsage;
	}

	/**
	 * get TLS Certificate Extended Key Usage.
	 * 
	 * @return String
	 */
	public String getExtendedKeyUsage() {
		return mTlsCertInfo[TlsCertItem.ExtendedKeyUsage.ordinal()];
	}

	/**
	 * Sets the TLS Certificate Extended Key Usage.
	 * 
	 * @param extendedKeyUsage
	 *            the Extended Key Usage.
	 */
	void setExtendedKeyUsage(String extendedKeyUsage) {
		mTlsCertInfo[TlsCertItem.ExtendedKeyUsage.ordinal()] = extendedKeyUsage;
	}

	/**
	 * get TLS Certificate Subject Alternate Names.
	 * 
	 * @return String
	 */
	public String getSubjectAlternateNames() {
		return mTlsCertInfo[TlsCertItem.SubjectAlternateNames.ordinal()];
	}

	/**
	 * Sets the TLS Certificate Subject Alternate Names.
	 * 
	 * @param subjectAlternateNames
	 *            the Subject Alternate Names.
	 */
	void setSubjectAlternateNames(String subjectAlternateNames) {
		mTlsCertInfo[TlsCertItem.SubjectAlternateNames.ordinal()] = subjectAlternateNames;
	}

	/**
	 * get TLS Certificate Pem Cert.
	 * 
	 * @return String
	 */
	public String getPemCert() {
		return mTlsCertInfo[TlsCertItem.PemCert.ordinal()];
	}

	/**
	 * Sets the TLS Certificate Pem Cert.
	 * 
	 * @param pemCert
	 *            the Pem Cert.
	 */
	void setPemCert(String pemCert) {
		mTlsCertInfo[TlsCertItem.PemCert.ordinal()] = pemCert;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Arrays.hashCode takes a null slot as 0 and follows the slot order, matching
		// Arrays.equals below. The value changes whenever a setter runs, so an instance should not
		// be modified while it is a key in a hash-based collection.
		result = prime * result + (Arrays.hashCode(mTlsCertInfo));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// This uses getClass rather than instanceof, so a subclass instance never equals a plain
		// one and equals stays symmetric.
		if (getClass() != obj.getClass())
			return false;
		PLCM_MFW_TLSCertInfo other = (PLCM_MFW_TLSCertInfo) obj;
		if (!Arrays.equals(mTlsCertInfo, other.mTlsCertInfo))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Values are printed in slot order without labels, and strResource holds the label for the
		// same index. The output includes the whole PEM text when it is set.
		return "PLCM_MFW_TLSCertInfo [mTlsCertInfo=" + Arrays.toString(mTlsCertInfo) + "]";
	}

}
