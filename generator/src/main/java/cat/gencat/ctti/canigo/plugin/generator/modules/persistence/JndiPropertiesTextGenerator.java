/*
 * Returns one constant fragment built at construction, so every call gives the same text and no
 * argument is read. The key it writes is the one named by the ${jndi.name} placeholder in the JNDI
 * data source block of the Spring persistence XML.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

/**
 * Generates the JNDI properties file: the name under which the server publishes the data source.
 */
public class JndiPropertiesTextGenerator implements GeneratorInterface {

	protected static String nl;
	public static synchronized JndiPropertiesTextGenerator create(String lineSeparator)
	{
		nl = lineSeparator;
		JndiPropertiesTextGenerator result = new JndiPropertiesTextGenerator();
		nl = null;
		return result;
	}

	/**
	 * Read while the instance is constructed, so an instance from create uses the given separator
	 * and one from new uses the system separator.
	 */
	public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
	protected final String TEXT_1 = "###########################################################" + NL + "#" + NL + "# Arxiu de configuraci\u00f3 de l'acc\u00e9s JNDI a la base de dades" + NL + "# ---------------------------------------" + NL + "#" + NL + "#\tPropietat\t\t\tRequerit\tDescripci\u00f3" + NL + "#\t--------------------------------------------------------------" + NL + "#\tjndi.name\t\t\tSi\t\tNom JNDI del data source" + NL + "#" + NL + "###########################################################" + NL + "*.jndi.name=java:comp/env/jdbc/canigoDS" + NL;

	/**
	 * Takes no arguments.
	 */
	@Override
	public String generate(Object... args)
	{
		final StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(TEXT_1);
		return stringBuffer.toString();
	}
}
