package cat.gencat.ctti.canigo.plugin.generator.modules.persistence;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

/**
 * Generates the persistence.xml file with the application's persistence unit. The data source and
 * the JPA settings come from the Spring persistence XML, so the unit only names itself.
 */
public class PersistenceXmlTextGenerator implements GeneratorInterface {

	protected static String nl;
	public static synchronized PersistenceXmlTextGenerator create(String lineSeparator)
	{
		nl = lineSeparator;
		PersistenceXmlTextGenerator result = new PersistenceXmlTextGenerator();
		nl = null;
		return result;
	}

	public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
	protected final String TEXT_1 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + NL + "<persistence xmlns=\"http://xmlns.jcp.org/xml/ns/persistence\"" + NL + "\txmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" + NL + "\txsi:schemaLocation=\"http://xmlns.jcp.org/xml/ns/persistence http://xmlns.jcp.org/xml/ns/persistence/persistence_2_1.xsd\"" + NL + "\tversion=\"2.1\">" + NL + NL + "\t<persistence-unit name=\"canigoPU\" transaction-type=\"RESOURCE_LOCAL\" />" + NL + NL + "</persistence>" + NL;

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
