/*
 * Tests the JPA module for its three data source choices (embedded H2, a JNDI lookup and a
 * driver-based JDBC source) and for an update from H2 to JDBC. Each case checks the properties
 * files, the Spring XML, the pom dependencies and version properties, and the surefire execution.
 * Uninstall must return the dependency list, execution set and file set captured in createProject.
 */
package cat.gencat.ctti.canigo.plugin.module.modules.persistence;

import static cat.gencat.ctti.canigo.plugin.module.FixtureProject.dependencies;
import static cat.gencat.ctti.canigo.plugin.module.FixtureProject.executions;
import static cat.gencat.ctti.canigo.plugin.module.FixtureProject.files;
import static cat.gencat.ctti.canigo.plugin.module.FixtureProject.model;
import static cat.gencat.ctti.canigo.plugin.module.FixtureProject.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cat.gencat.ctti.canigo.plugin.module.FixtureProject;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.maven.model.Dependency;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JpaPropertiesGeneratorTemplateTest {

	private static final String PROPS = "src/main/resources/config/props/";
	private static final String SPRING_XML = "src/main/resources/spring/app-custom-persistence-jpa.xml";

	@TempDir
	Path project;

	private JpaPropertiesGeneratorTemplate jpa;
	private List<String> startDependencies;
	private Set<String> startExecutions;
	private Set<String> startFiles;

	@BeforeEach
	void createProject() throws Exception {
		// FixtureProject.create writes the pom before the template is built, since construction
		// refuses a folder without a framework pom.
		jpa = new JpaPropertiesGeneratorTemplate(FixtureProject.create(project));
		startDependencies = dependencies(project);
		startExecutions = executions(project);
		startFiles = files(project);
	}

	/**
	 * isJNDI may be null, which leaves the property unset; the H2 cases use that, while isH2 is
	 * always set.
	 */
	private void choose(String database, String dialect, String driverClass, boolean isH2, Boolean isJNDI) {
		jpa.addProperty("database", database);
		jpa.addProperty("dialect", dialect);
		jpa.addProperty("driverClass", driverClass);
		jpa.addProperty("isH2", isH2);
		if (isJNDI != null) {
			jpa.addProperty("isJNDI", isJNDI);
		}
	}

	private void uninstallLeavesTheStartingProject() throws Exception {
		jpa.uninstall();
		assertEquals(startDependencies, dependencies(project));
		assertEquals(startExecutions, executions(project));
		assertEquals(startFiles, files(project));
	}

	@Test
	void h2InstallsEmbeddedDataSourceAndH2DependencyThenUninstalls() throws Exception {
		choose("H2", "org.hibernate.dialect.H2Dialect", "org.h2.Driver", true, null);
		Map<String, Boolean> written = jpa.install();

		// Map.of equality means exactly these three files: the H2 choice writes neither
		// jdbc.properties nor jndi.properties, and only jpa.properties is flagged true.
		assertEquals(Map.of(PROPS + "jpa.properties", true, "src/main/resources/META-INF/persistence.xml", false,
				SPRING_XML, false), written);
		assertTrue(read(project, PROPS + "jpa.properties").contains("*.jpa.database=H2"));
		assertTrue(read(project, PROPS + "jpa.properties").contains("*.jpa.dialect=org.hibernate.dialect.H2Dialect"));
		String xml = read(project, SPRING_XML);
		assertTrue(xml.contains("<jdbc:embedded-database id=\"dataSource\" type=\"H2\" />"));
		// packagesToScan takes the groupId of the fixture pom, cat.gencat.app.
		assertTrue(xml.contains("name=\"packagesToScan\" value=\"cat.gencat.app\""));

		// Index 1 because the core dependency stays first and the JPA dependency is appended after
		// it.
		Dependency jpaDependency = model(project).getDependencies().get(1);
		assertEquals("canigo.persistence.jpa", jpaDependency.getArtifactId());
		assertEquals("${canigo.persistence.jpa.version}", jpaDependency.getVersion());
		assertEquals("commons-dbcp2", jpaDependency.getExclusions().get(0).getArtifactId());
		// The JPA version property holds the same range, [5.0.0,5.1.0), as the fixture's core
		// version.
		assertEquals("[5.0.0,5.1.0)", model(project).getProperties().getProperty("canigo.persistence.jpa.version"));
		assertTrue(dependencies(project).contains("com.h2database:h2"));
		// The h2 dependency's version comes from a property fixed at 2.2.224.
		assertEquals("2.2.224", model(project).getProperties().getProperty("h2"));
		assertTrue(executions(project).contains(
				"org.apache.maven.plugins:maven-surefire-plugin/cat.gencat.ctti:canigo.persistence.jpa-test"));
		assertTrue(jpa.existsModuleInProject());

		uninstallLeavesTheStartingProject();
		assertFalse(jpa.existsModuleInProject());
	}

	@Test
	void jndiInstallsJndiLookupWithoutH2ThenUninstalls() throws Exception {
		choose("ORACLE", "org.hibernate.dialect.Oracle10gDialect", "oracle.jdbc.driver.OracleDriver", false, true);
		// A JNDI choice writes jndi.properties, and the next line confirms no jdbc.properties
		// beside it.
		assertTrue(jpa.install().containsKey(PROPS + "jndi.properties"));

		assertFalse(files(project).contains(PROPS + "jdbc.properties"));
		assertTrue(read(project, SPRING_XML).contains("<jee:jndi-lookup id=\"dataSource\""));
		assertFalse(dependencies(project).contains("com.h2database:h2"));

		uninstallLeavesTheStartingProject();
	}

	@Test
	void jdbcInstallsDriverPropertiesThenUninstalls() throws Exception {
		choose("POSTGRESQL", "org.hibernate.dialect.PostgreSQLDialect", "org.postgresql.Driver", false, false);
		// isJNDI false with isH2 false selects the driver-based source, writing jdbc.properties
		// with the chosen driver class.
		assertTrue(jpa.install().containsKey(PROPS + "jdbc.properties"));

		assertTrue(read(project, PROPS + "jdbc.properties").contains("*.jdbc.driverClassName=org.postgresql.Driver"));
		assertFalse(files(project).contains(PROPS + "jndi.properties"));
		assertTrue(read(project, SPRING_XML).contains("DriverManagerDataSource"));

		uninstallLeavesTheStartingProject();
	}

	@Test
	void updateFromH2ToJdbcLeavesJdbcFileAndNoH2Dependency() throws Exception {
		choose("H2", "org.hibernate.dialect.H2Dialect", "org.h2.Driver", true, null);
		jpa.install();
		// New choices replace the H2 ones in the same template before update, which must add
		// jdbc.properties, rewrite jpa.properties, drop the embedded database and remove the h2
		// dependency.
		choose("POSTGRESQL", "org.hibernate.dialect.PostgreSQLDialect", "org.postgresql.Driver", false, false);
		jpa.update();

		assertTrue(files(project).contains(PROPS + "jdbc.properties"));
		assertTrue(read(project, PROPS + "jpa.properties").contains("*.jpa.database=POSTGRESQL"));
		assertFalse(read(project, SPRING_XML).contains("embedded-database"));
		assertFalse(dependencies(project).contains("com.h2database:h2"));
		assertTrue(jpa.existsModuleInProject());
	}
}
