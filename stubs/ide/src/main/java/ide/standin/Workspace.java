/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See Launcher.
 */
package ide.standin;

import java.io.File;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

/** The workspace and its root: a folder whose sub-folders are the projects. */
public class Workspace implements IWorkspace, IWorkspaceRoot {

	private final File folder;

	public Workspace(String folder) {
		this.folder = new File(folder).getAbsoluteFile();
	}

	@Override
	public IWorkspaceRoot getRoot() {
		return this;
	}

	@Override
	public IProject getProject(String name) {
		return new Project(this, new File(folder, name));
	}

	@Override
	public IPath getLocation() {
		return new Path(folder.getPath());
	}

	@Override
	public IContainer getParent() {
		return null;
	}

	@Override
	public IProject getProject() {
		return null;
	}

	@Override
	public boolean exists() {
		return folder.isDirectory();
	}

	@Override
	public void refreshLocal(int depth, IProgressMonitor monitor) {
	}

	@Override
	public IFile getFile(IPath path) {
		return null;
	}
}
