/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See Launcher.
 */
package ide.standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.codehaus.plexus.util.FileUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

/** A project: its folder, which belongs to the workspace once it holds the .project file. */
public class Project implements IProject {

	private final Workspace workspace;

	private final File folder;

	public Project(Workspace workspace, File folder) {
		this.workspace = workspace;
		this.folder = folder;
	}

	@Override
	public void create(IProgressMonitor monitor) throws CoreException {
		try {
			Files.createDirectories(folder.toPath());
			Files.write(new File(folder, ".project").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
					+ "<projectDescription><name>" + folder.getName() + "</name></projectDescription>\n")
					.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new CoreException(Status.error(e.getMessage(), e));
		}
		System.out.println("Project created in the workspace: " + folder);
	}

	@Override
	public void open(IProgressMonitor monitor) {
		// In this stub, opening only prints the project's name, while Eclipse's open makes the
		// project's resources accessible.
		System.out.println("Project opened: " + folder.getName());
	}

	@Override
	public void delete(boolean deleteContent, boolean force, IProgressMonitor monitor) throws CoreException {
		try {
			if (deleteContent) {
				FileUtils.deleteDirectory(folder);
			} else {
				Files.deleteIfExists(new File(folder, ".project").toPath());
			}
		} catch (IOException e) {
			throw new CoreException(Status.error(e.getMessage(), e));
		}
	}

	@Override
	public boolean exists() {
		// In this stub, existence is read from the disk's .project file, while Eclipse checks its
		// own resource tree.
		return new File(folder, ".project").isFile();
	}

	@Override
	public IFile getFile(IPath path) {
		return new ProjectFile(this, path);
	}

	@Override
	public IPath getLocation() {
		return new Path(folder.getPath());
	}

	@Override
	public IContainer getParent() {
		return workspace;
	}

	@Override
	public IProject getProject() {
		return this;
	}

	@Override
	public void refreshLocal(int depth, IProgressMonitor monitor) {
		// In this stub, refreshing only prints, while Eclipse syncs its resource tree with the
		// file system.
		System.out.println("Project refreshed: " + folder.getName());
	}
}
