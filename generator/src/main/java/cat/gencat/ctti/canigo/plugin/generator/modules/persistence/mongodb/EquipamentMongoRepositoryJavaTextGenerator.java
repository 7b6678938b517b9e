/*
 * Produces the Java source of a Spring Data MongoDB repository interface, with the caller's base
 * package spliced into fixed text. The line separator is fixed per instance at construction, and
 * generate joins the fragments in order.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EquipamentMongoRepositoryJavaTextGenerator implements GeneratorInterface
{
  protected static String nl;
  public static synchronized EquipamentMongoRepositoryJavaTextGenerator create(String lineSeparator)
  {
    // The static nl is set before construction so the NL initializer reads it, then cleared;
    // synchronized keeps concurrent callers from picking up each other's separator.
    nl = lineSeparator;
    EquipamentMongoRepositoryJavaTextGenerator result = new EquipamentMongoRepositoryJavaTextGenerator();
    nl = null;
    return result;
  }

  /**
   * Instances built without create see nl as null and use the system line.separator.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;

  protected final String TEXT_1 = "package ";

  protected final String TEXT_2 = ".mongodb.repository;" + NL + NL + "import java.util.List;" + NL + NL + "import org.springframework.data.domain.Sort;"
    + NL + "import org.springframework.data.mongodb.repository.Query;" + NL + NL
    + "import cat.gencat.ctti.canigo.arch.persistence.mongodb.repository.MongoGenericRepository;" + NL + "import ";

  protected final String TEXT_3 = ".mongodb.model.MongoEquipament;" + NL + NL + "/**" + NL
    + " * Interface EquipamentMongoRepository." + NL + " *" + NL + " * @author devteam" + NL + " */" + NL
    + "public interface EquipamentMongoRepository extends MongoGenericRepository<MongoEquipament, Long> {" + NL + NL + "    /**"
    + NL + "     * Find by nom query." + NL + "     *" + NL + "     * @param nom nom" + NL + "     * @return list" + NL
    + "     */" + NL + "    @Query(\"{ nom: ?0 }\")" + NL + "    List<MongoEquipament> queryFindByNom(String nom);" + NL
    + NL + "    /**" + NL + "     * Find by nom like." + NL + "     *" + NL + "     * @param nom  nom" + NL
    + "     * @param sort sort" + NL + "     * @return list" + NL + "     */" + NL
    + "    List<MongoEquipament> findByNomLike(String nom, Sort sort);" + NL + NL + "}";

  protected final String TEXT_4 = NL;

  @Override
  public String generate(Object... args)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    // args[0] must be a String, else ClassCastException; no arguments throws
    // ArrayIndexOutOfBoundsException. For "com.acme" the output starts "package
    // com.acme.mongodb.repository;".
    String groupId = (String)args[0];
    stringBuffer.append(TEXT_1);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_2);
    // The same package prefixes the imported model class, giving
    // com.acme.mongodb.model.MongoEquipament.
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_3);
    stringBuffer.append(TEXT_4);
    return stringBuffer.toString();
  }
}
