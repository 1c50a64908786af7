package org.springframework.security.rsa.crypto;

/**
 * Defines the different algorithms that can be used for RSA encryption and
 * decryption.
 */
public enum RsaAlgorithm {

	/**
	 * The default algorithm. Uses {@code RSA/ECB/PKCS1Padding}.
	 */
	DEFAULT("RSA/ECB/PKCS1Padding", 117),
	/**
	 * Optimal Asymmetric Encryption Padding (OAEP) algorithm. Uses {@code RSA/ECB/OAEPPadding}.
	 */
	OAEP("RSA/ECB/OAEPPadding", 86);

	private String name;
	/**
	 * Largest plaintext bytes per block for a 1024-bit key: 128 - 11 = 117 for PKCS#1 padding, 128
	 * - 42 = 86 for OAEP with SHA-1.
	 */
	private int maxLength;

	private RsaAlgorithm(String name, int maxLength) {
		this.name = name;
		this.maxLength = maxLength;
	}

	public String getJceName() {
		return name;
	}

	public int getMaxLength() {
		return maxLength;
	}
}
