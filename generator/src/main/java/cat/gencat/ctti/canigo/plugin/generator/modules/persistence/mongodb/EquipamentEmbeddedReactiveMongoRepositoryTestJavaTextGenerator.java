/*
 * Produces the source text of a Spring JUnit test class that runs the core reactive Mongo
 * repository tests against AppConfig plus the embedded reactive Mongo config. The group id passed
 * to generate is spliced in three times, as the package prefix and as the prefix of two imports,
 * between fixed text pieces whose line breaks come from NL.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EquipamentEmbeddedReactiveMongoRepositoryTestJavaTextGenerator
    implements GeneratorInterface {
  /**
   * Holds the separator only while a create call runs; the initializer of NL reads it during
   * construction, so its value at any other time has no effect.
   */
  protected static String nl;

  public static synchronized EquipamentEmbeddedReactiveMongoRepositoryTestJavaTextGenerator create(
      final String lineSeparator) {
    nl = lineSeparator;
    final EquipamentEmbeddedReactiveMongoRepositoryTestJavaTextGenerator result =
        new EquipamentEmbeddedReactiveMongoRepositoryTestJavaTextGenerator();
    // Cleared so that a later plain new, outside create, falls back to the system separator
    // instead of reusing this one; synchronized keeps concurrent create calls from building with
    // each other's value.
    nl = null;
    return result;
  }

  public final String NL =
      nl == null ? (System.getProperties().getProperty("line.separator")) : (nl);
  protected final String TEXT_1 = "package ";
  protected final String TEXT_2 = ".mongodb.repository;" + NL + NL
      + "import org.junit.runner.RunWith;" + NL
      + "import org.springframework.test.context.ContextConfiguration;" + NL
      + "import org.springframework.test.context.junit4.SpringRunner;" + NL + "import ";
  protected final String TEXT_3 = ".config.AppConfig;" + NL + "import ";
  protected final String TEXT_4 = ".mongodb.config.EquipamentEmbeddedReactiveMongoConfig;" + NL
      + NL + "/**" + NL + " * Class EquipamentEmbeddedReactiveMongoRepositoryTest." + NL + " *" + NL
      + " * @author devteam" + NL + " */" + NL + "@RunWith(SpringRunner.class)" + NL
      + "@ContextConfiguration(classes = { AppConfig.class, EquipamentEmbeddedReactiveMongoConfig.class })"
      + NL + "public class EquipamentEmbeddedReactiveMongoRepositoryTest extends "
      + "EquipamentReactiveMongoRepositoryCoreTest {" + NL + NL + "}";
  protected final String TEXT_5 = NL;

  @Override
  public String generate(final Object... arg) {
    final StringBuffer stringBuffer = new StringBuffer();
    final String groupId = (String) arg[0];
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
