/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See ide.standin.Launcher.
 */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

/** A window of the IDE. */
public interface IWorkbenchWindow {

	Shell getShell();

	IWorkbenchPage getActivePage();
}
