package cat.gencat.ctti.canigo.plugin.maven.exceptions;

/**
 * Error managing a project's POM or generating a project. It carries the key (maven.*) of the
 * message that describes it; the plugin turns the key into text.
 */
public class MavenException extends Exception {

	private static final long serialVersionUID = 1L;

	/** Key of the message, or null when only the cause describes the error. */
	private final String key;

	/**
	 * @param key key of the message
	 */
	public MavenException(String key) {
		super(key);
		this.key = key;
	}

	/**
	 * @param key key of the message
	 * @param cause exception that caused the error
	 */
	public MavenException(String key, Exception cause) {
		super(key, cause);
		this.key = key;
	}

	/**
	 * @param cause exception that caused the error
	 */
	public MavenException(Exception cause) {
		super(cause);
		this.key = null;
	}

	/**
	 * @return key of the message, null when the exception was built from its cause alone
	 */
	public String getKey() {
		return key;
	}
}
