/*
 * Renders the Java source of a MongoDB document class, MongoEquipament, mapped to the Equipament
 * collection. The class has a Long id, a unique and required nom, a municipi field, and a getter
 * and setter for each. create picks the line separator that every text constant is built with.
 * generate places the group id between the package keyword and the fixed class body.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class MongoEquipamentJavaTextGenerator implements GeneratorInterface {
	
	protected static String nl;
	/**
	 * Stores the separator in the static nl just long enough for the NL initializer to read it
	 * during construction, then clears it so instances built with new use the system
	 * line.separator. synchronized stops two callers from swapping separators mid-construction.
	 */
	public static synchronized MongoEquipamentJavaTextGenerator create(String lineSeparator)
	{
		nl = lineSeparator;
		MongoEquipamentJavaTextGenerator result = new MongoEquipamentJavaTextGenerator();
		nl = null;
		return result;
	}
	
	/**
	 * Declared before the TEXT fields, so it is initialized first and they can concatenate it;
	 * field initializers run in textual order, so declared later it would still be null there and
	 * the text would contain "null".
	 */
	public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
	protected final String TEXT_1 = "package ";
	protected final String TEXT_2 = ".mongodb.model;" + NL + NL + "import javax.validation.constraints.NotNull;" + NL + NL + "import org.springframework.data.annotation.Id;" + NL + "import org.springframework.data.mongodb.core.index.Indexed;" + NL + "import org.springframework.data.mongodb.core.mapping.Document;" + NL + NL + "/**" + NL + " * Class MongoEquipament." + NL + " *" + NL + " * @author devteam" + NL + " */" + NL + "@Document(collection = \"Equipament\")" + NL + "public class MongoEquipament {" + NL + "\t" + NL + "\t/** Constant ID. */" + NL + "\tpublic static final String ID = \"id\";" + NL + "\t" + NL + "\t/** Constant NOM. */" + NL + "\tpublic static final String NOM = \"nom\";" + NL + "\t" + NL + "\t/** Constant MUNICIPI. */" + NL + "\tpublic static final String MUNICIPI = \"municipi\";" + NL + NL + "\t/** id. */" + NL + "\t@Id" + NL + "\tprivate Long id;" + NL + NL + "\t/** nom. */" + NL + "\t@Indexed(unique = true)" + NL + "\t@NotNull(message = \"MongoEquipament's nom must not be null\")" + NL + "\tprivate String nom;" + NL + NL + "\t/** municipi. */" + NL + "\tprivate String municipi;" + NL + NL + "\t/**" + NL + "\t * Obt\ufffd id." + NL + "\t *" + NL + "\t * @return id" + NL + "\t */" + NL + "\tpublic Long getId() {" + NL + "\t\treturn id;" + NL + "\t}" + NL + NL + "\t/**" + NL + "\t * Estableix id." + NL + "\t *" + NL + "\t * @param id id" + NL + "\t */" + NL + "\tpublic void setId(Long id) {" + NL + "\t\tthis.id = id;" + NL + "\t}" + NL + NL + "\t/**" + NL + "\t * Obt\ufffd nom." + NL + "\t *" + NL + "\t * @return nom" + NL + "\t */" + NL + "\tpublic String getNom() {" + NL + "\t\treturn nom;" + NL + "\t}" + NL + NL + "\t/**" + NL + "\t * Estableix nom." + NL + "\t *" + NL + "\t * @param nom nom" + NL + "\t */" + NL + "\tpublic void setNom(String nom) {" + NL + "\t\tthis.nom = nom;" + NL + "\t}" + NL + NL + "\t/**" + NL + "\t * Obt\ufffd municipi." + NL + "\t *" + NL + "\t * @return municipi" + NL + "\t */" + NL + "\tpublic String getMunicipi() {" + NL + "\t\treturn municipi;" + NL + "\t}" + NL + NL + "\t/**" + NL + "\t * Estableix municipi." + NL + "\t *" + NL + "\t * @param municipi municipi" + NL + "\t */" + NL + "\tpublic void setMunicipi(String municipi) {" + NL + "\t\tthis.municipi = municipi;" + NL + "\t}" + NL + NL + "}";
	protected final String TEXT_3 = NL;
	
  @Override
  public String generate(Object... arg)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    
	// The group id appears once here, unlike in the repository and listener templates, because the
	// class lives in groupId.mongodb.model and needs no import of its own package. A missing
	// arg[0] throws ArrayIndexOutOfBoundsException, and a non-String one throws
	// ClassCastException.
	String groupId = (String)arg[0];

    stringBuffer.append(TEXT_1);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_2);
    stringBuffer.append(TEXT_3);
    return stringBuffer.toString();
  }
}
