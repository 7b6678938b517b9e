/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See ide.standin.Launcher.
 */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/** A file or folder of the workspace. */
public interface IResource {

	IPath getLocation();

	IContainer getParent();

	IProject getProject();

	boolean exists();

	void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException;
}
