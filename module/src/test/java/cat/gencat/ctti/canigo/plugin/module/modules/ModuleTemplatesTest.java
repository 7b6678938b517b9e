/*
 * Runs several module templates against a fresh fixture project in each test. Every install is
 * checked for the module's dependency, for its surefire execution named after the artifact with a
 * -test suffix, and for each returned path being a real file. Every uninstall must give back the
 * dependency list, execution set and file set captured before the install. Some tests change
 * properties and call update, then read the rewritten files.
 */
package cat.gencat.ctti.canigo.plugin.module.modules;

import static cat.gencat.ctti.canigo.plugin.module.FixtureProject.dependencies;
import static cat.gencat.ctti.canigo.plugin.module.FixtureProject.executions;
import static cat.gencat.ctti.canigo.plugin.module.FixtureProject.files;
import static cat.gencat.ctti.canigo.plugin.module.FixtureProject.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cat.gencat.ctti.canigo.plugin.module.FixtureProject;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.integration.AntivirusPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.operation.InstrumentationXmlGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.security.SecurityPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.support.FileUploadPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.support.MailPropertiesGeneratorTemplate;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModuleTemplatesTest {

	/**
	 * Project-relative folders where the generated properties and Spring XML files land.
	 */
	private static final String PROPS = "src/main/resources/config/props/";
	private static final String SPRING = "src/main/resources/spring/";

	@TempDir
	Path project;

	/**
	 * Snapshot taken in createProject and compared after uninstall; dependencies stay a list, so
	 * their order counts, while executions and files are sorted sets.
	 */
	private List<String> startDependencies;
	private Set<String> startExecutions;
	private Set<String> startFiles;

	@BeforeEach
	void createProject() throws Exception {
		// The fixture pom starts with only the core dependency and the base-test execution of
		// surefire.
		FixtureProject.create(project);
		startDependencies = dependencies(project);
		startExecutions = executions(project);
		startFiles = files(project);
	}

	/** Installs the module, checks its dependency and test execution, and returns the files written. */
	private Map<String, Boolean> install(AbstractModuleTemplate module, String artifactId) throws Exception {
		// The returned map is keyed by project-relative path; its Boolean values are not checked
		// in this helper.
		Map<String, Boolean> written = module.install();
		assertTrue(dependencies(project).contains("cat.gencat.ctti:" + artifactId));
		assertTrue(executions(project).contains(
				"org.apache.maven.plugins:maven-surefire-plugin/cat.gencat.ctti:" + artifactId + "-test"));
		// allMatch on an empty map is true, so a module that writes no file passes this check.
		assertTrue(written.keySet().stream().allMatch(f -> project.resolve(f).toFile().isFile()));
		return written;
	}

	/** Uninstalls the module and checks the project is as it was before the install. */
	private void uninstallBackToStart(AbstractModuleTemplate module) throws Exception {
		module.uninstall();
		// Compared as lists, so uninstall must also keep the remaining dependencies in their
		// order.
		assertEquals(startDependencies, dependencies(project));
		assertEquals(startExecutions, executions(project));
		// files lists only regular files, so this compares written files, not leftover
		// directories.
		assertEquals(startFiles, files(project));
	}

	@Test
	void mailWritesItsPropertiesAndUninstalls() throws Exception {
		MailPropertiesGeneratorTemplate mail = new MailPropertiesGeneratorTemplate(project.toString());

		assertEquals(Map.of(PROPS + "mail.properties", true), install(mail, "canigo.support.mail"));
		assertTrue(read(project, PROPS + "mail.properties").contains("*.mail.host=SERVIDOR_SMTP"));

		uninstallBackToStart(mail);
	}

	@Test
	void securityProviderAndJwtReachItsFilesAndBaseTestExcludesIt() throws Exception {
		SecurityPropertiesGeneratorTemplate security = new SecurityPropertiesGeneratorTemplate(project.toString());

		// Only BBDD and jwt are set; the other provider flags stay unset and the module reads them
		// as false.
		security.addProperty("BBDD", true);
		security.addProperty("jwt", true);
		install(security, "canigo.security");
		assertTrue(read(project, SPRING + "app-custom-security.xml").contains("<!-- BBDD Authentication provider-->"));
		assertTrue(read(project, SPRING + "app-custom-security.xml")
				.contains("class=\"org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder\""));
		assertFalse(read(project, SPRING + "app-custom-security.xml").contains("NoOpPasswordEncoder"));
		assertTrue(read(project, PROPS + "security.properties").contains("*.security.jwt.enabled=true"));
		// The fixture has a single plugin, so index 0 is surefire; the module's artifact must
		// appear in the base-test configuration, excluding it from the base tests.
		assertTrue(FixtureProject.model(project).getBuild().getPlugins().get(0).getExecutionsAsMap().get("base-test")
				.getConfiguration().toString().contains("cat.gencat.ctti:canigo.security"));

		// update regenerates both files from the new flags: with BBDD off and ARXIU on the config
		// switches to the in-memory provider, and jwt false is written as such.
		security.addProperty("BBDD", false);
		security.addProperty("ARXIU", true);
		security.addProperty("jwt", false);
		security.update();
		assertTrue(read(project, SPRING + "app-custom-security.xml").contains("<!-- In-Memory Authentication provider-->"));
		assertTrue(read(project, PROPS + "security.properties").contains("*.security.jwt.enabled=false"));

		uninstallBackToStart(security);
	}

	@Test
	void instrumentationReadsBackTheListItWrote() throws Exception {
		InstrumentationXmlGeneratorTemplate instrumentation = new InstrumentationXmlGeneratorTemplate(project.toString());
		// No instrumentation file exists yet, so the read-back returns an empty list instead of
		// failing.
		assertEquals(List.of(), instrumentation.getInstrumentedModules());

		// The names are message keys of modules; each one gets its own block in the written file.
		List<String> modules = new ArrayList<>(List.of("module.persistence.jpa.name", "module.support.mail.name"));
		instrumentation.addProperty("modulesNameList", modules);
		install(instrumentation, "canigo.operation.instrumentation");
		assertTrue(read(project, SPRING + "app-custom-instrumentation.xml").contains("id=\"profileMail\""));
		// getInstrumentedModules builds each known module's block and looks for its first pointcut
		// in the file, so the result follows the configured order; comparing sets ignores that
		// order.
		assertEquals(Set.copyOf(modules), Set.copyOf(instrumentation.getInstrumentedModules()));

		uninstallBackToStart(instrumentation);
		// Uninstall deleted the file, so the read-back is empty again.
		assertEquals(List.of(), instrumentation.getInstrumentedModules());
	}

	@Test
	void fileUploadWritesWhetherFilesAreScanned() throws Exception {
		FileUploadPropertiesGeneratorTemplate fileUpload = new FileUploadPropertiesGeneratorTemplate(project.toString());

		// scanFiles is written as the value of *.fileUpload.scanFiles, and update rewrites it in
		// place.
		fileUpload.addProperty("scanFiles", true);
		install(fileUpload, "canigo.support.fileupload");
		assertTrue(read(project, PROPS + "fileupload.properties").contains("*.fileUpload.scanFiles=true"));
		fileUpload.addProperty("scanFiles", false);
		fileUpload.update();
		assertTrue(read(project, PROPS + "fileupload.properties").contains("*.fileUpload.scanFiles=false"));

		uninstallBackToStart(fileUpload);
	}

	@Test
	void integrationModuleInstallsOnlyItsPomEntries() throws Exception {
		AntivirusPropertiesGeneratorTemplate antivirus = new AntivirusPropertiesGeneratorTemplate(project.toString());

		// This module writes no file: install returns an empty map, the file set is unchanged, yet
		// the module counts as present through its pom entries alone.
		assertEquals(Map.of(), install(antivirus, "canigo.integration.antivirus"));
		assertEquals(startFiles, files(project));
		assertTrue(antivirus.existsModuleInProject());

		uninstallBackToStart(antivirus);
		assertFalse(antivirus.existsModuleInProject());
	}
}
