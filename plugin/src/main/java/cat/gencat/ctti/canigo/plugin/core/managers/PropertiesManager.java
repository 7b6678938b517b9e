package cat.gencat.ctti.canigo.plugin.core.managers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads the texts of the plugin's user interface from its messages file (messages.properties
 * beside this class).
 */
public final class PropertiesManager {

	private static final Properties MESSAGES = new Properties();

	static {
		try (Reader in = new InputStreamReader(PropertiesManager.class.getResourceAsStream("messages.properties"),
				StandardCharsets.UTF_8)) {
			MESSAGES.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private PropertiesManager() {
	}

	/**
	 * @param key key of the message
	 * @return its text, null when the messages file does not hold the key
	 */
	public static String getProperty(final String key) {
		return MESSAGES.getProperty(key);
	}

	/**
	 * @param key key of the message
	 * @param arg value that fills the message's {0} placeholder
	 * @return its text with the placeholder filled
	 */
	public static String getProperty(final String key, final Object arg) {
		return getProperty(key).replace("{0}", String.valueOf(arg));
	}
}
