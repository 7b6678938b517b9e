/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See ide.standin.Launcher.
 */
package org.eclipse.ui;

/** The page of a window where editors open. */
public interface IWorkbenchPage {
}
