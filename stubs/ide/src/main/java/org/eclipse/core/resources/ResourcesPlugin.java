/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See ide.standin.Launcher.
 */
package org.eclipse.core.resources;

import ide.standin.Workspace;

/** Where the plug-in finds the workspace: the folder the system property canigo.workspace names. */
public final class ResourcesPlugin {

	private static final IWorkspace WORKSPACE = new Workspace(System.getProperty("canigo.workspace", "."));

	private ResourcesPlugin() {
	}

	public static IWorkspace getWorkspace() {
		return WORKSPACE;
	}
}
