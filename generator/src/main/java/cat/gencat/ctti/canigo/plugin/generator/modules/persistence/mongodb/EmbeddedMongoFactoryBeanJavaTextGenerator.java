/*
 * Produces the Java source of a concrete FactoryBean that extends the generated embedded Mongo
 * base class and hands out synchronous MongoDB clients, placed in the mongodb.config subpackage of
 * the caller's group id. create pins the line separator before construction, the field
 * initialisers build the fixed text with it, and generate prepends the package declaration. The
 * output ends directly after the closing brace, with no trailing line separator.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EmbeddedMongoFactoryBeanJavaTextGenerator implements GeneratorInterface{

  protected static String nl;

  /**
   * Sets the shared nl slot only for the duration of this construction, under the class lock, then
   * clears it so plain constructor calls use the system separator.
   */
  public static synchronized EmbeddedMongoFactoryBeanJavaTextGenerator create(String lineSeparator) {
    nl = lineSeparator;
    EmbeddedMongoFactoryBeanJavaTextGenerator result = new EmbeddedMongoFactoryBeanJavaTextGenerator();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator"))
      : nl;
  protected final String TEXT_1 = "package ";
  /**
   * The generated getObject starts the server only while the shared executable handle is null, so
   * the first call launches it and later calls reuse it. Each call still returns a newly created
   * client connected to the base class test URI.
   */
  protected final String TEXT_2 = ".mongodb.config;" + NL
		  + NL
          + "import java.io.IOException;" + NL
          + NL
          + "import org.slf4j.Logger;" + NL
          + "import org.slf4j.LoggerFactory;" + NL
          + NL
          + "import com.mongodb.client.MongoClient;" + NL
          + "import com.mongodb.client.MongoClients;" + NL
          + NL
          + "/**" + NL
          + " * Class EmbeddedReactorMongoFactoryBean." + NL
          + " *" + NL
          + " * @author devteam" + NL
          + " */" + NL
          + "public class EmbeddedMongoFactoryBean extends EmbeddedBaseMongoFactoryBean<MongoClient> {" + NL
          + NL
          + "  /** Constant LOG. */" + NL
          + "  private static final Logger LOG = LoggerFactory.getLogger(EmbeddedMongoFactoryBean.class);"+ NL
          + NL
          +
          "  /**" + NL
          + "   * Obté object." + NL
          + "   *" + NL
          + "   * @return object" + NL
          + "   * @throws IOException senyala que una excepció I/O s'ha produït." + NL
          + "   */" + NL
          + "  @Override" + NL
          + "  public synchronized MongoClient getObject() throws IOException {" + NL
          + "    if (mongodExecutable == null) {" + NL
          + "      LOG.info(\"Starting embedded MongoDB instance\");" + NL
          + "      initMongoServer();" + NL
          + "    }" + NL
          + "    return MongoClients.create(EMBEDDED_TEST_URI);" + NL
          + "  }" + NL
          + NL
          + "  /**" + NL
          + "   * Obté object type." + NL
          + "   *" + NL
          + "   * @return object type" + NL
          + "   */" + NL
          + "  @Override" + NL
          + "  public Class<?> getObjectType() {" + NL
          + "    return MongoClient.class;" + NL
          + "  }" +NL
          + NL
          + "}";

  @Override
  public String generate(Object... args) {
    final StringBuffer stringBuffer = new StringBuffer();
    // Reads the group id from the first argument, and missing or non-String arguments throw. For
    // example, "cat.example" gives "package cat.example.mongodb.config;".
    String groupId = (String)args[0];
    stringBuffer.append(TEXT_1);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_2);
    return stringBuffer.toString();
  }

}
