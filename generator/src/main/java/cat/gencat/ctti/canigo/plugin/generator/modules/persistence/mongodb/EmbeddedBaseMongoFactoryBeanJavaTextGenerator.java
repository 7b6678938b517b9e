/*
 * Produces the Java source of an abstract Spring FactoryBean base class that runs an embedded
 * MongoDB server for a generated project. Only the package prefix comes from the caller. The
 * static create method fixes the line separator before the instance fields are initialised, and
 * the field initialisers then bake that separator into the fixed text blocks. generate joins those
 * blocks around the group id argument and returns the whole compilation unit, ending with one
 * extra line separator.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EmbeddedBaseMongoFactoryBeanJavaTextGenerator implements GeneratorInterface{

  /**
   * Hand-off slot that is read only while an instance is being constructed. create sets it and
   * clears it again, so an instance built with a plain constructor call falls back to the system
   * line separator.
   */
  protected static String nl;

  /**
   * Synchronized so that two concurrent create calls cannot overwrite each other's separator
   * between setting nl and the constructor reading it. nl is reset to null afterwards so the
   * choice does not leak into later instances.
   */
  public static synchronized EmbeddedBaseMongoFactoryBeanJavaTextGenerator create(String lineSeparator) {
    nl = lineSeparator;
    EmbeddedBaseMongoFactoryBeanJavaTextGenerator result = new EmbeddedBaseMongoFactoryBeanJavaTextGenerator();
    nl = null;
    return result;
  }

  /**
   * Declared before the TEXT fields because Java runs instance initialisers in textual order. If
   * TEXT_2 were declared above this field, it would see NL as null and the generated text would
   * contain the word null instead of line breaks.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator"))
      : nl;
  protected final String TEXT_1 = "package ";
  protected final String TEXT_2 = ".mongodb.config;" + NL
		  + NL
          + "import java.io.IOException;" + NL
          + "import java.net.InetAddress;" + NL
          + NL
          + "import org.slf4j.Logger;" + NL
          + "import org.slf4j.LoggerFactory;" + NL
          + "import org.springframework.beans.factory.DisposableBean;" + NL
          + "import org.springframework.beans.factory.FactoryBean;" + NL
          + NL
          + "import de.flapdoodle.embed.mongo.MongodExecutable;" + NL
          + "import de.flapdoodle.embed.mongo.MongodProcess;" + NL
          + "import de.flapdoodle.embed.mongo.MongodStarter;" + NL
          + "import de.flapdoodle.embed.mongo.config.MongodConfig;" + NL
          + "import de.flapdoodle.embed.mongo.config.Net;" + NL
          + "import de.flapdoodle.embed.mongo.distribution.IFeatureAwareVersion;" + NL
          + "import de.flapdoodle.embed.mongo.distribution.Version;" + NL
          + "import de.flapdoodle.embed.process.runtime.Network;" + NL
          + NL
          + "/**" + NL
          + " * Class EmbeddedBaseMongoFactoryBean." + NL
          + " *" + NL
          + " * @author devteam" + NL
          + " * @param <E> the element type" + NL
          + " */" + NL
          + "public abstract class EmbeddedBaseMongoFactoryBean<E> implements FactoryBean<E>, DisposableBean {" + NL
          + NL
          + "  /** Constant LOG. */" + NL
          + "  private static final Logger LOG = LoggerFactory.getLogger(EmbeddedBaseMongoFactoryBean.class);" + NL
          + NL
          + "  /** version. */" + NL
          + "  private static final IFeatureAwareVersion version = Version.Main.V4_0;" + NL
          + NL
          + "  /** Constant EMBEDDED_HOST. */" + NL
          + "  protected static final String EMBEDDED_HOST = InetAddress.getLoopbackAddress().getHostAddress();" + NL
          + NL
          + "  /** Constant EMBEDDED_PORT. */" + NL
          + "  protected static final int EMBEDDED_PORT = getPort();" + NL
          + NL
          + "  /** Constant EMBEDDED_TEST_URI. */" + NL
          + "  protected static final String EMBEDDED_TEST_URI = \"mongodb://\" + EMBEDDED_HOST + \":\" + EMBEDDED_PORT + \"/canigo\";" + NL
          + NL +
          "  /** mongod executable. */" + NL
          + "  protected static MongodExecutable mongodExecutable;" + NL
          + NL
          + "  /** mongo process. */" + NL
          + "  protected static MongodProcess mongoProcess;" + NL
          + NL
          + "  /**" + NL
          + "   * Destroy." + NL
          + "   *" + NL
          + "   * @throws Exception exception" + NL
          + "   */" + NL
          + "  @Override" + NL
          + "  public void destroy() throws Exception {" + NL
          + "    if (mongodExecutable != null) {" + NL
          + "      LOG.info(\"Stopping embedded MongoDB instance\");" + NL
          + "      mongodExecutable.stop();" + NL
          + "      mongoProcess.stop();" + NL
          + "    }" + NL
          + "  }" + NL
          + NL
          + "  /**" + NL
          + "   * Inicialitza mongo server." + NL
          + "   *" + NL
          + "   * @throws IOException senyala que una excepció I/O s'ha produït." + NL
          + "   */" + NL
          + "  protected synchronized void initMongoServer() throws IOException {" + NL
          + "//        final IMongodConfig mongodConfig = new MongodConfigBuilder().version(Version.Main.V4_0)" + NL
          + "//                .net(new Net(EMBEDDED_HOST, EMBEDDED_PORT, Network.localhostIsIPv6())).configServer(false).build();" + NL
          + "//        final IRuntimeConfig runtimeConfig = new RuntimeConfigBuilder().defaults(Command.MongoD).build();" + NL
          + "//        final MongodStarter runtime = MongodStarter.getInstance(runtimeConfig);" + NL
          + NL
          + "    MongodConfig mongodConfig = MongodConfig.builder().version(version)" + NL
          + "        .net(new Net(EMBEDDED_HOST, EMBEDDED_PORT, Network.localhostIsIPv6())).build();" + NL
          + NL
          + "    mongodExecutable = MongodStarter.getDefaultInstance().prepare(mongodConfig);" + NL
          + "    mongoProcess = mongodExecutable.start();" + NL
          + "  }" + NL
          + NL
          + "  /**" + NL
          + "   * Obté port." + NL
          + "   *" + NL
          + "   * @return port" + NL
          + "   */" + NL
          + "  protected static int getPort() {" + NL
          + "    try {" + NL
          + "      return Network.getFreeServerPort();" + NL
          + "    } catch (IOException ex) {" + NL
          + "      LOG.error(\"Needed free port\");" + NL
          + "      return 27017;" + NL
          + "    }" + NL
          + "  }" + NL
          + "}";

  protected final String TEXT_3 = NL;

  /**
   * Appends the package keyword, the group id, the template body and a final separator in that
   * order, e.g. groupId cat.example yields a file starting with "package
   * cat.example.mongodb.config;".
   */
  @Override
  public String generate(Object... args) {
    final StringBuffer stringBuffer = new StringBuffer();
    // The group id must be the first argument and a String. No arguments throws
    // ArrayIndexOutOfBoundsException, a non-String throws ClassCastException, and a null value is
    // appended as the text null.
    String groupId = (String)args[0];
    stringBuffer.append(TEXT_1);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_2);
    stringBuffer.append(TEXT_3);
    return stringBuffer.toString();
  }

}
