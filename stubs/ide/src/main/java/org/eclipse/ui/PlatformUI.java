/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See ide.standin.Launcher.
 */
package org.eclipse.ui;

import ide.standin.Workbench;

/** Where the plug-in finds the running IDE. */
public final class PlatformUI {

	private static final IWorkbench WORKBENCH = new Workbench();

	private PlatformUI() {
	}

	public static IWorkbench getWorkbench() {
		return WORKBENCH;
	}
}
