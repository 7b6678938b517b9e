/*
 * Produces the source text of a Spring configuration class that extends MongoCoreConfig with
 * default client settings and exposes a MongoEquipamentListener bean. generate takes the group id
 * as its first argument and writes it as the package prefix and as the prefix of the listener
 * import, so the output is TEXT_1, id, TEXT_2, id, TEXT_3. No trailing separator is appended, so
 * the text ends right after the closing brace.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EquipamentMongoConfigJavaTextGenerator implements GeneratorInterface {
  protected static String nl;

  public static synchronized EquipamentMongoConfigJavaTextGenerator create(final String lineSeparator) {
    nl = lineSeparator;
    final EquipamentMongoConfigJavaTextGenerator result = new EquipamentMongoConfigJavaTextGenerator();
    nl = null;
    return result;
  }

  /**
   * Must stay above the TEXT fields: instance initializers run in textual order, and a TEXT field
   * initialized first would concatenate a null NL as the word null.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : (nl);
  protected final String TEXT_1 = "package ";
  protected final String TEXT_2 = ".mongodb.config;" + NL
      + NL + "import org.springframework.context.annotation.Bean;" + NL
      + "import org.springframework.context.annotation.Configuration;" + NL
      + NL + "import com.mongodb.MongoClientSettings;" + NL
      + NL + "import cat.gencat.ctti.canigo.arch.persistence.mongodb.config.MongoCoreConfig;" + NL
      + "import ";
  protected final String TEXT_3 = ".mongodb.repository.MongoEquipamentListener;" + NL
      + NL + "/**" + NL
      + " * Class EquipamentMongoConfig." + NL
      + " *" + NL
      + " * @author devteam" + NL
      + " */" + NL
      + "@Configuration" + NL
      + "public class EquipamentMongoConfig extends MongoCoreConfig {" + NL
      + NL + "  /**" + NL
      + "   * Inicialitza equipament mongo config." + NL
      + "   */" + NL
      + "  public EquipamentMongoConfig() {" + NL
      + "    super(MongoClientSettings.builder().build());" + NL
      + "  }" + NL
      + NL + "  /**" + NL
      + "   * Mongo equipament listener." + NL
      + "   *" + NL
      + "   * @return mongo equipament listener" + NL
      + "   */" + NL
      + "  @Bean" + NL
      + "  public MongoEquipamentListener mongoEquipamentListener() {" + NL
      + "    return new MongoEquipamentListener();" + NL
      + "  }" + NL
      + NL + "}";

  @Override
  public String generate(final Object... arg) {
    final StringBuffer stringBuffer = new StringBuffer();
    // arg must hold at least one element, a String; an empty array throws
    // ArrayIndexOutOfBoundsException and another type a ClassCastException. With group id a.b the
    // first line becomes package a.b.mongodb.config;.
    final String groupId = (String) arg[0];
    stringBuffer.append(TEXT_1);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_2);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_3);
    return stringBuffer.toString();
  }
}
