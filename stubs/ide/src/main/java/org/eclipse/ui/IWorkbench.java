/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See ide.standin.Launcher.
 */
package org.eclipse.ui;

/** The running IDE. */
public interface IWorkbench {

	IWorkbenchWindow getActiveWorkbenchWindow();
}
