/*
 * Tests the MongoDB module template against a fixture project in a temporary directory. Installing
 * must add exactly the files it reports plus the core XML, along with the expected POM
 * dependencies, version properties and annotation-processor execution. Uninstalling must restore
 * the starting dependencies and files. A second test installs JPA first and checks that removing
 * MongoDB leaves the JPA entry in the core XML. The static FixtureProject helpers read the
 * project's files, POM model, dependencies and plugin executions.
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
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MongoDBPropertiesGeneratorTemplateTest {

	private static final String CORE_XML = "src/test/resources/cat/gencat/ctti/canigo/arch/core/config/canigo-core.xml";
	/**
	 * Compared against the entries of executions(project), so its coordinates-slash-processor form
	 * must match theirs.
	 */
	private static final String APT = "com.mysema.maven:apt-maven-plugin/"
			+ "org.springframework.data.mongodb.repository.support.MongoAnnotationProcessor";

	/**
	 * JUnit gives each test a fresh directory, so the two tests share no project state.
	 */
	@TempDir
	Path project;

	@Test
	void installWritesItsFilesAndPomEntriesAndUninstallRemovesThem() throws Exception {
		MongoDBPropertiesGeneratorTemplate mongo = new MongoDBPropertiesGeneratorTemplate(FixtureProject.create(project));
		List<String> startDependencies = dependencies(project);
		// Snapshots taken before install, so uninstall can be checked against them.
		Set<String> startFiles = files(project);

		Map<String, Boolean> written = mongo.install();

		// Each key is a path relative to the project root, since the keys are merged with the
		// starting file set below.
		assertEquals(21, written.size());
		Set<String> expected = new TreeSet<>(startFiles);
		expected.addAll(written.keySet());
		// The core XML is absent from the starting files and is expected after install whether or
		// not the returned map lists it.
		expected.add(CORE_XML);
		assertEquals(expected, files(project));
		assertTrue(read(project, "src/main/java/cat/gencat/app/mongodb/model/MongoEquipament.java")
				.startsWith("package cat.gencat.app.mongodb.model;"));
		assertTrue(read(project, "src/test/java/cat/gencat/app/mongodb/config/EmbeddedMongoFactoryBean.java")
				.startsWith("package cat.gencat.app.mongodb.config;"));
		assertTrue(read(project, CORE_XML).contains(".mongodb.service\""));
		assertFalse(read(project, CORE_XML).contains("app-custom-persistence-jpa.xml"));
		assertTrue(read(project, "src/main/java/cat/gencat/app/mongodb/service/impl/EquipamentMongoServiceImpl.java")
				.contains("Pageable pageable = PageRequest.of(page - 1, rpp, getOrder(sort));"));
		String reactiveTest = read(project,
				"src/test/java/cat/gencat/app/mongodb/repository/EquipamentReactiveMongoRepositoryCoreTest.java");
		// System.lineSeparator() keeps the check matching the line endings of the generated file
		// on any platform.
		assertTrue(reactiveTest.contains("// Test delete all" + System.lineSeparator()
				+ "    repository.deleteAll().block(Duration.ofMinutes(1L));"));
		assertTrue(reactiveTest.contains("StepVerifier.create(existsById).expectNext(false)"));

		assertTrue(dependencies(project).containsAll(List.of("cat.gencat.ctti:canigo.persistence.mongodb",
				"org.springframework.boot:spring-boot-starter-data-mongodb", "cz.jirutka.spring:embedmongo-spring",
				"org.mongodb:mongo-java-driver", "io.projectreactor:reactor-test")));
		// The dependency version is a property reference, and the next assertions check the values
		// it resolves to.
		assertEquals("${embedmongo.spring.version}", model(project).getDependencies().stream()
				.filter(d -> d.getArtifactId().equals("embedmongo-spring")).findFirst().get().getVersion());
		assertEquals("1.3.1", model(project).getProperties().getProperty("embedmongo.spring.version"));
		assertEquals("3.12.14", model(project).getProperties().getProperty("mongo.java.driver.version"));
		assertTrue(executions(project).contains(APT));

		mongo.uninstall();

		assertEquals(startDependencies, dependencies(project));
		assertFalse(executions(project).contains(APT));
		// The core XML remains after uninstall; only its MongoDB service entry must go.
		startFiles.add(CORE_XML);
		assertEquals(startFiles, files(project));
		assertFalse(read(project, CORE_XML).contains(".mongodb.service\""));
		// Uninstall must also remove the emptied source tree, not just the generated files.
		assertFalse(project.resolve("src/main/java").toFile().exists());
	}

	@Test
	void uninstallBesideJpaKeepsJpaInTheCoreXml() throws Exception {
		JpaPropertiesGeneratorTemplate jpa = new JpaPropertiesGeneratorTemplate(FixtureProject.create(project));
		// The H2 option is set before install so the JPA install runs with that setting.
		jpa.addProperty("isH2", true);
		jpa.install();
		// Built from the path string over the same project that JPA has already changed.
		MongoDBPropertiesGeneratorTemplate mongo = new MongoDBPropertiesGeneratorTemplate(project.toString());

		mongo.install();
		assertTrue(read(project, CORE_XML).contains("app-custom-persistence-jpa.xml"));
		assertTrue(read(project, CORE_XML).contains(".mongodb.service\""));

		mongo.uninstall();
		assertTrue(read(project, CORE_XML).contains("app-custom-persistence-jpa.xml"));
		assertFalse(read(project, CORE_XML).contains(".mongodb.service\""));
		// JPA must still be detected in the project after MongoDB is removed.
		assertTrue(jpa.existsModuleInProject());
	}
}
