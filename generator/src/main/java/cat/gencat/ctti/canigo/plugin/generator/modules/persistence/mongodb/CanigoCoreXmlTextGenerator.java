/*
 * Builds the text of a Spring XML bean file that imports the framework's core, integration, web,
 * operation and support configurations, as a copy adjusted for tests. Two Boolean flags from
 * `generate` choose one of four bodies: with or without the persistence and JPA imports, and with
 * different component-scan packages. The line separator is fixed per instance through the same
 * static `nl` handoff used by `create`. The result always starts with the fixed XML declaration
 * and comment in `TEXT_1`.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class CanigoCoreXmlTextGenerator implements GeneratorInterface {

  /**
   * Read only by the `NL` initialiser during construction; `create` sets it and clears it, so
   * direct construction uses the system separator.
   */
  protected static String nl;

  /**
   * Synchronized so that another thread cannot change the static `nl` between it being set here
   * and being read by the new instance's `NL` initialiser.
   */
  public static synchronized CanigoCoreXmlTextGenerator create(String lineSeparator) {
    nl = lineSeparator;
    final CanigoCoreXmlTextGenerator result = new CanigoCoreXmlTextGenerator();
    nl = null;
    return result;
  }

  /**
   * Must stay above the `TEXT_*` fields, because instance initialisers run in source order and
   * each fragment concatenates `NL`.
   */
  public final String NL = nl == null ? System.getProperties().getProperty("line.separator"): nl;
  /**
   * Header shared by all four variants. It ends right after the closing comment marker with no
   * separator; `TEXT_2` and `TEXT_4` supply a space plus separator, and `TEXT_3` and `TEXT_5` just
   * a separator.
   */
  protected final String TEXT_1 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + NL + "<!--  " + NL + NL + "Còpia del fitxer \"cat/gencat/ctti/canigo/arch/core/config/canigo-core.xml\"" + NL + "del projecte \"canigo.core\", però amb modificacions per tal d'efectuar els tests." + NL + NL + "1) S'exclou la configuració de \"canigo.security\"." + NL + "2) S'inclou configuració JPA específica." + NL + "3) S'agrega l'escaneig declaratiu dels serveis." + NL + NL + " -->";
  /**
   * Variant used when JPA and Mongo are both on. It imports the persistence configurations and the
   * custom JPA file, and scans both service packages.
   */
  protected final String TEXT_2 = " "+NL+"<beans xmlns=\"http://www.springframework.org/schema/beans\""+NL+"  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""+NL+"    xmlns:context=\"http://www.springframework.org/schema/context\""+NL+"  xsi:schemaLocation=\"http://www.springframework.org/schema/beans "+NL+"           http://www.springframework.org/schema/beans/spring-beans-4.1.xsd"+NL+"           http://www.springframework.org/schema/context"+NL+"           http://www.springframework.org/schema/context/spring-context.xsd\">"+NL+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/core/**/config/canigo-core-*.xml\"/>"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-integration-*.xml\"/>"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-web-*.xml\"/>"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-operation-*.xml\"/>"+NL+"  "+NL+"  <!-- 1"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-security-*.xml\"/> "+NL+"  -->"+NL+"  "+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-support-*.xml\"/>"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-persistence-*.xml\"/>"+NL+"  "+NL+"  <!-- 2 -->"+NL+"  <!-- <import resource=\"classpath*:spring/*.xml\"/> -->"+NL+"  <import resource=\"classpath:spring/app-custom-persistence-jpa.xml\"/>"+NL+NL+"  <bean class=\"cat.gencat.ctti.canigo.arch.core.config.CanigoCoreConfig\"></bean>"+NL+NL+"  <!-- 3 -->"+NL+"  <context:component-scan base-package=\"cat.gencat.canigo36mongodb.service\"/>"+NL+"  <context:component-scan base-package=\"cat.gencat.canigo36mongodb.mongodb.service\"/>"+NL+NL+NL+"</beans>";
  /**
   * Variant used when JPA is on and Mongo is off. It keeps the persistence and JPA imports but
   * scans only the plain service package.
   */
  protected final String TEXT_3 = NL+"<beans xmlns=\"http://www.springframework.org/schema/beans\""+NL+"  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""+NL+"    xmlns:context=\"http://www.springframework.org/schema/context\""+NL+"  xsi:schemaLocation=\"http://www.springframework.org/schema/beans "+NL+"           http://www.springframework.org/schema/beans/spring-beans-4.1.xsd"+NL+"           http://www.springframework.org/schema/context"+NL+"           http://www.springframework.org/schema/context/spring-context.xsd\">"+NL+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/core/**/config/canigo-core-*.xml\"/>"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-integration-*.xml\"/>"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-web-*.xml\"/>"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-operation-*.xml\"/>"+NL+"  "+NL+"  <!-- 1"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-security-*.xml\"/> "+NL+"  -->"+NL+"  "+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-support-*.xml\"/>"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-persistence-*.xml\"/>"+NL+"  "+NL+"  <!-- 2 -->"+NL+"  <!-- <import resource=\"classpath*:spring/*.xml\"/> -->"+NL+"  <import resource=\"classpath:spring/app-custom-persistence-jpa.xml\"/>"+NL+NL+"  <bean class=\"cat.gencat.ctti.canigo.arch.core.config.CanigoCoreConfig\"></bean>"+NL+NL+"  <!-- 3 -->"+NL+"  <context:component-scan base-package=\"cat.gencat.canigo36mongodb.service\"/>"+NL+NL+NL+NL+"</beans>";
  /**
   * Variant used when Mongo is on and JPA is off. It drops the persistence and JPA imports, scans
   * only the mongodb service package, and ends with two spaces after the closing tag.
   */
  protected final String TEXT_4 = " "+NL+"<beans xmlns=\"http://www.springframework.org/schema/beans\""+NL+"  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""+NL+"    xmlns:context=\"http://www.springframework.org/schema/context\""+NL+"  xsi:schemaLocation=\"http://www.springframework.org/schema/beans "+NL+"           http://www.springframework.org/schema/beans/spring-beans-4.1.xsd"+NL+"           http://www.springframework.org/schema/context"+NL+"           http://www.springframework.org/schema/context/spring-context.xsd\">"+NL+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/core/**/config/canigo-core-*.xml\"/>"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-integration-*.xml\"/>"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-web-*.xml\"/>"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-operation-*.xml\"/>"+NL+"  "+NL+"  <!-- 1"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-security-*.xml\"/> "+NL+"  -->"+NL+"  "+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-support-*.xml\"/>"+NL+"  "+NL+"  <!-- 2 -->"+NL+"  <!-- <import resource=\"classpath*:spring/*.xml\"/> -->"+NL+NL+"  <bean class=\"cat.gencat.ctti.canigo.arch.core.config.CanigoCoreConfig\"></bean>"+NL+NL+"  <!-- 3 -->"+NL+"  <context:component-scan base-package=\"cat.gencat.canigo36mongodb.mongodb.service\"/>"+NL+NL+NL+"</beans>  ";
  /**
   * Variant used when both are off. It keeps only the core config bean and has no component scan.
   */
  protected final String TEXT_5 = NL+"<beans xmlns=\"http://www.springframework.org/schema/beans\""+NL+"  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""+NL+"    xmlns:context=\"http://www.springframework.org/schema/context\""+NL+"  xsi:schemaLocation=\"http://www.springframework.org/schema/beans "+NL+"           http://www.springframework.org/schema/beans/spring-beans-4.1.xsd"+NL+"           http://www.springframework.org/schema/context"+NL+"           http://www.springframework.org/schema/context/spring-context.xsd\">"+NL+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/core/**/config/canigo-core-*.xml\"/>"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-integration-*.xml\"/>"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-web-*.xml\"/>"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-operation-*.xml\"/>"+NL+"  "+NL+"  <!-- 1"+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-security-*.xml\"/> "+NL+"  -->"+NL+"  "+NL+"  <import resource=\"classpath*:cat/gencat/ctti/canigo/arch/**/config/canigo-support-*.xml\"/>"+NL+"  "+NL+"  <!-- 2 -->"+NL+"  <!-- <import resource=\"classpath*:spring/*.xml\"/> -->"+NL+NL+"  <bean class=\"cat.gencat.ctti.canigo.arch.core.config.CanigoCoreConfig\"></bean>"+NL+NL+NL+"</beans>";

  /**
   * Expects at least three arguments, read by position; indexes 1 and 2 must be Booleans,
   * otherwise the casts throw ClassCastException.
   */
  public String generate(Object... args) {
    final StringBuffer stringBuffer = new StringBuffer();
    String groupId = (String)args[0];
    // Auto-unboxed in the conditions below, so a null flag throws NullPointerException there.
    Boolean existsJpa = (Boolean)args[1];
    Boolean withMongo = (Boolean)args[2];
    
    stringBuffer.append(TEXT_1);
    // Outer test on JPA, inner test on Mongo. For example, `existsJpa=false` with `withMongo=true`
    // yields `TEXT_1` followed by `TEXT_4`.
    if (existsJpa){
      if (withMongo){
      	stringBuffer.append(TEXT_2);
      }else{
      	stringBuffer.append(TEXT_3);
      }
    }else{
      if (withMongo){
      	stringBuffer.append(TEXT_4);	
      }else{
      	stringBuffer.append(TEXT_5);
      }
    }
    
    // No trailing separator is added, so the output ends at the closing `beans` tag, or at its two
    // trailing spaces for `TEXT_4`.
    return stringBuffer.toString();
  }
}
