/*
 * Produces a JUnit 4 test class that runs the inherited EquipamentMongoServiceCoreTest cases with
 * a Spring context built from AppConfig and the embedded Mongo configuration, in the
 * mongodb.service subpackage. generate inserts the caller's group id three times, for the package
 * and the two project imports. The text ends at the closing brace with no trailing separator.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EquipamentEmbeddedMongoServiceTestJavaTextGenerator implements GeneratorInterface{

  protected static String nl;

  public static synchronized EquipamentEmbeddedMongoServiceTestJavaTextGenerator create(String lineSeparator) {
    nl = lineSeparator;
    EquipamentEmbeddedMongoServiceTestJavaTextGenerator result = new EquipamentEmbeddedMongoServiceTestJavaTextGenerator();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator"))
      : nl;
  protected final String TEXT_1 = "package ";
  /**
   * Stops at "import " so that the group id appended next, together with TEXT_3, completes the
   * AppConfig import.
   */
  protected final String TEXT_2 = ".mongodb.service;" + NL
		  + NL
          + "import org.junit.FixMethodOrder;" + NL
          + "import org.junit.runner.RunWith;" + NL
          + "import org.junit.runners.MethodSorters;" + NL
          + "import org.springframework.test.context.ContextConfiguration;" + NL
          + "import org.springframework.test.context.junit4.SpringRunner;" + NL
          + NL
          + "import ";
  protected final String TEXT_3 = ".config.AppConfig;" + NL
          + "import ";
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
          + "public class EquipamentEmbeddedMongoServiceTest extends EquipamentMongoServiceCoreTest {" + NL
          + NL
          + "}";

  @Override
  public String generate(Object... args) {
    final StringBuffer stringBuffer = new StringBuffer();
    // Taken once from the first argument and reused. For example, cat.example yields package
    // cat.example.mongodb.service and import cat.example.config.AppConfig.
    String groupId = (String)args[0];
    stringBuffer.append(TEXT_1);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_2);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_3);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_4);
    return stringBuffer.toString();
  }

}
