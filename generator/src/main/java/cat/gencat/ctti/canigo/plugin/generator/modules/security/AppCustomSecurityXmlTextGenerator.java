/*
 * Renders a Spring XML beans file that configures the Spring Security authentication manager for
 * the chosen identity provider. generate reads five Boolean provider flags and an authorization
 * method name from its arguments. It writes the fixed beans header, then one provider block chosen
 * in first-match order, then the closing tag. create fixes the line separator used by every text
 * constant before they are built.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.security;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class AppCustomSecurityXmlTextGenerator implements GeneratorInterface {
	
	protected static String nl;
	/**
	 * Holds the separator in static nl only during construction, since the NL initializer reads
	 * it. Afterwards nl is null, and a plain new uses line.separator.
	 */
	public static synchronized AppCustomSecurityXmlTextGenerator create(String lineSeparator)
	{
		nl = lineSeparator;
		AppCustomSecurityXmlTextGenerator result = new AppCustomSecurityXmlTextGenerator();
		nl = null;
		return result;
	}
	
	public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
	protected final String TEXT_1 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + NL + "<beans  xmlns=\"http://www.springframework.org/schema/beans\"" + NL + "\t\txmlns:security=\"http://www.springframework.org/schema/security\"" + NL + "\t\txmlns:context=\"http://www.springframework.org/schema/context\"" + NL + "\t\txmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " + NL + "\t\txmlns:jdbc=\"http://www.springframework.org/schema/jdbc\"" + NL + "\t\txsi:schemaLocation=\"http://www.springframework.org/schema/beans \thttp://www.springframework.org/schema/beans/spring-beans-4.3.xsd" + NL + "\t\t\t\t\t\t\thttp://www.springframework.org/schema/context \thttp://www.springframework.org/schema/context/spring-context-4.3.xsd" + NL + "          \t\t\t\t\thttp://www.springframework.org/schema/security \thttp://www.springframework.org/schema/security/spring-security-5.4.xsd" + NL + "          \t\t\t\t\thttp://www.springframework.org/schema/jdbc \t\thttp://www.springframework.org/schema/jdbc/spring-jdbc-4.3.xsd\">" + NL;
	protected final String TEXT_2 = NL + "\t<security:authentication-manager>" + NL + "\t<!-- BBDD Authentication provider-->" + NL + "\t\t<security:authentication-provider>" + NL + "\t\t\t<security:password-encoder ref=\"passwordEncoder\" />" + NL + "\t\t\t<security:jdbc-user-service data-source-ref=\"dataSource\"/>" + NL + "\t\t</security:authentication-provider>" + NL + "\t</security:authentication-manager>" + NL + "\t" + NL + "\t<bean id=\"passwordEncoder\"" + NL + "\t\tclass=\"org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder\" />";
	protected final String TEXT_3 = NL + "\t<security:authentication-manager>" + NL + "\t<!-- In-Memory Authentication provider-->" + NL + "\t\t<security:authentication-provider>" + NL + "\t\t\t<security:password-encoder ref=\"passwordEncoder\" />" + NL + "\t\t\t<security:user-service properties=\"classpath:config/props/security.users.properties\"/>" + NL + "\t\t</security:authentication-provider>" + NL + "\t</security:authentication-manager>" + NL + "\t" + NL + "\t<bean id=\"passwordEncoder\"" + NL + "\t\tclass=\"org.springframework.security.crypto.password.NoOpPasswordEncoder\"" + NL + "\t\tfactory-method=\"getInstance\" />";
	protected final String TEXT_4 = NL + "\t";
	protected final String TEXT_5 = NL + "\t\t";
	protected final String TEXT_6 = NL + "\t<security:authentication-manager>" + NL + "\t<!-- BBDD Authentication provider-->" + NL + "\t\t<security:authentication-provider>" + NL + "\t\t\t<security:password-encoder ref=\"passwordEncoder\" />" + NL + "\t\t\t<security:jdbc-user-service data-source-ref=\"dataSource\"/>" + NL + "\t\t</security:authentication-provider>" + NL + "\t<!-- SAML Authentication provider-->" + NL + "\t\t<security:authentication-provider ref=\"samlAuthenticationProvider\" />" + NL + "\t</security:authentication-manager>" + NL + "\t" + NL + "\t<bean id=\"passwordEncoder\"" + NL + "\t\tclass=\"org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder\" />" + NL + "\t\t";
	protected final String TEXT_7 = NL + "\t<security:authentication-manager>" + NL + "\t<!-- SAML Authentication provider-->" + NL + "\t\t<security:authentication-provider ref=\"samlAuthenticationWithMemberProvider\" />" + NL + "\t</security:authentication-manager>" + NL + "\t\t";
	protected final String TEXT_8 = NL + "\t\t" + NL + "</beans>";
	
  @Override
  public String generate(Object... arg)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    
	// Arguments must be passed in exactly this position order. The if tests below unbox these
	// flags, so a null value in any flag that is tested throws NullPointerException.
	Boolean isBBDDProvider = (Boolean) arg[0];
	Boolean isLDAPProvider = (Boolean) arg[1];
	Boolean isArxiuProvider = (Boolean) arg[2];
	Boolean isSAMLProvider = (Boolean) arg[3];
	Boolean isGicarProvider = (Boolean) arg[4];
	// Only compared when the SAML branch is taken. The equals calls are made on the literals, so a
	// null value matches neither case and throws nothing.
	String authorization = (String) arg[5]; // Selected authorization method.

    stringBuffer.append(TEXT_1);
    
		// The checks are first-match: BBDD wins over Arxiu, and Arxiu wins over SAML. With both
		// isBBDDProvider and isSAMLProvider true, only the JDBC block with the
		// BCryptPasswordEncoder bean is written.
		if (isBBDDProvider) {

    stringBuffer.append(TEXT_2);
    
		} else if (isArxiuProvider) {

    // The Arxiu case reads in-memory users from security.users.properties on the classpath and
    // declares a NoOpPasswordEncoder bean obtained through its getInstance factory method.
    stringBuffer.append(TEXT_3);
    
		} else {

    // When BBDD, Arxiu and SAML are all false, only this indentation is written before the closing
    // tag. The file then holds a beans element with no authentication manager.
    stringBuffer.append(TEXT_4);
    
			if (isSAMLProvider) {

    stringBuffer.append(TEXT_5);
    
				// Under SAML, "BBDD" adds a JDBC provider alongside samlAuthenticationProvider,
				// and "GICAR" uses only samlAuthenticationWithMemberProvider. Any other value
				// leaves only whitespace between the header and the closing tag.
				if ("BBDD".equals(authorization)) {

    stringBuffer.append(TEXT_6);
    
				} else if ("GICAR".equals(authorization)) {
    
    stringBuffer.append(TEXT_7);
    
				}
    
    stringBuffer.append(TEXT_4);
    
			}
		}

    // Closes the beans element whichever branch ran, so every path ends with the same closing tag.
    stringBuffer.append(TEXT_8);
    return stringBuffer.toString();
  }
}
