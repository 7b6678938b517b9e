/*
 * Produces the JDBC properties file from two fixed fragments with the driver class between them,
 * so only the driver value varies. URL, user and password are always written as fixed placeholder
 * values that are edited by hand. The create, nl and NL handling works as in the other generators,
 * and the chosen separator is embedded in both fragments.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

/**
 * Generates the JDBC properties file: the driver and the connection the data source opens.
 */
public class JdbcPropertiesTextGenerator implements GeneratorInterface {

	protected static String nl;
	/**
	 * Synchronized because the separator is passed through the static nl field and reset
	 * afterwards.
	 */
	public static synchronized JdbcPropertiesTextGenerator create(String lineSeparator)
	{
		nl = lineSeparator;
		JdbcPropertiesTextGenerator result = new JdbcPropertiesTextGenerator();
		nl = null;
		return result;
	}

	public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
	/**
	 * Ends right after the equals sign of the driver key, so the argument becomes that property's
	 * value.
	 */
	protected final String TEXT_1 = "###########################################################" + NL + "#" + NL + "# Arxiu de configuraci\u00f3 de l'acc\u00e9s JDBC a la base de dades" + NL + "# ---------------------------------------" + NL + "#" + NL + "#\tPropietat\t\t\t\tRequerit\tDescripci\u00f3" + NL + "#\t--------------------------------------------------------------" + NL + "#\tjdbc.driverClassName\tSi\t\tClasse del driver JDBC" + NL + "#\tjdbc.url\t\t\t\tSi\t\tURL de connexi\u00f3" + NL + "#\tjdbc.username\t\t\tSi\t\tUsuari de connexi\u00f3" + NL + "#\tjdbc.password\t\t\tSi\t\tPassword de l'usuari de connexi\u00f3" + NL + "#" + NL + "###########################################################" + NL + "*.jdbc.driverClassName=";
	protected final String TEXT_2 = NL + "*.jdbc.url=URL_BASE_DADES" + NL + "*.jdbc.username=USUARI_BASE_DADES" + NL + "*.jdbc.password=PASSWORD_BASE_DADES" + NL;

	/**
	 * args[0] is the class name of the JDBC driver.
	 */
	@Override
	public String generate(Object... args)
	{
		final StringBuffer stringBuffer = new StringBuffer();
		String driverClass = (String) args[0];
		stringBuffer.append(TEXT_1);
		// Example: "org.h2.Driver" gives the line *.jdbc.driverClassName=org.h2.Driver, followed
		// by the lines of TEXT_2; a null is written as null.
		stringBuffer.append(driverClass);
		stringBuffer.append(TEXT_2);
		return stringBuffer.toString();
	}
}
