/*
 * Produces the Java source of a configuration class that overrides reactiveMongoClient from
 * EquipamentReactiveMongoConfig to use the embedded server, in the mongodb.config subpackage of
 * the caller's group id. create pins the line separator before the fields assemble the text, and
 * generate adds the package declaration before it and one separator after it.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EquipamentEmbeddedReactiveMongoConfigJavaTextGenerator implements GeneratorInterface{

  protected static String nl;

  public static synchronized EquipamentEmbeddedReactiveMongoConfigJavaTextGenerator create(String lineSeparator) {
    nl = lineSeparator;
    EquipamentEmbeddedReactiveMongoConfigJavaTextGenerator result = new EquipamentEmbeddedReactiveMongoConfigJavaTextGenerator();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator"))
      : nl;
  protected final String TEXT_1 = "package ";
  /**
   * The generated method creates a new EmbeddedReactiveMongoFactoryBean on each call but asks it
   * for a client only while the inherited mongo field is null, caching the result. An IOException
   * from starting the server surfaces as an unchecked MongoException.
   */
  protected final String TEXT_2 = ".mongodb.config;" + NL
		  + NL
          + "import java.io.IOException;" + NL
          + NL
          + "import com.mongodb.MongoException;" + NL
          + "import com.mongodb.reactivestreams.client.MongoClient;" + NL
          + NL
          + "/**" + NL
          + " * Class EquipamentEmbeddedReactiveMongoConfig." + NL
          + " *" +
          NL + " * @author devteam" + NL
          + " */" + NL
          + "public class EquipamentEmbeddedReactiveMongoConfig extends EquipamentReactiveMongoConfig {" + NL
          + NL
          + "    /**" + NL
          + "     * Reactive mongo client." + NL
          + "     *" + NL
          + "     * @return mongo client" + NL
          + "     */" + NL
          + "    @Override" + NL
          + "    public MongoClient reactiveMongoClient() {" + NL
          + "        EmbeddedReactiveMongoFactoryBean embeddedReactiveMongoFactoryBean = new EmbeddedReactiveMongoFactoryBean();" + NL
          + "        if (mongo == null) {" + NL
          + "            try {" + NL
          + "                mongo = embeddedReactiveMongoFactoryBean.getObject();" + NL
          + "            } catch (IOException e) {" + NL
          + "                throw MongoException.fromThrowable(e);" + NL
          + "            }" + NL
          + "        }" + NL
          + "        return mongo;" + NL
          + "    }" + NL
          + "}";

  /**
   * Supplies the single line separator that follows the closing brace of the generated class.
   */
  protected final String TEXT_3 = NL;

  @Override
  public String generate(Object... args) {
    final StringBuffer stringBuffer = new StringBuffer();
    // A missing first argument throws ArrayIndexOutOfBoundsException, and a non-String throws
    // ClassCastException.
    String groupId = (String)args[0];
    stringBuffer.append(TEXT_1);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_2);
    stringBuffer.append(TEXT_3);
    return stringBuffer.toString();
  }

}
