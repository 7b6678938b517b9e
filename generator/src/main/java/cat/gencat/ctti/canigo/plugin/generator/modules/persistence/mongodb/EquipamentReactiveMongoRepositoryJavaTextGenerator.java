/*
 * Renders the Java source of a Spring Data reactive MongoDB repository interface for
 * MongoEquipament documents as a single string. The generated interface has a query by exact nom
 * and a sorted like-search by nom. The static create factory fixes the line separator before the
 * instance's text constants are built. generate then splices the group id into the package line
 * and the model import.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EquipamentReactiveMongoRepositoryJavaTextGenerator implements GeneratorInterface {
	
	protected static String nl;
	/**
	 * Stores the separator in the static nl only while one instance is constructed, because the NL
	 * field initializer reads it. Resetting nl to null makes a plain new fall back to the
	 * line.separator system property, and synchronized keeps concurrent callers from seeing each
	 * other's separator.
	 */
	public static synchronized EquipamentReactiveMongoRepositoryJavaTextGenerator create(String lineSeparator)
	{
		nl = lineSeparator;
		EquipamentReactiveMongoRepositoryJavaTextGenerator result = new EquipamentReactiveMongoRepositoryJavaTextGenerator();
		nl = null;
		return result;
	}
	
	public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
	protected final String TEXT_1 = "package ";
	protected final String TEXT_2 = ".mongodb.repository;" + NL + NL + "import java.util.List;" + NL + "import org.springframework.data.domain.Sort;" + NL + "import org.springframework.data.mongodb.repository.Query;" + NL + "import org.springframework.data.mongodb.repository.ReactiveMongoRepository;" + NL + "import org.springframework.stereotype.Repository;" + NL + "import ";
	protected final String TEXT_3 = ".mongodb.model.MongoEquipament;" + NL + NL + "/**" + NL + " * Interface EquipamentReactiveMongoRepository." + NL + " *" + NL + " * @author devteam" + NL + " */" + NL + "@Repository" + NL + "public interface EquipamentReactiveMongoRepository extends ReactiveMongoRepository<MongoEquipament, Long> {" + NL + NL + "    /**" + NL + "     * Find by nom query." + NL + "     *" + NL + "     * @param nom nom" + NL + "     * @return list" + NL + "     */" + NL + "    @Query(\"{ nom: ?0 }\")" + NL + "    List<MongoEquipament> findByNomQuery(String nom);" + NL + NL + "    /**" + NL + "     * Find by nom like." + NL + "     *" + NL + "     * @param nom  nom" + NL + "     * @param sort sort" + NL + "     * @return list" + NL + "     */" + NL + "    List<MongoEquipament> findByNomLike(String nom, Sort sort);" + NL + NL + "}";
	protected final String TEXT_4 = NL;
	
  @Override
  public String generate(Object... arg)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    
	// Expects arg[0] to be the base package. For "cat.exemple" the output begins "package
	// cat.exemple.mongodb.repository;" and imports cat.exemple.mongodb.model.MongoEquipament.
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
