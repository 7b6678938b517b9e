/*
 * Produces the Java source of a FactoryBean for the reactive-streams MongoDB client, built on the
 * same generated embedded base class, in the mongodb.config subpackage of the caller's group id.
 * create fixes the line separator used while the instance fields assemble the text, and generate
 * prepends "package" and the group id. The output ends with two line separators: one closing
 * TEXT_2 and one from TEXT_3.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EmbeddedReactiveMongoFactoryBeanJavaTextGenerator implements GeneratorInterface{

  /**
   * Read by the NL initialiser during construction only, and non-null only inside create.
   */
  protected static String nl;

  public static synchronized EmbeddedReactiveMongoFactoryBeanJavaTextGenerator create(String lineSeparator) {
    nl = lineSeparator;
    EmbeddedReactiveMongoFactoryBeanJavaTextGenerator result = new EmbeddedReactiveMongoFactoryBeanJavaTextGenerator();
    nl = null;
    return result;
  }

  /**
   * Declared before the TEXT fields so that their concatenations see the chosen separator rather
   * than null.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator"))
      : nl;
  protected final String TEXT_1 = "package ";
  /**
   * The generated getObject is synchronized and starts the embedded server only while the shared
   * executable handle is still null. Every call then creates a fresh reactive client for the test
   * URI, and getObjectType reports the reactive MongoClient class to Spring.
   */
  protected final String TEXT_2 = ".mongodb.config;" + NL
		  + NL
          + "import java.io.IOException;" + NL
          + NL
          + "import org.slf4j.Logger;" + NL
          + "import org.slf4j.LoggerFactory;" + NL
          + NL
          + "import com.mongodb.reactivestreams.client.MongoClient;" + NL
          + "import com.mongodb.reactivestreams.client.MongoClients;" + NL
          + NL
          + "/**" + NL
          + " * Class EmbeddedReactorMongoFactoryBean." + NL
          + " *" + NL
          + " * @author devteam" + NL
          + " */" + NL
          + "public class EmbeddedReactiveMongoFactoryBean extends EmbeddedBaseMongoFactoryBean<MongoClient> {" + NL
          + NL
          + "  /** Constant LOG. */" + NL
          + "  private static final Logger LOG = LoggerFactory.getLogger(EmbeddedReactiveMongoFactoryBean.class);"+ NL
          + NL
          + "  /**" + NL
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
          + "}" + NL;

  protected final String TEXT_3 = NL;

  @Override
  public String generate(Object... args) {
    final StringBuffer stringBuffer = new StringBuffer();
    // The group id is taken as a String from the first argument, and an empty argument list throws
    // ArrayIndexOutOfBoundsException.
    String groupId = (String)args[0];
    stringBuffer.append(TEXT_1);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_2);
    stringBuffer.append(TEXT_3);
    return stringBuffer.toString();
  }

}
