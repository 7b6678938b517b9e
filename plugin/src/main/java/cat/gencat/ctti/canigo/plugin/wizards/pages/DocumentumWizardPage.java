package cat.gencat.ctti.canigo.plugin.wizards.pages;

import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.core.managers.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * This class represents the page with a combo to add the version of our
 * Documentum product.
 * 
 */
public class DocumentumWizardPage extends WizardPage {

  /**
   * The version document product.
   */
  private String version;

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
  public DocumentumWizardPage(ISelection selection, AbstractModuleTemplate module) {
    super("documentumWizardPage"); //$NON-NLS-1$
    setTitle(PropertiesManager.getProperty("dwp.title")); //$NON-NLS-1$
    setDescription(PropertiesManager.getProperty("dwp.desc")); //$NON-NLS-1$
    this.module = module;
  }



  /**
   * Two columns hold the version label and the combo side by side.
   */
  public void createControl(Composite parent) {
    CanigoLog.logDebug(DocumentumWizardPage.class + "#createControl"); //$NON-NLS-1$
    Composite container = new Composite(parent, SWT.NONE);

    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    container.setLayout(layout);

    Label label = new Label(container, SWT.NONE);
    label.setText(PropertiesManager.getProperty("dwp.version")); //$NON-NLS-1$
    GridData gd = new GridData();
    gd.horizontalAlignment = GridData.FILL;
    gd.grabExcessHorizontalSpace = true;
    // READ_ONLY restricts the text to one of the listed versions. Before the first pick, it is
    // empty.
    final Combo combo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
    String[] items = new String[2];
    items[0] = "5.3"; //$NON-NLS-1$
    items[1] = "6.5"; //$NON-NLS-1$
    combo.setItems(items);
    combo.setLayoutData(gd);
    combo.addSelectionListener(new SelectionAdapter() {
      /**
       * Put selected option to the version property.
       * 
       */
      public void widgetSelected(SelectionEvent e) {
        // The version is kept both here and as the module property "documentumVersion". The
        // property is only written on selection, so it stays unset if the user never picks.
        DocumentumWizardPage.this.version = combo.getText();
        DocumentumWizardPage.this.module.addProperty("documentumVersion", //$NON-NLS-1$
            DocumentumWizardPage.this.version);

        dialogChanged();
      }
    });

    // The version is null at first, so the page starts incomplete until a version is chosen.
    dialogChanged();
    setControl(container);
  }



  /**
   * Verifies that the version field is correct.
   */
  private void dialogChanged() {
    CanigoLog.logDebug(DocumentumWizardPage.class + "#dialogChanged"); //$NON-NLS-1$

    // Null covers the state before any pick, and empty covers a combo with no text.
    if (this.version == null || this.version.length() == 0) {
      updateStatus(PropertiesManager.getProperty("dwp.error.version")); //$NON-NLS-1$
      return;
    }
    updateStatus(null);
  }



  /**
   * Updates the status line and the ok button according to the given message.
   * 
   * @param message message line, <code>null</code> means no error.
   */
  private void updateStatus(String message) {
    CanigoLog.logDebug(DocumentumWizardPage.class + "#updateStatus"); //$NON-NLS-1$

    setErrorMessage(message);
    setPageComplete(message == null);
  }



  /**
   * Evaluates the equity of DocumentumWizardPage.
   * 
   * @param obj the object to compare
   * @return true they are equal, false otherwise
   */
  @Override
  public boolean equals(Object obj) {
    // Equality uses only the page name, which the constructor fixes. Any two instances are
    // therefore equal, whatever module they hold.
    if (!(obj instanceof DocumentumWizardPage)) {
      return false;
    }
    DocumentumWizardPage page = (DocumentumWizardPage) obj;
    return this.getName().equals(page.getName());
  }
}
