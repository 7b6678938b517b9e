/*
 * Checks PomManager's edits on a small POM that is written fresh before each test. The tests cover
 * adding and removing dependencies, the per-module surefire test executions, the special exclusion
 * for the security module, the apt-maven-plugin executions and the Canigo project check. Every
 * assertion rereads pom.xml from disk through model(), so it sees only what PomManager wrote.
 * Failures are checked by the key the MavenException carries, not by its message.
 */
package cat.gencat.ctti.canigo.plugin.maven;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cat.gencat.ctti.canigo.plugin.maven.exceptions.MavenException;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.maven.model.Dependency;
import org.apache.maven.model.Model;
import org.apache.maven.model.Plugin;
import org.apache.maven.model.PluginExecution;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;
import org.codehaus.plexus.util.xml.Xpp3Dom;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PomManagerTest {

	/**
	 * Kept on one line so that the plain-dot regex in the test without build can cut out the whole
	 * build element. It holds canigo.core, which the Canigo check needs, and a surefire base-test
	 * execution with no configuration.
	 */
	private static final String POM = "<project><modelVersion>4.0.0</modelVersion>"
			+ "<groupId>cat.gencat.app</groupId><artifactId>app</artifactId><version>1.0.0</version>"
			+ "<dependencies><dependency><groupId>cat.gencat.ctti</groupId><artifactId>canigo.core</artifactId>"
			+ "<version>${canigo.core.version}</version></dependency></dependencies>"
			+ "<build><plugins><plugin><groupId>org.apache.maven.plugins</groupId>"
			+ "<artifactId>maven-surefire-plugin</artifactId><executions><execution><id>base-test</id>"
			+ "</execution></executions></plugin></plugins></build></project>";

	/**
	 * A new folder for each test, so every test starts from the same POM.
	 */
	@TempDir
	Path project;

	/**
	 * Path of the POM file as a string, the form in which PomManager's methods take it here.
	 */
	private String pom;

	@BeforeEach
	void writePom() throws Exception {
		pom = project.resolve("pom.xml").toString();
		Files.writeString(project.resolve("pom.xml"), POM);
	}

	/**
	 * Parses the file anew on each call, so a model read before an edit does not show that edit.
	 */
	private Model model() throws Exception {
		try (FileReader reader = new FileReader(pom)) {
			return new MavenXpp3Reader().read(reader);
		}
	}

	private static Dependency dependency(String groupId, String artifactId) {
		Dependency dependency = new Dependency();
		dependency.setGroupId(groupId);
		dependency.setArtifactId(artifactId);
		return dependency;
	}

	/**
	 * Plugin map keys have the form groupId:artifactId. Returns null when the execution id is
	 * absent, and throws NullPointerException when the build or the surefire plugin is missing.
	 */
	private PluginExecution surefireExecution(String id) throws Exception {
		return model().getBuild().getPluginsAsMap().get("org.apache.maven.plugins:maven-surefire-plugin")
				.getExecutionsAsMap().get(id);
	}

	@Test
	void dependencyAddedTwiceOrDeletedWhenMissingFailsWithItsKey() throws Exception {
		Dependency mail = dependency("cat.gencat.ctti", "canigo.support.mail");
		PomManager.addDependency(pom, mail);
		assertTrue(PomManager.existsModuleInProject(pom, mail));
		// The second add must fail, so adding a dependency twice is refused rather than ignored.
		assertEquals("maven.exists.dependency",
				assertThrows(MavenException.class, () -> PomManager.addDependency(pom, mail)).getKey());

		PomManager.deleteDependency(pom, mail);
		assertFalse(PomManager.existsModuleInProject(pom, mail));
		// The dependency is already gone, so a second delete is refused with its own key.
		assertEquals("maven.not.exists.dependency",
				assertThrows(MavenException.class, () -> PomManager.deleteDependency(pom, mail)).getKey());
	}

	@Test
	void moduleTestExecutionComesAndGoesLeavingBaseTestAlone() throws Exception {
		Dependency mail = dependency("cat.gencat.ctti", "canigo.support.mail");
		// The module's execution id is its coordinates plus -test, and its configuration lists the
		// same coordinates under dependenciesToScan.
		PomManager.addTestExecution(pom, mail);
		Xpp3Dom scan = (Xpp3Dom) surefireExecution("cat.gencat.ctti:canigo.support.mail-test").getConfiguration();
		assertEquals("cat.gencat.ctti:canigo.support.mail",
				scan.getChild("dependenciesToScan").getChild("dependency").getValue());
		// Adding a module execution must leave base-test untouched, still with no configuration.
		assertNull(surefireExecution("base-test").getConfiguration());

		PomManager.deleteTestExecution(pom, mail);
		assertNull(surefireExecution("cat.gencat.ctti:canigo.support.mail-test"));
		assertNull(surefireExecution("base-test").getConfiguration());
	}

	@Test
	void moduleTestExecutionInAPomWithoutBuildIsWrittenThenDeleted() throws Exception {
		// Removes the build element, so the POM has no build section at all.
		Files.writeString(project.resolve("pom.xml"), POM.replaceAll("<build>.*</build>", ""));
		Dependency mail = dependency("cat.gencat.ctti", "canigo.support.mail");
		// Deleting from a POM without build raises no error and creates no build section.
		PomManager.deleteTestExecution(pom, mail);
		assertNull(model().getBuild());

		PomManager.addTestExecution(pom, mail);
		// addTestExecution creates the build, the surefire plugin and the execution as needed, and
		// binds the execution to the test phase.
		assertEquals("test", surefireExecution("cat.gencat.ctti:canigo.support.mail-test").getPhase());
		PomManager.deleteTestExecution(pom, mail);
		assertNull(surefireExecution("cat.gencat.ctti:canigo.support.mail-test"));
	}

	@Test
	void securityTestExecutionExcludesSecurityFromBaseTestUntilDeleted() throws Exception {
		Dependency security = dependency("cat.gencat.ctti", "canigo.security");
		// canigo.security is handled specially: besides getting its own execution, its coordinates
		// are added to base-test's classpathDependencyExcludes, so the base run leaves it out.
		PomManager.addTestExecution(pom, security);
		Xpp3Dom baseTest = (Xpp3Dom) surefireExecution("base-test").getConfiguration();
		assertEquals("cat.gencat.ctti:canigo.security",
				baseTest.getChild("classpathDependencyExcludes").getChild("classpathDependencyExcludes").getValue());

		PomManager.deleteTestExecution(pom, security);
		assertNull(surefireExecution("cat.gencat.ctti:canigo.security-test"));
		baseTest = (Xpp3Dom) surefireExecution("base-test").getConfiguration();
		// The base-test configuration remains after the deletion; only the exclusion child is
		// removed.
		assertNull(baseTest.getChild("classpathDependencyExcludes"));
	}

	@Test
	void aptExecutionAddedThenDeletedLeavesNoExecutionForItsProcessor() throws Exception {
		String processor = "org.springframework.data.mongodb.repository.support.MongoAnnotationProcessor";
		// The execution id is the processor class name; the execution has the goal process and
		// holds the processor and the output directory in its configuration.
		PomManager.addAptMavenPluginExecution(pom, processor, "target/generated-sources/java");
		Plugin apt = model().getBuild().getPluginsAsMap().get("com.mysema.maven:apt-maven-plugin");
		PluginExecution execution = apt.getExecutionsAsMap().get(processor);
		assertEquals("process", execution.getGoals().get(0));
		Xpp3Dom configuration = (Xpp3Dom) execution.getConfiguration();
		assertEquals(processor, configuration.getChild("processor").getValue());
		assertEquals("target/generated-sources/java", configuration.getChild("outputDirectory").getValue());

		PomManager.deleteAptMavenPluginExecution(pom, processor);
		// Deleting the only apt execution removes the whole apt plugin, while the other plugins
		// stay.
		assertNull(model().getBuild().getPluginsAsMap().get("com.mysema.maven:apt-maven-plugin"));
		assertTrue(model().getBuild().getPluginsAsMap().containsKey("org.apache.maven.plugins:maven-surefire-plugin"));
	}

	@Test
	void isCanigoProjectRefusesAFolderWithoutPomAndAPomWithoutCore() throws Exception {
		// Accepted because nothing is thrown: the folder holds a pom.xml that has canigo.core.
		PomManager.isCanigoProject(project.toString());

		File empty = project.resolve("empty").toFile();
		empty.mkdir();
		// A folder without pom.xml is refused with the same key as a POM without the core
		// dependency.
		assertEquals("maven.not.canigo.project", assertThrows(MavenException.class,
				() -> PomManager.isCanigoProject(empty.getPath())).getKey());

		// Removing canigo.core turns the same folder into a project the check refuses.
		PomManager.deleteDependency(pom, dependency("cat.gencat.ctti", "canigo.core"));
		assertEquals("maven.not.canigo.project", assertThrows(MavenException.class,
				() -> PomManager.isCanigoProject(project.toString())).getKey());
	}
}
