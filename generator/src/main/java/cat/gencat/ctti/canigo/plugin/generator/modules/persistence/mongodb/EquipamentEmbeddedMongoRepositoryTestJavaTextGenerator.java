/*
 * Produces a JUnit 4 test class that runs the inherited EquipamentMongoRepositoryCoreTest cases
 * against the embedded MongoDB configuration, in the mongodb.repository subpackage. generate
 * splices the caller's group id into three places: the package declaration, the AppConfig import
 * and the EquipamentEmbeddedMongoConfig import. create only fixes the line separator used while
 * the text fields are built.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EquipamentEmbeddedMongoRepositoryTestJavaTextGenerator implements GeneratorInterface{

  protected static String nl;

  public static synchronized EquipamentEmbeddedMongoRepositoryTestJavaTextGenerator create(String lineSeparator) {
    nl = lineSeparator;
    EquipamentEmbeddedMongoRepositoryTestJavaTextGenerator result = new EquipamentEmbeddedMongoRepositoryTestJavaTextGenerator();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator"))
      : nl;
  protected final String TEXT_1 = "package ";
  /**
   * Ends with "import " so that the group id appended next starts the first project import.
   */
  protected final String TEXT_2 = ".mongodb.repository;" + NL
		  + NL
          + "import org.junit.FixMethodOrder;" + NL
          + "import org.junit.runner.RunWith;" + NL
          + "import org.junit.runners.MethodSorters;" + NL
          + "import org.springframework.test.context.ContextConfiguration;" + NL
          + "import org.springframework.test.context.junit4.SpringRunner;" + NL
          + "import ";
  protected final String TEXT_3 = ".config.AppConfig;" + NL
          + "import ";
  /**
   * The generated test adds no methods of its own. Its Spring context combines AppConfig with the
   * embedded config, and the inherited tests run in ascending method-name order.
   */
  protected final String TEXT_4 = ".mongodb.config.EquipamentEmbeddedMongoConfig;" + NL
          + NL
          + "/**" + NL
          + " * Test cases for the {@link EquipamentMongoRepository}." + NL
          + " *" + NL
          + " * @author devteam" + NL
          + " */" + NL
          + "@RunWith(SpringRunner.class)" + NL
          + "@ContextConfiguration(classes = { AppConfig.class, EquipamentEmbeddedMongoConfig.class })" + NL
          + "@FixMethodOrder(MethodSorters.NAME_ASCENDING)" + NL
          + "public class EquipamentEmbeddedMongoRepositoryTest extends EquipamentMongoRepositoryCoreTest {" + NL
          + NL
          + "}";

  protected final String TEXT_5 = NL;

  @Override
  public String generate(Object... args) {
    final StringBuffer stringBuffer = new StringBuffer();
    // The same group id is reused for all three insertions. For example, cat.example gives package
    // cat.example.mongodb.repository, import cat.example.config.AppConfig and import
    // cat.example.mongodb.config.EquipamentEmbeddedMongoConfig.
    String groupId = (String)args[0];
    stringBuffer.append(TEXT_1);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_2);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_3);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_4);
    stringBuffer.append(TEXT_5);
    return stringBuffer.toString();
  }

}
