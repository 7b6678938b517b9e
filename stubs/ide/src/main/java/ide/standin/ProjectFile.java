/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See Launcher.
 */
package ide.standin;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/** A file of a project, at a path relative to it. */
public class ProjectFile implements IFile {

	private final Project project;

	private final IPath path;

	public ProjectFile(Project project, IPath path) {
		this.project = project;
		this.path = path;
	}

	@Override
	public void setCharset(String charset, IProgressMonitor monitor) {
	}

	@Override
	public IPath getLocation() {
		return project.getLocation().append(path);
	}

	@Override
	public IContainer getParent() {
		return project;
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public boolean exists() {
		return getLocation().toFile().isFile();
	}

	@Override
	public void refreshLocal(int depth, IProgressMonitor monitor) {
	}
}
