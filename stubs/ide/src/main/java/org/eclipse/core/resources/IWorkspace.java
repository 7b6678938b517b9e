/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See ide.standin.Launcher.
 */
package org.eclipse.core.resources;

/** The workspace. */
public interface IWorkspace {

	IWorkspaceRoot getRoot();
}
