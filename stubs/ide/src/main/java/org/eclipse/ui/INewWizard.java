/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See ide.standin.Launcher.
 */
package org.eclipse.ui;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;

/** A wizard the IDE starts from the New menu, with the workbench and the current selection. */
public interface INewWizard extends IWizard {

	void init(IWorkbench workbench, IStructuredSelection selection);
}
