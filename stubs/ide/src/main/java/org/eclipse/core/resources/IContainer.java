/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See ide.standin.Launcher.
 */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

/** A resource that holds files. */
public interface IContainer extends IResource {

	IFile getFile(IPath path);
}
