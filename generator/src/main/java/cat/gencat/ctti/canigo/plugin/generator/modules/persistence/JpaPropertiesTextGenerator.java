/*
 * Writes the JPA properties file from three fragments, with the database and the dialect placed
 * between them, and always writes showSql as false. These are the keys named by the jpa.*
 * placeholders in the Spring persistence XML.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

/**
 * Generates the JPA properties file: the database and the Hibernate dialect the application uses.
 */
public class JpaPropertiesTextGenerator implements GeneratorInterface {

	protected static String nl;
	public static synchronized JpaPropertiesTextGenerator create(String lineSeparator)
	{
		nl = lineSeparator;
		JpaPropertiesTextGenerator result = new JpaPropertiesTextGenerator();
		nl = null;
		return result;
	}

	public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
	/**
	 * Ends after the database key's equals sign, so args[0] becomes its value. TEXT_2 starts with
	 * a separator, so the dialect lands on its own line.
	 */
	protected final String TEXT_1 = "###########################################################" + NL + "#" + NL + "# Arxiu de configuraci\u00f3 del m\u00f2dul de persist\u00e8ncia JPA" + NL + "# ---------------------------------------" + NL + "#" + NL + "#\tPropietat\t\t\tRequerit\tDescripci\u00f3" + NL + "#\t--------------------------------------------------------------" + NL + "#\tjpa.database\t\tSi\t\tBase de dades (ORACLE, MYSQL, POSTGRESQL, H2)" + NL + "#\tjpa.dialect\t\t\tSi\t\tDialecte de Hibernate" + NL + "#\tjpa.showSql\t\t\tNo\t\tMostrar les sent\u00e8ncies SQL als logs" + NL + "#" + NL + "###########################################################" + NL + "*.jpa.database=";
	protected final String TEXT_2 = NL + "*.jpa.dialect=";
	protected final String TEXT_3 = NL + "*.jpa.showSql=false" + NL;

	/**
	 * args[0] is the database identifier and args[1] the dialect class name.
	 */
	@Override
	public String generate(Object... args)
	{
		final StringBuffer stringBuffer = new StringBuffer();
		String database = (String) args[0];
		// Both values are cast without checks: a non-String throws ClassCastException, and fewer
		// than two arguments throw ArrayIndexOutOfBoundsException.
		String dialect = (String) args[1];
		stringBuffer.append(TEXT_1);
		stringBuffer.append(database);
		stringBuffer.append(TEXT_2);
		// Example: ("H2", "org.hibernate.dialect.H2Dialect") gives *.jpa.database=H2, then
		// *.jpa.dialect=org.hibernate.dialect.H2Dialect, then *.jpa.showSql=false.
		stringBuffer.append(dialect);
		stringBuffer.append(TEXT_3);
		return stringBuffer.toString();
	}
}
