/*
 * Returns a fixed properties text for MongoDB, built once per instance with the separator given to
 * create or the system one. Host and database are written as placeholder values to replace by
 * hand, and the port is fixed at 27017, MongoDB's default. No argument changes any of them.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

/**
 * Generates mongodb.properties: where the MongoDB server is and which database it uses.
 */
public class MongodbPropertiesTextGenerator implements GeneratorInterface {

	/**
	 * Non-null only during create, so an instance built later with new falls back to the system
	 * separator.
	 */
	protected static String nl;
	public static synchronized MongodbPropertiesTextGenerator create(String lineSeparator)
	{
		nl = lineSeparator;
		MongodbPropertiesTextGenerator result = new MongodbPropertiesTextGenerator();
		nl = null;
		return result;
	}

	public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
	protected final String TEXT_1 = "###########################################################" + NL + "#" + NL + "# Arxiu de configuraci\u00f3 del m\u00f2dul de MongoDB" + NL + "# ---------------------------------------" + NL + "#" + NL + "#\tPropietat\t\t\tRequerit\tDescripci\u00f3" + NL + "#\t--------------------------------------------------------------" + NL + "#\tmongodb.host\t\tSi\t\tServidor de MongoDB" + NL + "#\tmongodb.port\t\tSi\t\tPort del servidor de MongoDB" + NL + "#\tmongodb.database\tSi\t\tNom de la base de dades" + NL + "#" + NL + "###########################################################" + NL + "*.mongodb.host=SERVIDOR_MONGODB" + NL + "*.mongodb.port=27017" + NL + "*.mongodb.database=NOM_BASE_DADES" + NL;

	/**
	 * Takes no arguments.
	 */
	@Override
	public String generate(Object... args)
	{
		// Arguments are ignored, so callers may pass none.
		final StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(TEXT_1);
		return stringBuffer.toString();
	}
}
