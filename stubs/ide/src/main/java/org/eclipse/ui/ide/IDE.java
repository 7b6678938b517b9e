/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See ide.standin.Launcher.
 */
package org.eclipse.ui.ide;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/** Opens files in editors: here it prints which file the IDE would open. */
public final class IDE {

	private IDE() {
	}

	public static IEditorPart openEditor(IWorkbenchPage page, IFile file, boolean activate) throws PartInitException {
		System.out.println("Opening editor: " + file.getLocation());
		return null;
	}
}
