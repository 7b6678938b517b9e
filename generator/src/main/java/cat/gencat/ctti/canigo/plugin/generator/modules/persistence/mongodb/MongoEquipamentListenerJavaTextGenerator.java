/*
 * Renders the Java source of a Spring Data MongoDB event listener. Before a MongoEquipament is
 * converted for saving, the listener gives it a random Long id if its id is still null. create
 * chooses the line separator baked into the text constants. generate inserts the group id twice:
 * into the repository package line and into the model import.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class MongoEquipamentListenerJavaTextGenerator implements GeneratorInterface {
	
	protected static String nl;
	/**
	 * The static nl is visible only while the constructor's field initializers run. It is cleared
	 * afterwards, so later direct construction uses the line.separator system property.
	 */
	public static synchronized MongoEquipamentListenerJavaTextGenerator create(String lineSeparator)
	{
		nl = lineSeparator;
		MongoEquipamentListenerJavaTextGenerator result = new MongoEquipamentListenerJavaTextGenerator();
		nl = null;
		return result;
	}
	
	public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
	protected final String TEXT_1 = "package ";
	protected final String TEXT_2 = ".mongodb.repository;" + NL + NL + "import java.util.Random;" + NL + NL + "import org.springframework.data.mongodb.core.mapping.event.AbstractMongoEventListener;" + NL + "import org.springframework.data.mongodb.core.mapping.event.BeforeConvertEvent;" + NL + NL + "import ";
	protected final String TEXT_3 = ".mongodb.model.MongoEquipament;" + NL + NL + "/**" + NL + " * Equivalent of a domain method annotated by <code>PrePersist</code>." + NL + " *" + NL + " * @see MongoEquipamentEvent" + NL + " */" + NL + "public class MongoEquipamentListener extends AbstractMongoEventListener<MongoEquipament> {" + NL + NL + "\t/**" + NL + "\t * On before convert." + NL + "\t *" + NL + "\t * @param event event" + NL + "\t */" + NL + "\t@Override" + NL + "\tpublic void onBeforeConvert(BeforeConvertEvent<MongoEquipament> event) {" + NL + "\t\tMongoEquipament mongoEquipament = event.getSource();" + NL + "\t\tif (mongoEquipament.getId() == null) {" + NL + "\t\t\tmongoEquipament.setId(new Random().nextLong());" + NL + "\t\t}" + NL + "\t}" + NL + NL + "}";
	protected final String TEXT_4 = NL;
	
  @Override
  public String generate(Object... arg)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    
	// For groupId "cat.exemple" the output declares package cat.exemple.mongodb.repository and
	// imports cat.exemple.mongodb.model.MongoEquipament, which is the package the model template
	// writes.
	String groupId = (String)arg[0];

    stringBuffer.append(TEXT_1);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_2);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_3);
    stringBuffer.append(TEXT_4);
    return stringBuffer.toString();
  }
}
