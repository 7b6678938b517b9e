/*
 * Drives ModuleManager through adding, updating and deleting modules against a temporary folder
 * behind the mocked project. It checks the generated property files, the POM changes and the
 * workspace refresh. It then makes refreshLocal fail and checks the resulting error message.
 */
package cat.gencat.ctti.canigo.plugin.core.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import cat.gencat.ctti.canigo.plugin.Fixtures;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;
import cat.gencat.ctti.canigo.plugin.module.modules.persistence.JpaPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.support.MailPropertiesGeneratorTemplate;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModuleManagerTest {

	/**
	 * Folder, relative to the project, where the module templates write their property files.
	 */
	private static final String PROPS = "src/main/resources/config/props/";

	@TempDir
	Path folder;

	@Test
	void addsUpdatesAndDeletesModulesInTheSelectedProject() throws Exception {
		IProject project = Fixtures.project(folder);
		StructuredSelection selection = Fixtures.selection(project);
		// The manager needs the active window's shell, so the window mock returns a real Shell,
		// which needs a Display.
		IWorkbench workbench = mock(IWorkbench.class);
		IWorkbenchWindow window = mock(IWorkbenchWindow.class);
		when(workbench.getActiveWorkbenchWindow()).thenReturn(window);
		Shell shell = new Shell(Display.getDefault());
		when(window.getShell()).thenReturn(shell);
		ModuleManager manager = new ModuleManager(workbench, selection);
		Path pom = folder.resolve("pom.xml");

		JpaPropertiesGeneratorTemplate jpa = new JpaPropertiesGeneratorTemplate(folder.toString());
		// The same properties the JPA page sets when H2 is chosen.
		jpa.addProperty("database", "H2");
		jpa.addProperty("dialect", "org.hibernate.dialect.H2Dialect");
		jpa.addProperty("isH2", true);
		MailPropertiesGeneratorTemplate mail = new MailPropertiesGeneratorTemplate(folder.toString());
		manager.addModuleList(List.of(jpa, mail));
		assertTrue(Files.exists(folder.resolve(PROPS + "mail.properties")));
		assertTrue(Files.readString(folder.resolve(PROPS + "jpa.properties")).contains("=H2"));
		assertTrue(jpa.existsModuleInProject() && mail.existsModuleInProject());
		assertTrue(Files.readString(folder.resolve("pom.xml")).contains("<artifactId>h2</artifactId>"));
		// verify without a count checks refreshLocal ran exactly once for the whole add call, not
		// once per module.
		verify(project).refreshLocal(anyInt(), any());
		verify(project, atLeastOnce()).getFile(any(org.eclipse.core.runtime.IPath.class));

		// Switching from H2 to PostgreSQL with isJNDI false is expected to write jdbc.properties
		// and drop the h2 dependency from the POM.
		jpa.addProperty("database", "POSTGRESQL");
		jpa.addProperty("dialect", "org.hibernate.dialect.PostgreSQLDialect");
		jpa.addProperty("driverClass", "org.postgresql.Driver");
		jpa.addProperty("isH2", false);
		jpa.addProperty("isJNDI", false);
		manager.updateModuleList(List.of(jpa));
		assertTrue(Files.readString(folder.resolve(PROPS + "jdbc.properties")).contains("org.postgresql.Driver"));
		assertFalse(Files.readString(folder.resolve("pom.xml")).contains("<artifactId>h2</artifactId>"));

		manager.deleteModuleList(List.of(jpa, mail));
		assertFalse(jpa.existsModuleInProject() || mail.existsModuleInProject());
		assertFalse(Files.exists(folder.resolve(PROPS + "mail.properties")));
		assertFalse(Files.exists(folder.resolve(PROPS + "jdbc.properties")));
		// Deleting modules must leave the project's own canigo.core dependency in the POM.
		assertTrue(Files.readString(pom).contains("canigo.core"));

		// From here every refresh fails. The expected text is the manager's wrapper message
		// followed by the CoreException message "refresh" on its own line.
		doThrow(new CoreException(Status.error("refresh"))).when(project).refreshLocal(anyInt(), any());
		ModuleException error = assertThrows(ModuleException.class, () -> manager.addModuleList(List.of(mail)));
		assertEquals("Error refrescant el projecte\nrefresh", ExceptionManager.toString(error));
		shell.dispose();
	}
}
