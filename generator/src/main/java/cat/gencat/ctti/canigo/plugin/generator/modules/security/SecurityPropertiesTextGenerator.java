/*
 * Produces the security properties file with its single JWT flag: a fixed header fragment, then
 * the flag's text, then a final separator. The separator comes from create's argument or from the
 * system, and it is fixed when the instance is built.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.security;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

/**
 * Generates the security properties file: whether the application authenticates with JWT tokens.
 */
public class SecurityPropertiesTextGenerator implements GeneratorInterface {

	protected static String nl;
	public static synchronized SecurityPropertiesTextGenerator create(String lineSeparator)
	{
		nl = lineSeparator;
		SecurityPropertiesTextGenerator result = new SecurityPropertiesTextGenerator();
		nl = null;
		return result;
	}

	public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
	protected final String TEXT_1 = "###########################################################" + NL + "#" + NL + "# Arxiu de configuraci\u00f3 del m\u00f2dul de Seguretat" + NL + "# ---------------------------------------" + NL + "#" + NL + "#\tPropietat\t\t\t\tRequerit\tDescripci\u00f3" + NL + "#\t--------------------------------------------------------------" + NL + "#\tsecurity.jwt.enabled\tSi\t\tAutenticaci\u00f3 amb tokens JWT" + NL + "#" + NL + "###########################################################" + NL + "*.security.jwt.enabled=";
	/**
	 * Closes the last line, so the file ends with a line break.
	 */
	protected final String TEXT_2 = NL;

	/**
	 * arg[0] is the Boolean that tells if JWT tokens are used.
	 */
	@Override
	public String generate(Object... arg)
	{
		final StringBuffer stringBuffer = new StringBuffer();
		// The cast fails with ClassCastException for a non-Boolean. A null passes the cast and is
		// written below.
		Boolean jwt = (Boolean) arg[0];
		stringBuffer.append(TEXT_1);
		// Appended as an Object, so Boolean.TRUE gives true, Boolean.FALSE gives false and null
		// gives the text null, e.g. *.security.jwt.enabled=true.
		stringBuffer.append(jwt);
		stringBuffer.append(TEXT_2);
		return stringBuffer.toString();
	}
}
