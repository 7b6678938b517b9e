/*
 * Builds the new-project wizard page on an SWT shell while ResourcesPlugin.getWorkspace is
 * statically mocked to a root located in a JUnit temporary folder. Fields are typed into, and the
 * page's error message and completeness are read back after each change. The page's map then goes
 * to CreateMavenProject.create, and the files written under that folder are checked.
 */
package cat.gencat.ctti.canigo.plugin.wizards.pages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import cat.gencat.ctti.canigo.plugin.core.managers.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.maven.CreateMavenProject;
import cat.gencat.ctti.canigo.plugin.maven.PomManager;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;

class NewCanigoProjectWizardPageTest {

	/**
	 * The mocked root reports this folder as its location, so the project is written here and any
	 * folder made here counts as taken.
	 */
	@TempDir
	Path workspace;

	/**
	 * Indexes follow the order in which createControl adds widgets to the group, so adding or
	 * moving a widget there shifts the indexes used below.
	 */
	private static Control child(Composite group, int index) {
		return group.getChildren()[index];
	}

	/**
	 * The old text is put back because the page shows one message at a time, and a name error
	 * shows ahead of a group id error. A bad value left in place would hide the later checks.
	 */
	private static void assertRefused(NewCanigoProjectWizardPage page, Text field, String text, String key) {
		String previous = field.getText();
		field.setText(text);
		// The expected text is read by the same key, so the check holds whatever the properties
		// file says.
		assertEquals(PropertiesManager.getProperty(key), page.getErrorMessage());
		assertFalse(page.isPageComplete());
		field.setText(previous);
	}

	@Test
	void refusesEachWrongFieldWithItsMessageAndItsMapMakesTheProject() throws Exception {
		IWorkspaceRoot root = mock(IWorkspaceRoot.class);
		IWorkspace ws = mock(IWorkspace.class);
		when(ws.getRoot()).thenReturn(root);
		when(root.getLocation()).thenReturn(new org.eclipse.core.runtime.Path(workspace.toString()));
		IProject handle = mock(IProject.class);
		when(root.getProject("restapp")).thenReturn(handle);
		Shell shell = new Shell(Display.getDefault());
		// The page is built and used inside this block so that its ResourcesPlugin calls get the
		// mocked workspace; closing the block ends the mock.
		try (MockedStatic<ResourcesPlugin> plugin = mockStatic(ResourcesPlugin.class)) {
			plugin.when(ResourcesPlugin::getWorkspace).thenReturn(ws);
			NewCanigoProjectWizardPage page = new NewCanigoProjectWizardPage(StructuredSelection.EMPTY);
			page.createControl(shell);
			Composite container = (Composite) page.getControl();
			Group general = (Group) child(container, 0);
			Group maven = (Group) child(container, 1);
			Text name = (Text) child(general, 1);
			Text groupId = (Text) child(maven, 3);
			Text version = (Text) child(maven, 5);

			assertEquals(PropertiesManager.getProperty("ncpwp.error.project.name"), page.getErrorMessage());
			name.setText("restapp");
			// The group id does not start empty: emptying it gives the ncpwp.error.maven.group.id
			// key instead, as checked below.
			assertEquals(PropertiesManager.getProperty("ncpwp.error.maven.group.id.ko"), page.getErrorMessage());
			groupId.setText("cat.gencat.restapp");
			// No version was typed, so its starting value already passes.
			assertNull(page.getErrorMessage());
			assertTrue(page.isPageComplete());

			assertRefused(page, name, "restapp-", "ncpwp.error.project.name.ko");
			// A plain folder under the root location is enough to make this name taken.
			Files.createDirectory(workspace.resolve("taken"));
			assertRefused(page, name, "taken", "ncpwp.error.already.exist");
			assertRefused(page, groupId, "", "ncpwp.error.maven.group.id");
			assertRefused(page, groupId, "cat..gencat", "ncpwp.error.maven.group.id.ko");
			assertRefused(page, version, "", "ncpwp.error.maven.version");
			assertRefused(page, version, "1.0.x", "ncpwp.error.maven.version.ko");
			assertTrue(page.isPageComplete());

			((Combo) child(general, 7)).select(1);
			((Combo) child(general, 11)).select(1);
			// The handle is what the mocked root returns for restapp, so the page looks the
			// project up by the text of its name field.
			assertSame(handle, page.getProjectHandle());
			CreateMavenProject.create(page.getHashMap());
		}
		shell.dispose();

		String project = workspace.resolve("restapp").toString();
		PomManager.isCanigoProject(project);
		assertTrue(PomManager.isRestProject(project));
		// The group id typed into the page reaches pom.xml through the map.
		assertTrue(Files.readString(workspace.resolve("restapp/pom.xml")).contains("<groupId>cat.gencat.restapp</groupId>"));
		assertTrue(Files.readString(workspace.resolve("restapp/src/main/resources/config/props/application.properties"))
				.contains("es_ES"));
	}
}
