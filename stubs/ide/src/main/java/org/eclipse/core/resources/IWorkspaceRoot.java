/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See ide.standin.Launcher.
 */
package org.eclipse.core.resources;

/** The folder of the workspace, which holds its projects. */
public interface IWorkspaceRoot extends IContainer {

	IProject getProject(String name);
}
