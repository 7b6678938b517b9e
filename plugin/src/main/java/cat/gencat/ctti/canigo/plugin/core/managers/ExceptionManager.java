package cat.gencat.ctti.canigo.plugin.core.managers;

import cat.gencat.ctti.canigo.plugin.maven.exceptions.MavenException;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

/**
 * Turns the exceptions of the plugin into the text shown to the user.
 */
public final class ExceptionManager {

	private ExceptionManager() {
	}

	/**
	 * @param exception the error
	 * @return the message of its key followed by the text of its cause, one per line; for an
	 * exception without key, the text of its cause or its own message
	 */
	public static String toString(final Exception exception) {
		String key = null;
		if (exception instanceof MavenException) {
			key = ((MavenException) exception).getKey();
		} else if (exception instanceof ModuleException) {
			key = ((ModuleException) exception).getKey();
		}
		final Throwable cause = exception.getCause();
		final String causeText = cause instanceof Exception ? toString((Exception) cause) : null;
		if (key != null) {
			return causeText == null ? PropertiesManager.getProperty(key)
					: PropertiesManager.getProperty(key) + "\n" + causeText;
		}
		if (causeText != null && (exception instanceof MavenException || exception instanceof ModuleException)) {
			return causeText;
		}
		return String.valueOf(exception.getLocalizedMessage());
	}
}
