package cat.gencat.ctti.canigo.plugin.core;

/**
 * Log of the plugin: errors always, debug lines only when the system property named by
 * {@link CanigoConstants#IS_DEBUG_MODE} is true.
 */
public final class CanigoLog {

	private CanigoLog() {
	}

	/**
	 * @param message debug line, written only in debug mode
	 */
	public static void logDebug(final String message) {
		if (Boolean.getBoolean(CanigoConstants.IS_DEBUG_MODE)) {
			System.out.println("[canigo] " + message);
		}
	}

	/**
	 * @param message what failed
	 * @param exception why it failed
	 */
	public static void logError(final String message, final Throwable exception) {
		System.err.println("[canigo] ERROR " + message);
		if (exception != null) {
			exception.printStackTrace();
		}
	}
}
