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

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModuleTemplatesTest {

	private static final String PROPS = "src/main/resources/config/props/";
	private static final String SPRING = "src/main/resources/spring/";

	@TempDir
	Path project;

	/** Installs the module, checks its dependency and test execution, and returns the files written. */
	private Map<String, Boolean> install(AbstractModuleTemplate module, String artifactId) throws Exception {
		Map<String, Boolean> written = module.install();
		assertTrue(dependencies(project).contains("cat.gencat.ctti:" + artifactId));
		assertTrue(executions(project).contains(
				"org.apache.maven.plugins:maven-surefire-plugin/cat.gencat.ctti:" + artifactId + "-test"));
		assertTrue(written.keySet().stream().allMatch(f -> project.resolve(f).toFile().isFile()));
		return written;
	}

	/** Uninstalls the module and checks the project is as it was before the install. */
	private void uninstallBackTo(AbstractModuleTemplate module, List<String> dependencies, Set<String> executions,
			Set<String> files) throws Exception {
		module.uninstall();
		assertEquals(dependencies, dependencies(project));
		assertEquals(executions, executions(project));
		assertEquals(files, files(project));
	}

	@Test
	void mailWritesItsPropertiesAndUninstalls() throws Exception {
		MailPropertiesGeneratorTemplate mail = new MailPropertiesGeneratorTemplate(FixtureProject.create(project));
		List<String> dependencies = dependencies(project);
		Set<String> executions = executions(project);
		Set<String> files = files(project);

		assertEquals(Map.of(PROPS + "mail.properties", true), install(mail, "canigo.support.mail"));
		assertTrue(read(project, PROPS + "mail.properties").contains("*.mail.host=SERVIDOR_SMTP"));

		uninstallBackTo(mail, dependencies, executions, files);
	}

	@Test
	void securityProviderAndJwtReachItsFilesAndBaseTestExcludesIt() throws Exception {
		SecurityPropertiesGeneratorTemplate security = new SecurityPropertiesGeneratorTemplate(
				FixtureProject.create(project));
		List<String> dependencies = dependencies(project);
		Set<String> executions = executions(project);
		Set<String> files = files(project);

		security.addProperty("BBDD", true);
		security.addProperty("jwt", true);
		install(security, "canigo.security");
		assertTrue(read(project, SPRING + "app-custom-security.xml").contains("<!-- BBDD Authentication provider-->"));
		assertTrue(read(project, PROPS + "security.properties").contains("*.security.jwt.enabled=true"));
		assertTrue(FixtureProject.model(project).getBuild().getPlugins().get(0).getExecutionsAsMap().get("base-test")
				.getConfiguration().toString().contains("cat.gencat.ctti:canigo.security"));

		security.addProperty("BBDD", false);
		security.addProperty("ARXIU", true);
		security.addProperty("jwt", false);
		security.update();
		assertTrue(read(project, SPRING + "app-custom-security.xml").contains("<!-- In-Memory Authentication provider-->"));
		assertTrue(read(project, PROPS + "security.properties").contains("*.security.jwt.enabled=false"));

		uninstallBackTo(security, dependencies, executions, files);
	}

	@Test
	void instrumentationReadsBackTheListItWrote() throws Exception {
		InstrumentationXmlGeneratorTemplate instrumentation = new InstrumentationXmlGeneratorTemplate(
				FixtureProject.create(project));
		List<String> dependencies = dependencies(project);
		Set<String> executions = executions(project);
		Set<String> files = files(project);
		assertEquals(List.of(), instrumentation.getInstrumentedModules());

		List<String> modules = new ArrayList<>(List.of("module.persistence.jpa.name", "module.support.mail.name"));
		instrumentation.addProperty("modulesNameList", modules);
		install(instrumentation, "canigo.operation.instrumentation");
		assertTrue(read(project, SPRING + "app-custom-instrumentation.xml").contains("id=\"profileMail\""));
		assertEquals(Set.copyOf(modules), Set.copyOf(instrumentation.getInstrumentedModules()));

		uninstallBackTo(instrumentation, dependencies, executions, files);
		assertEquals(List.of(), instrumentation.getInstrumentedModules());
	}

	@Test
	void fileUploadWritesWhetherFilesAreScanned() throws Exception {
		FileUploadPropertiesGeneratorTemplate fileUpload = new FileUploadPropertiesGeneratorTemplate(
				FixtureProject.create(project));
		List<String> dependencies = dependencies(project);
		Set<String> executions = executions(project);
		Set<String> files = files(project);

		fileUpload.addProperty("scanFiles", true);
		install(fileUpload, "canigo.support.fileupload");
		assertTrue(read(project, PROPS + "fileupload.properties").contains("*.fileUpload.scanFiles=true"));
		fileUpload.addProperty("scanFiles", false);
		fileUpload.update();
		assertTrue(read(project, PROPS + "fileupload.properties").contains("*.fileUpload.scanFiles=false"));

		uninstallBackTo(fileUpload, dependencies, executions, files);
	}

	@Test
	void integrationModuleInstallsOnlyItsPomEntries() throws Exception {
		AntivirusPropertiesGeneratorTemplate antivirus = new AntivirusPropertiesGeneratorTemplate(
				FixtureProject.create(project));
		List<String> dependencies = dependencies(project);
		Set<String> executions = executions(project);
		Set<String> files = files(project);

		assertEquals(Map.of(), install(antivirus, "canigo.integration.antivirus"));
		assertEquals(files, files(project));
		assertTrue(antivirus.existsModuleInProject());

		uninstallBackTo(antivirus, dependencies, executions, files);
		assertFalse(antivirus.existsModuleInProject());
	}
}
