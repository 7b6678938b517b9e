package cat.gencat.ctti.canigo.plugin.wizards.pages;

import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.core.managers.ExceptionManager;
import cat.gencat.ctti.canigo.plugin.core.managers.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.core.utils.ModuleUtils;
import cat.gencat.ctti.canigo.plugin.core.utils.TreeUtils;
import cat.gencat.ctti.canigo.plugin.core.utils.Utils;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

/**
 * This class represents the first page of DELETE Wizard, it will search and
 * next display all modules information.
 * 
 */
public class DeleteModuleWizardPage extends WizardPage {

  /**
   * The list of all modules.
   */
  private List<AbstractModuleTemplate> modules;

  /**
   * The list of selected modules to be removed.
   */
  private List<AbstractModuleTemplate> selectedModules;



  /**
   * Create a new wizard page.
   * 
   * @param selection the current selection
   */
  public DeleteModuleWizardPage(ISelection selection) {
    super("deleteModuleWizardPage");  //$NON-NLS-1$
    setTitle(PropertiesManager.getProperty("dmwp.title")); //$NON-NLS-1$
    setDescription(PropertiesManager.getProperty("dmwp.desc")); //$NON-NLS-1$
    this.selectedModules = new ArrayList<AbstractModuleTemplate>();
    try {
      // If loading fails, the error is reported and the page uses an empty list. The tree stays
      // empty and the page never completes.
      this.modules = ModuleUtils.getModulesList(Utils.getProjectLocation((IStructuredSelection) selection));
    } catch (ModuleException e) {
      CanigoLog.logError(PropertiesManager.getProperty("mm.errors.title"), e); //$NON-NLS-1$
      MessageDialog.openError(getShell(),
          PropertiesManager.getProperty("mm.errors.title"), ExceptionManager.toString(e)); //$NON-NLS-1$
      this.modules = new ArrayList<AbstractModuleTemplate>();
    }
  }



  /**
   * Creates the control of the page.
   * 
   * @param parent the parent of the page's controls
   */
  public void createControl(Composite parent) {
    CanigoLog.logDebug(DeleteModuleWizardPage.class + "#createControl"); //$NON-NLS-1$

    Composite container = new Composite(parent, SWT.NONE);
    final GridLayout gridLayout = new GridLayout();
    gridLayout.numColumns = 1;
    container.setLayout(gridLayout);

    // Descripcio wizard
    Label label = new Label(container, SWT.NONE);
    label.setText(PropertiesManager.getProperty("dmwp.text")); //$NON-NLS-1$

    // Cream el tree
    GridData gd = Utils.getNewGridData(1);
    gd.heightHint = 150;
    final Tree tree = new Tree(container, SWT.CHECK | SWT.BORDER);
    tree.setLayoutData(gd);
    tree.addListener(SWT.Selection, new Listener() {
      /**
       * Listener to manage the widget modification.
       * 
       */
      public void handleEvent(Event event) {
        // Only checkbox toggles count. Plain row selection is ignored.
        if (event.detail == SWT.CHECK) {
          groupsManagement(event.item);
          dialogChanged();
        }
      }
    });

    // Afegim el tree amb els mòduls possibles a l'acció Delete
    TreeItem groupItem = null;
    // Only modules already present in the project are listed for removal. As in the add page,
    // groups are merged only when they are adjacent in the list.
    for (AbstractModuleTemplate at : this.modules) {
      try {
        if (at.existsModuleInProject()) {
          // Mirem si el grup ja el tenim creat (pot contenir diferents
          // mòduls)
          // o si hem de crear el nou que toca
          String groupText = PropertiesManager.getProperty(at.getGroupName());
          if (groupItem == null || !groupItem.getText().equals(groupText)) {
            groupItem = new TreeItem(tree, SWT.CHECK | SWT.BORDER);
            groupItem.setText(groupText);
          }
          // Creem el mòdul dins el grup
          TreeItem module = new TreeItem(groupItem, SWT.CHECK | SWT.BORDER);
          module.setText(PropertiesManager.getProperty(at.getModuleName()));
          // The template is stored as data. A null value identifies group nodes in
          // groupsManagement.
          module.setData(at); // Li guardem l'objecte per després crear el
                              // mòdul
        }
      } catch (ModuleException e) {
        CanigoLog.logError(PropertiesManager.getProperty("mm.errors.title"), e); //$NON-NLS-1$
        MessageDialog.openError(getShell(),
            PropertiesManager.getProperty("mm.errors.title"), ExceptionManager.toString(e)); //$NON-NLS-1$
      }
    }

    // The selection starts empty, so Next stays disabled until a module is checked.
    dialogChanged();
    setControl(container);
  }



  /**
   * Verifies that the information entered in the first page is correct, if it
   * is not signals it via the page. Used to initialize the status of the Next
   * button and enable/disable the button.
   */
  private void dialogChanged() {
    CanigoLog.logDebug(DeleteModuleWizardPage.class + "#dialogChanged"); //$NON-NLS-1$
    if (this.selectedModules.isEmpty()) {
      // This uses the same message key as the add page.
      updateStatus(PropertiesManager.getProperty("anmwp.error")); //$NON-NLS-1$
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
    CanigoLog.logDebug(DeleteModuleWizardPage.class + "#updateStatus"); //$NON-NLS-1$
    setErrorMessage(message);
    setPageComplete(message == null);
  }



  /**
   * If childs UnCheck or Check action, parents and childs will be changed.
   * 
   * @param widgetItem the selected widget
   */
  private void groupsManagement(Widget widgetItem) {
    CanigoLog.logDebug(DeleteModuleWizardPage.class + "#groupsManagement"); //$NON-NLS-1$

    // Group nodes are the items without data.
    boolean nodePare = widgetItem.getData() == null;

    if (nodePare) { // si es el node pare
      TreeItem parentItem = (TreeItem) widgetItem;

      // El setem grisos i setegem els fills pq també estiguin grisos
      List<AbstractModuleTemplate> list = TreeUtils.setAllChildrenLikeParentToUpdateAndDeleteWizard(parentItem);
      for (AbstractModuleTemplate module : list) {
        modulesManagement(module, parentItem.getChecked());
      }
    } else {// si es el node fill
      TreeItem moduleItem = (TreeItem) widgetItem;

      // Fem el que toqui amb el mòdul actual
      modulesManagement((AbstractModuleTemplate) moduleItem.getData(), moduleItem.getChecked());

      // Validem el tick del pare
      TreeUtils.validateParentCheck(moduleItem.getParentItem());
    }
  }



  /**
   * Add or Delete the module from list depends of the action.
   * 
   * @param module the module to be added or deleted.
   * @param action true: means add, false: means delete.
   */
  private void modulesManagement(AbstractModuleTemplate module, boolean action) {
    CanigoLog.logDebug(DeleteModuleWizardPage.class + "#modulesManagement"); //$NON-NLS-1$
    // Afegim o esborrem segons toqui
    if (action) {
      // The list is kept free of duplicates when group and child toggles overlap.
      if (!this.selectedModules.contains(module)) {
        this.selectedModules.add(module);
      }
    } else {
      if (this.selectedModules.contains(module)) {
        this.selectedModules.remove(module);
      }
    }
  }



  /**
   * Generate a list of selected modules.
   * 
   * @return the selected modules
   */
  public List<AbstractModuleTemplate> getSelectedModules() {
    // This returns the live list, not a snapshot.
    return this.selectedModules;
  }
}
