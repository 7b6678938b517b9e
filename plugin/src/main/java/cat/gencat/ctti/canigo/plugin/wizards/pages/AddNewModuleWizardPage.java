package cat.gencat.ctti.canigo.plugin.wizards.pages;

import cat.gencat.ctti.canigo.plugin.core.CanigoConstants;
import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.core.managers.ExceptionManager;
import cat.gencat.ctti.canigo.plugin.core.managers.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.core.utils.ModuleUtils;
import cat.gencat.ctti.canigo.plugin.core.utils.TreeUtils;
import cat.gencat.ctti.canigo.plugin.core.utils.Utils;
import cat.gencat.ctti.canigo.plugin.maven.PomManager;
import cat.gencat.ctti.canigo.plugin.maven.exceptions.MavenException;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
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
 * This class represents the first page of ADD Wizard, it will search and next
 * display all modules information.
 * 
 */
public class AddNewModuleWizardPage extends WizardPage {

  /**
   * The current selection.
   */
  private ISelection selection;

  /**
   * The list of all modules.
   */
  private List<AbstractModuleTemplate> modules;

  /**
   * The list of selected modules to be added.
   */
  private List<AbstractModuleTemplate> selectedModules;



  /**
   * Create a new wizard page.
   * 
   * @param selection the current selection
   */
  public AddNewModuleWizardPage(ISelection selection) {
    super("addNewModuleWizardPage");  //$NON-NLS-1$
    setTitle(PropertiesManager.getProperty("anmwp.title")); //$NON-NLS-1$
    setDescription(PropertiesManager.getProperty("anmwp.desc")); //$NON-NLS-1$
    this.selection = selection;
    this.selectedModules = new ArrayList<AbstractModuleTemplate>();
    try {
      // If the module list cannot be loaded, the error is reported and the page falls back to an
      // empty list. The tree then stays empty and the page can never become complete.
      this.modules = ModuleUtils.getModulesList(Utils.getProjectLocation((IStructuredSelection) this.selection));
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
    CanigoLog.logDebug(AddNewModuleWizardPage.class + "#createControl"); //$NON-NLS-1$

    Composite container = new Composite(parent, SWT.NONE);
    final GridLayout gridLayout = new GridLayout();
    gridLayout.numColumns = 1;
    container.setLayout(gridLayout);

    // Descripcio wizard
    Label label = new Label(container, SWT.NONE);
    label.setText(PropertiesManager.getProperty("anmwp.text")); //$NON-NLS-1$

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
        // Only checkbox toggles change the selection. Plain row selection events are ignored.
        if (event.detail == SWT.CHECK) {
          groupsManagement(event.item);
          dialogChanged();
        }
      }
    });

    // Afegim el tree amb els mòduls possibles a l'acció Add
    TreeItem groupItem = null;
    // A group node is reused only while consecutive modules share the same group text. Grouping
    // therefore depends on the order of the modules list, and a group that reappears later gets a
    // second node.
    for (AbstractModuleTemplate at : this.modules) {
      try {
        boolean correctModule = true;
        try {
          // The validation module is offered only for Struts projects. Every other module stays
          // listed.
          boolean isValidationModule = at.getModuleName()
              .equals("module.suport.validation.name"); //$NON-NLS-1$
          boolean isStrutsProject = PomManager.isStrutsProject(Utils.getProjectLocation((IStructuredSelection) this.selection));
          if (isValidationModule) {
            correctModule = isStrutsProject;
          }
        } catch (MavenException e) {
          // Rewrapped so the per-module catch below reports it. The loop then continues with the
          // next module.
          throw new ModuleException(e);
        }
        if (correctModule) {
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
          // Module nodes carry their template as data and group nodes carry none. groupsManagement
          // tells them apart by that null.
          module.setData(at); // Li guardem l'objecte per després crear el
                              // mòdul

          // Mirem si el mòdul ja està afegit al projecte i si ho està el
          // deixem marcat i en negreta perquè no es pugui treure
          if (at.existsModuleInProject()) {
            // A new Font is created for each module that already exists in the project, and
            // released with its row.
            final Font font = new Font(null, CanigoConstants.FONT_NAME, CanigoConstants.FONT_HEIGHT,
                CanigoConstants.FONT_STYLE);
            module.setFont(font);
            module.addDisposeListener(event -> font.dispose());
            module.setChecked(true);
          }

          // Validem que el checked dels pares estigui ben fet
          TreeUtils.validateParentCheck(groupItem);
        }
      } catch (ModuleException e) {
        CanigoLog.logError(PropertiesManager.getProperty("mm.errors.title"), e); //$NON-NLS-1$
        // One error dialog is shown per failing module, and the tree is still built from the rest.
        MessageDialog.openError(getShell(),
            PropertiesManager.getProperty("mm.errors.title"), ExceptionManager.toString(e)); //$NON-NLS-1$
      }
    }

    // Afegim text informatiu
    label = new Label(container, SWT.NONE);
    label.setText(PropertiesManager.getProperty("anmwp.info")); //$NON-NLS-1$

    // Validem que el checked c es pugui ticar
    // No desactivem res pq no están activats fins que no apliquem
    TreeUtils.validateTreeToAddWizard(tree);
    // Nothing is selected yet, so the page starts incomplete and shows the error message.
    dialogChanged();
    setControl(container);
  }



  /**
   * Verifies that the information entered in the first page is correct, if it
   * is not signals it via the page. Used to initialize the status of the Next
   * button and enable/disable the button.
   */
  private void dialogChanged() {
    CanigoLog.logDebug(AddNewModuleWizardPage.class + "#dialogChanged"); //$NON-NLS-1$
    if (this.selectedModules.isEmpty()) {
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
    CanigoLog.logDebug(AddNewModuleWizardPage.class + "#updateStatus"); //$NON-NLS-1$
    setErrorMessage(message);
    setPageComplete(message == null);
  }
  


  /**
   * If childs UnCheck or Check action, parents and childs will be changed.
   * 
   * @param widgetItem the selected widget
   */
  private void groupsManagement(Widget widgetItem) {
    CanigoLog.logDebug(AddNewModuleWizardPage.class + "#groupsManagement"); //$NON-NLS-1$

    // A null data value marks a group node, as set up in createControl.
    boolean nodePare = widgetItem.getData() == null;

    if (nodePare) { // si es el node pare
      TreeItem parentItem = (TreeItem) widgetItem;

      // Mirem si qualsevol fill es pot seleccionar
      if (TreeUtils.anyChildCanBeSelectedToAddWizard(parentItem)) {

        // El setem grisós i setegem els fills pq també estiguin grisos
        List<AbstractModuleTemplate> list = TreeUtils.setAllChildrenLikeParentToAddWizard(widgetItem);
        for (AbstractModuleTemplate module : list) {
          // Every module returned for the group follows the group's new check state.
          modulesManagement(module, parentItem.getChecked());
        }
      } else {
        // No child can change, so the user's toggle on the group is reverted.
        parentItem.setChecked(true);
      }

    } else {// si es el node fill
      TreeItem moduleItem = (TreeItem) widgetItem;

      // Si el node no és seleccionable el tornem a checkejar
      if (!TreeUtils.isTheChildSelectableToAddWizard(moduleItem)) {
        // A non-selectable child, such as a module already in the project, is forced back to
        // checked so it cannot be cleared.
        moduleItem.setChecked(true);

        // Si el node era seleccionable mirem el pare (si ha caigut a fals
        // haurem de treure el check del pare)
      } else {

        // Fem el que toqui amb el mòdul actual
        modulesManagement((AbstractModuleTemplate) moduleItem.getData(), moduleItem.getChecked());

        // Validem el tick del pare
        TreeUtils.validateParentCheck(moduleItem.getParentItem());
      }

    }
  }



  /**
   * Add or Delete the module from list depends of the action.
   * 
   * @param module the module to be added or deleted.
   * @param action true: means add, false: means delete.
   */
  private void modulesManagement(AbstractModuleTemplate module, boolean action) {
    CanigoLog.logDebug(AddNewModuleWizardPage.class + "#modulesManagement"); //$NON-NLS-1$
    // Afegim o esborrem segons toqui
    if (action) {
      // The contains check keeps selectedModules free of duplicates when a group and its child
      // report the same module.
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
    // This returns the live list, so callers see later check changes.
    return this.selectedModules;
  }
  
  
  
  /**
   * Return all module.
   * 
   * @return list with all modules.
   */
  public List<AbstractModuleTemplate> getAllModules() {
    return this.modules;
  }
  
  
  
  /**
   * Return the location of the project.
   * 
   * @return location project.
   */
  public String getLocation() {
    // The selection must be an IStructuredSelection, otherwise the cast throws ClassCastException.
    return Utils.getProjectLocation((IStructuredSelection) this.selection);
  }
}
