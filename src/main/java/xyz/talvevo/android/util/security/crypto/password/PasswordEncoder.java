package xyz.talvevo.android.util.security.crypto.password;

/**
 * Service interface for encoding passwords.
 */
public interface PasswordEncoder {

	/**
	 * Encode the raw password.
	 */
	String encode(CharSequence rawPassword);

	/**
	 * Verify the encoded password obtained from storage matches the submitted raw password after it too is encoded.
	 * Returns true if the passwords match, false if they do not.
	 *
	 * @param rawPassword     the raw password to encode and match
	 * @param encodedPassword the encoded password from storage to compare with
	 * @return true if the raw password, after encoding, matches the encoded password from storage
	 */
	boolean matches(CharSequence rawPassword, String encodedPassword);

	/**
	 * Returns true if the encoded password should be encoded again for better security, else false. The default
	 * implementation always returns false.
	 *
	 * @param encodedPassword the encoded password to check
	 * @return true if the encoded password should be encoded again for better security, else false
	 */
	default boolean upgradeEncoding(final String encodedPassword) {
		// With this default, stored encodings are never reported as needing re-encoding;
		// implementations that want existing encoded passwords re-encoded after a successful match
		// must override it.
		return false;
	}
}
