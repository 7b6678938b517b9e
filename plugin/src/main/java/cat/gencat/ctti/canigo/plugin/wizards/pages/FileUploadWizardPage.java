package cat.gencat.ctti.canigo.plugin.wizards.pages;

import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.core.managers.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.core.utils.Utils;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * This class represents the page to scan some files when we upload.
 * 
 */
public class FileUploadWizardPage extends WizardPage {

  /**
   * The module related.
   */
  private AbstractModuleTemplate module;



  /**
   * Create a new wizard page.
   * 
   * @param selection the current selection
   * @param module the module related
   */
  public FileUploadWizardPage(ISelection selection, AbstractModuleTemplate module) {
    super("fileUploadWizardPage"); //$NON-NLS-1$
    setTitle(PropertiesManager.getProperty("fuwp.title")); //$NON-NLS-1$
    setDescription(PropertiesManager.getProperty("fuwp.desc")); //$NON-NLS-1$
    this.module = module;
  }



  public void createControl(Composite parent) {
    CanigoLog.logDebug(FileUploadWizardPage.class + "#createControl"); //$NON-NLS-1$
    Composite container = new Composite(parent, SWT.NONE);

    GridLayout layout = new GridLayout();
    layout.numColumns = 1;
    container.setLayout(layout);

    final Button check = new Button(container, SWT.CHECK);
    check.setText(PropertiesManager.getProperty("fuwp.text")); //$NON-NLS-1$
    check.setLayoutData(Utils.getNewGridData(1));
    check.addSelectionListener(new SelectionAdapter() {
      /**
       * Put the check state to the scanFiles property.
       * 
       */
      public void widgetSelected(SelectionEvent e) {
        // The state is stored as a Boolean property on every toggle, in either direction.
        if (check.getSelection()) {
          FileUploadWizardPage.this.module.addProperty("scanFiles", true); //$NON-NLS-1$
        } else {
          FileUploadWizardPage.this.module.addProperty("scanFiles", false); //$NON-NLS-1$
        }
      }
    });
    
    // Sets a default of false so the module has the property even if the user never touches the
    // check. This page never calls setPageComplete, so it keeps the WizardPage default of
    // complete.
    this.module.addProperty("scanFiles", false); //$NON-NLS-1$
    setControl(container);
  }



  /**
   * Evaluates the equity of FileUploadWizardPage.
   * 
   * @param obj the object to compare
   * @return true they are equal, false otherwise
   */
  @Override
  public boolean equals(Object obj) {
    // Equality uses only the page name, which is the same for every instance.
    if (!(obj instanceof FileUploadWizardPage)) {
      return false;
    }
    FileUploadWizardPage page = (FileUploadWizardPage) obj;
    return this.getName().equals(page.getName());
  }
}
