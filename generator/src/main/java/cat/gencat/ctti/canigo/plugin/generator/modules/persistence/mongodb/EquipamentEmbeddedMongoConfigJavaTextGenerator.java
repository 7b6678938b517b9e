/*
 * Produces the Java source of a configuration class for the embedded setup that overrides
 * mongoClient from EquipamentMongoConfig, placed in the mongodb.config subpackage of the caller's
 * group id. create fixes the line separator before the instance fields build the template, and
 * generate wraps it with the package declaration and one trailing separator.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EquipamentEmbeddedMongoConfigJavaTextGenerator implements GeneratorInterface{

  protected static String nl;

  public static synchronized EquipamentEmbeddedMongoConfigJavaTextGenerator create(String lineSeparator) {
    nl = lineSeparator;
    EquipamentEmbeddedMongoConfigJavaTextGenerator result = new EquipamentEmbeddedMongoConfigJavaTextGenerator();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator"))
      : nl;
  protected final String TEXT_1 = "package ";
  /**
   * The generated mongoClient asks a new EmbeddedMongoFactoryBean for a client only while the
   * inherited mongo field is null, then caches it there, so later calls return the same client. An
   * IOException from starting the server is rethrown as an unchecked MongoException.
   */
  protected final String TEXT_2 = ".mongodb.config;" + NL
		  + NL
          + "import java.io.IOException;" + NL
          + NL
          + "import com.mongodb.MongoException;" + NL
          + "import com.mongodb.client.MongoClient;" + NL
          + NL
          + "/**" + NL
          + " * Class EquipamentEmbeddedMongoConfig." + NL
          + " *" +
          NL + " * @author devteam" + NL
          + " */" + NL
          + "public class EquipamentEmbeddedMongoConfig extends EquipamentMongoConfig {" + NL
          + NL
          + "  /**" +
          NL + "   * Mongo client." +
          NL + "   *" +
          NL + "   * @return mongo client" +
          NL + "   */" +
          NL + "  @Override" +
          NL + "  public MongoClient mongoClient() {" +
          NL + NL
          + "    EmbeddedMongoFactoryBean embeddedMongoFactoryBean = new EmbeddedMongoFactoryBean();" +
          NL + "    if (mongo == null) {" +
          NL + "      try {" +
          NL + "        mongo = embeddedMongoFactoryBean.getObject();" +
          NL + "      } catch (IOException e) {" +
          NL + "        throw MongoException.fromThrowable(e);" +
          NL + "      }" +
          NL + "    }" +
          NL + "    return mongo;" +
          NL + "  }" +
          NL + NL
          + "}";

  protected final String TEXT_3 = NL;

  @Override
  public String generate(Object... args) {
    final StringBuffer stringBuffer = new StringBuffer();
    // Only the first argument is read, as a String, so missing or non-String arguments throw.
    String groupId = (String)args[0];
    stringBuffer.append(TEXT_1);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_2);
    stringBuffer.append(TEXT_3);
    return stringBuffer.toString();
  }

}
