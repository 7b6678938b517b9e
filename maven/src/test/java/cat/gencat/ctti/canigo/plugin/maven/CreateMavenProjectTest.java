/*
 * Exercises CreateMavenProject end to end. Each test builds the wizard value map and runs the real
 * archetype generation through the Maven invoker in a temporary workspace. It then reads the
 * generated pom.xml and files back to check coordinates, version properties and project type,
 * using PomManager's checks to tell JSF, REST and Canigo projects apart. The tests therefore need
 * a Maven installation the invoker can use and access to the archetypes.
 */
package cat.gencat.ctti.canigo.plugin.maven;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cat.gencat.ctti.canigo.plugin.maven.exceptions.MavenException;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.apache.maven.model.Model;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CreateMavenProjectTest {

	/**
	 * A fresh folder for each test, so a project folder from one test never makes another test's
	 * location exist.
	 */
	@TempDir
	Path workspace;

	/**
	 * The artifact id equals the folder name, so the generated folder and the target location
	 * share one name. The versions are Maven ranges that the tests expect copied verbatim into the
	 * POM properties.
	 */
	private HashMap<String, String> map(String name, String archetype) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(CreateMavenProject.PROJECT_NAME, name);
		map.put(CreateMavenProject.LOCATION, workspace.resolve(name).toString());
		map.put(CreateMavenProject.ARCHETYPE_GROUP_ID, "cat.gencat.ctti");
		map.put(CreateMavenProject.ARCHETYPE_ARTIFACT_ID, archetype);
		map.put(CreateMavenProject.ARCHETYPE_VERSION, "1.7.5");
		map.put(CreateMavenProject.GROUP_ID, "cat.gencat.app");
		map.put(CreateMavenProject.ARTIFACT_ID, name);
		map.put(CreateMavenProject.VERSION, "1.0.0");
		map.put(CreateMavenProject.DEFAULT_LANGUAGE, "es_ES");
		map.put(CreateMavenProject.CORE_VERSION, "[5.0.0,5.1.0)");
		map.put(CreateMavenProject.JSF_VERSION, "[1.2.0,1.3.0)");
		return map;
	}

	private Model model(String name) throws Exception {
		try (FileReader reader = new FileReader(workspace.resolve(name).resolve("pom.xml").toFile())) {
			return new MavenXpp3Reader().read(reader);
		}
	}

	@Test
	void jsfProjectHasItsCoordinatesCoreAndJsf() throws Exception {
		// A non-REST archetype must gain both the core and the jsf dependency, since create adds
		// jsf only when isRestProject returns false.
		CreateMavenProject.create(map("jsfapp", "plugin-canigo-archetype"));

		Model model = model("jsfapp");
		assertEquals("cat.gencat.app:jsfapp:1.0.0", model.getGroupId() + ":" + model.getArtifactId() + ":" + model.getVersion());
		assertEquals("[5.0.0,5.1.0)", model.getProperties().getProperty("canigo.core.version"));
		assertEquals("[1.2.0,1.3.0)", model.getProperties().getProperty("canigo.web.jsf.version"));
		assertTrue(PomManager.isJsfProject(workspace.resolve("jsfapp").toString()));
		assertFalse(PomManager.isRestProject(workspace.resolve("jsfapp").toString()));
		// Passes only if no MavenException is thrown; the method returns nothing to assert.
		PomManager.isCanigoProject(workspace.resolve("jsfapp").toString());
		// The default language is passed as an archetype property and must end up in the generated
		// application properties.
		assertTrue(Files.readString(workspace.resolve("jsfapp/src/main/resources/config/props/application.properties"))
				.contains("es_ES"));
	}

	@Test
	void restProjectHasCoreAndNoJsf() throws Exception {
		// A REST project must get the core version but no jsf dependency.
		CreateMavenProject.create(map("restapp", "plugin-canigo-archetype-rest"));

		assertTrue(PomManager.isRestProject(workspace.resolve("restapp").toString()));
		assertFalse(PomManager.isJsfProject(workspace.resolve("restapp").toString()));
		PomManager.isCanigoProject(workspace.resolve("restapp").toString());
		assertEquals("[5.0.0,5.1.0)", model("restapp").getProperties().getProperty("canigo.core.version"));
	}

	@Test
	void anExistingLocationOrAnUnknownArchetypeFails() throws Exception {
		// The folder already exists, so create must fail before it runs Maven.
		Files.createDirectory(workspace.resolve("taken"));
		assertEquals("maven.project.exists", assertThrows(MavenException.class,
				() -> CreateMavenProject.create(map("taken", "plugin-canigo-archetype"))).getKey());

		// Maven cannot resolve the unknown archetype. Both a non-zero exit code and an invocation
		// exception are reported under this key.
		assertEquals("maven.archetype.error", assertThrows(MavenException.class,
				() -> CreateMavenProject.create(map("app", "no-such-archetype"))).getKey());
		// The location stays absent because the generated folder is moved there only on success,
		// and the work directory is deleted in the finally block.
		assertFalse(Files.exists(workspace.resolve("app")));
	}
}
