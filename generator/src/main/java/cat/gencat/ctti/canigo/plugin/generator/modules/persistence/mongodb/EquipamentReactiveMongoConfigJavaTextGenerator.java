/*
 * Generates the Java source of a Spring configuration class that extends ReactiveMongoCoreConfig
 * and exposes a MongoEquipamentListener bean. The group id is written twice: once to complete the
 * package as groupId.mongodb.config, and once to complete the listener import under
 * groupId.mongodb.repository. Using create is the way to choose a separator other than the
 * platform default.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EquipamentReactiveMongoConfigJavaTextGenerator implements GeneratorInterface{

  protected static String nl;

  public static synchronized EquipamentReactiveMongoConfigJavaTextGenerator create(String lineSeparator) {
    nl = lineSeparator;
    EquipamentReactiveMongoConfigJavaTextGenerator result = new EquipamentReactiveMongoConfigJavaTextGenerator();
    nl = null;
    return result;
  }

  /**
   * Field initializers run top to bottom, so this must precede the fragments that concatenate it.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String PACKAGE_KEYWORD = "package ";
  protected final String HEADER_IMPORTS = ".mongodb.config;" + NL 
      + NL 
      + "import org.springframework.context.annotation.Bean;" + NL 
      + "import org.springframework.context.annotation.Configuration;" + NL 
      + "import cat.gencat.ctti.canigo.arch.persistence.mongodb.config.ReactiveMongoCoreConfig;" + NL
      + "import ";
  protected final String BODY = ".mongodb.repository.MongoEquipamentListener;" + NL 
      + NL 
      + "/**" + NL 
      + " * Class ReactiveReactiveMongoConfig." + NL 
      + " *" + NL 
      + " * @author devteam" + NL 
      + " */" + NL 
      + "@Configuration" + NL 
      + "public class EquipamentReactiveMongoConfig extends ReactiveMongoCoreConfig {" + NL 
      + NL 
      + "  /**" + NL 
      + "   * Mongo equipament listener." + NL 
      + "   *" + NL 
      + "   * @return mongo equipament listener" + NL 
      + "   */" + NL 
      + "  @Bean" + NL 
      + "  public MongoEquipamentListener mongoEquipamentListener() {" + NL 
      + "    return new MongoEquipamentListener();" + NL 
      + "  }" + NL 
      + NL 
      + "}";
  protected final String TRAILING_NEWLINE = NL;

  @Override
  public String generate(Object... args){
    final StringBuffer stringBuffer = new StringBuffer();
    // Example: "org.demo" yields "package org.demo.mongodb.config;" and "import
    // org.demo.mongodb.repository.MongoEquipamentListener;". An empty args array or a non-String
    // element throws here.
    final String groupId = (String) args[0];
    stringBuffer.append(PACKAGE_KEYWORD);
    stringBuffer.append(groupId);
    stringBuffer.append(HEADER_IMPORTS);
    stringBuffer.append(groupId);
    stringBuffer.append(BODY);
    stringBuffer.append(TRAILING_NEWLINE);
    return stringBuffer.toString();
  }
}
