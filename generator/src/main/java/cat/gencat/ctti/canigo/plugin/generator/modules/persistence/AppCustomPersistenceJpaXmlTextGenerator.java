/*
 * Builds the Spring persistence XML by joining fixed text fragments in order, with exactly one of
 * three data source blocks between the header and the entity manager section. The line separator
 * is fixed when an instance is built: create passes it through a static field that the instance
 * fields read during construction, and every fragment embeds it. generate only reads its arguments
 * and the final fragments, so one instance can serve many calls.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

/**
 * Generates the application's Spring persistence XML: the data source (embedded H2, a JNDI lookup
 * or a JDBC connection), the entity manager factory scanning the project's group id and the
 * transaction manager.
 */
public class AppCustomPersistenceJpaXmlTextGenerator implements GeneratorInterface {

	/**
	 * Handoff slot for create: it is non-null only while create is constructing an instance, and
	 * create resets it to null afterwards.
	 */
	protected static String nl;
	/**
	 * Synchronized because the separator travels through the shared static field, so two
	 * concurrent calls cannot build instances with each other's separator. A null lineSeparator
	 * gives the system separator.
	 */
	public static synchronized AppCustomPersistenceJpaXmlTextGenerator create(String lineSeparator)
	{
		nl = lineSeparator;
		AppCustomPersistenceJpaXmlTextGenerator result = new AppCustomPersistenceJpaXmlTextGenerator();
		nl = null;
		return result;
	}

	/**
	 * Must stay above the TEXT fields, since field initializers run in textual order and each
	 * fragment reads NL. An instance made with new, outside create, sees nl as null and takes the
	 * line.separator system property.
	 */
	public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
	protected final String TEXT_1 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + NL + "<beans xmlns=\"http://www.springframework.org/schema/beans\"" + NL + "\txmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" + NL + "\txmlns:jdbc=\"http://www.springframework.org/schema/jdbc\"" + NL + "\txmlns:jee=\"http://www.springframework.org/schema/jee\"" + NL + "\txsi:schemaLocation=\"http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd" + NL + "\t\thttp://www.springframework.org/schema/jdbc http://www.springframework.org/schema/jdbc/spring-jdbc.xsd" + NL + "\t\thttp://www.springframework.org/schema/jee http://www.springframework.org/schema/jee/spring-jee.xsd\">" + NL + NL;
	protected final String TEXT_2 = "\t<!-- H2 embedded data source -->" + NL + "\t<jdbc:embedded-database id=\"dataSource\" type=\"H2\" />" + NL;
	protected final String TEXT_3 = "\t<!-- JNDI data source -->" + NL + "\t<jee:jndi-lookup id=\"dataSource\" jndi-name=\"${jndi.name}\" />" + NL;
	protected final String TEXT_4 = "\t<!-- JDBC data source -->" + NL + "\t<bean id=\"dataSource\" class=\"org.springframework.jdbc.datasource.DriverManagerDataSource\">" + NL + "\t\t<property name=\"driverClassName\" value=\"${jdbc.driverClassName}\" />" + NL + "\t\t<property name=\"url\" value=\"${jdbc.url}\" />" + NL + "\t\t<property name=\"username\" value=\"${jdbc.username}\" />" + NL + "\t\t<property name=\"password\" value=\"${jdbc.password}\" />" + NL + "\t</bean>" + NL;
	/**
	 * Ends inside the packagesToScan attribute value; generate writes the group id right after it,
	 * and TEXT_6 closes the quote.
	 */
	protected final String TEXT_5 = NL + "\t<bean id=\"entityManagerFactory\" class=\"org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean\">" + NL + "\t\t<property name=\"dataSource\" ref=\"dataSource\" />" + NL + "\t\t<property name=\"packagesToScan\" value=\"";
	protected final String TEXT_6 = "\" />" + NL + "\t\t<property name=\"jpaVendorAdapter\">" + NL + "\t\t\t<bean class=\"org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter\">" + NL + "\t\t\t\t<property name=\"database\" value=\"${jpa.database}\" />" + NL + "\t\t\t\t<property name=\"databasePlatform\" value=\"${jpa.dialect}\" />" + NL + "\t\t\t\t<property name=\"showSql\" value=\"${jpa.showSql}\" />" + NL + "\t\t\t</bean>" + NL + "\t\t</property>" + NL + "\t</bean>" + NL + NL + "\t<bean id=\"transactionManager\" class=\"org.springframework.orm.jpa.JpaTransactionManager\">" + NL + "\t\t<property name=\"entityManagerFactory\" ref=\"entityManagerFactory\" />" + NL + "\t</bean>" + NL + NL + "</beans>" + NL;

	/**
	 * args[0] tells if H2 is used, args[1] if the data source is looked up by JNDI (only read when
	 * H2 is not used, so it may be null then) and args[2] is the group id to scan for entities.
	 */
	@Override
	public String generate(Object... args)
	{
		final StringBuffer stringBuffer = new StringBuffer();
		// The if below unboxes this value, so a null throws NullPointerException. A non-Boolean
		// throws ClassCastException, and fewer than three arguments throw
		// ArrayIndexOutOfBoundsException.
		Boolean isH2 = (Boolean) args[0];
		Boolean isJNDI = (Boolean) args[1];
		String groupId = (String) args[2];
		stringBuffer.append(TEXT_1);
		// Example: (false, true, "cat.gencat.app") skips H2, takes the JNDI lookup and scans
		// cat.gencat.app; (false, false, ...) falls to the JDBC bean, whose values are ${jdbc.*}
		// placeholders.
		if (isH2) {
			stringBuffer.append(TEXT_2);
		} else if (isJNDI) {
			stringBuffer.append(TEXT_3);
		} else {
			stringBuffer.append(TEXT_4);
		}
		stringBuffer.append(TEXT_5);
		// A null group id is written as the text null, because StringBuffer appends a null String
		// that way.
		stringBuffer.append(groupId);
		stringBuffer.append(TEXT_6);
		return stringBuffer.toString();
	}
}
