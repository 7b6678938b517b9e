package cat.gencat.ctti.canigo.plugin.module.core.exceptions;

/**
 * Error installing, updating or uninstalling a module. It carries the key (module.core.*) of the
 * message that describes it; the plugin turns the key into text.
 */
public class ModuleException extends Exception {

	private static final long serialVersionUID = 1L;

	/** Key of the message, or null when only the cause describes the error. */
	private final String key;

	/**
	 * @param cause exception that caused the error
	 */
	public ModuleException(Exception cause) {
		super(cause);
		this.key = null;
	}

	/**
	 * @param key key of the message
	 * @param cause exception that caused the error
	 */
	public ModuleException(String key, Exception cause) {
		super(key, cause);
		this.key = key;
	}

	/**
	 * @return key of the message, null when the exception was built from its cause alone
	 */
	public String getKey() {
		return key;
	}
}
