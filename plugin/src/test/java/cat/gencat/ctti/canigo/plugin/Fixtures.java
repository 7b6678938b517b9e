/*
 * Builds what the plugin tests share. project writes a minimal POM into a real folder and returns
 * a Mockito IProject located there, so code that resolves the project path reads and writes real
 * files under it. selection wraps such a project as the IDE would.
 */
package cat.gencat.ctti.canigo.plugin;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * What the plugin's tests share: a framework project in a folder, and the selection the IDE would
 * hand the wizards, holding a mocked workspace project at that folder.
 */
public final class Fixtures {

	/**
	 * Declares a canigo.core dependency with a property version and a surefire execution. Tests
	 * check that the canigo.core dependency survives module removal.
	 */
	public static final String POM = "<project><modelVersion>4.0.0</modelVersion>"
			+ "<groupId>cat.gencat.app</groupId><artifactId>app</artifactId><version>1.0.0</version>"
			+ "<dependencies><dependency><groupId>cat.gencat.ctti</groupId><artifactId>canigo.core</artifactId>"
			+ "<version>${canigo.core.version}</version></dependency></dependencies>"
			+ "<build><plugins><plugin><groupId>org.apache.maven.plugins</groupId>"
			+ "<artifactId>maven-surefire-plugin</artifactId><executions><execution><id>base-test</id>"
			+ "</execution></executions></plugin></plugins></build></project>";

	private Fixtures() {
	}

	public static IProject project(Path folder) throws IOException {
		Files.writeString(folder.resolve("pom.xml"), POM);
		IProject project = mock(IProject.class);
		when(project.getLocation()).thenReturn(new org.eclipse.core.runtime.Path(folder.toString()));
		// Code asking the project for its underlying project gets the same mock back.
		when(project.getProject()).thenReturn(project);
		// Any getFile call returns the same mock IFile, whose methods do nothing and return
		// defaults.
		when(project.getFile(org.mockito.ArgumentMatchers.any(org.eclipse.core.runtime.IPath.class))).thenReturn(mock(IFile.class));
		return project;
	}

	public static StructuredSelection selection(IProject project) {
		return new StructuredSelection(project);
	}
}
