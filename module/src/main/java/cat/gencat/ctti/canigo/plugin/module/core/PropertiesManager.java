package cat.gencat.ctti.canigo.plugin.module.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Reads the module settings (module.properties beside this class): the coordinates, versions,
 * file names and directories of every module.
 */
public final class PropertiesManager {

	private static final Properties MODULE_PROPERTIES = new Properties();

	static {
		try (InputStream in = PropertiesManager.class.getResourceAsStream("module.properties")) {
			MODULE_PROPERTIES.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private PropertiesManager() {
	}

	/**
	 * @param key key of the setting
	 * @return its value, null when the settings do not hold the key
	 */
	public static String getModuleProperty(final String key) {
		return MODULE_PROPERTIES.getProperty(key);
	}
}
