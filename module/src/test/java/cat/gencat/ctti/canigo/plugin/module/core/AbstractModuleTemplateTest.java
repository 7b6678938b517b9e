/*
 * Checks two refusals shared by module templates, using the JPA module as the concrete case:
 * construction throws when the folder is not a framework project, and uninstall throws when the
 * module was never installed. Each test asserts on the exception's key.
 */
package cat.gencat.ctti.canigo.plugin.module.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cat.gencat.ctti.canigo.plugin.module.FixtureProject;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;
import cat.gencat.ctti.canigo.plugin.module.modules.persistence.JpaPropertiesGeneratorTemplate;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AbstractModuleTemplateTest {

	@TempDir
	Path project;

	@Test
	void aFolderThatIsNotAFrameworkProjectIsRefused() throws Exception {
		// The temporary folder is still empty here, so there is no pom at all.
		assertEquals("module.core.not.canigo.project", assertThrows(ModuleException.class,
				() -> new JpaPropertiesGeneratorTemplate(project.toString())).getKey());

		// Replacing every canigo.core renames the artifact and its version property, so the pom
		// still parses but lacks the core dependency, and it is refused with the same key.
		Files.writeString(project.resolve("pom.xml"), FixtureProject.POM.replace("canigo.core", "other"));
		assertEquals("module.core.not.canigo.project", assertThrows(ModuleException.class,
				() -> new JpaPropertiesGeneratorTemplate(project.toString())).getKey());
	}

	@Test
	void uninstallingAModuleThatIsNotThereFails() throws Exception {
		JpaPropertiesGeneratorTemplate jpa = new JpaPropertiesGeneratorTemplate(FixtureProject.create(project));
		assertEquals("module.core.delete.error", assertThrows(ModuleException.class, jpa::uninstall).getKey());
	}
}
