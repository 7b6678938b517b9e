package cat.gencat.ctti.canigo.plugin.core.utils;

import cat.gencat.ctti.canigo.plugin.core.CanigoConstants;
import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

/**
 * Utilitats per tractar l'arbre de moduls dels wizards.
 */
public class TreeUtils {
    /**
	 * Mira si un tree pare té algun fill seleccionat per marcar-lo segons els fills seleccionats.
	 * 
	 * @param parentWidgetItem Widget padre.
	 */
    public static void validateParentCheck(Widget parentWidgetItem) {
        // DEBUG
        CanigoLog.logDebug(TreeUtils.class + "#validateParentCheck");

        // The widget must be a TreeItem; any other Widget fails here with a ClassCastException.
        TreeItem parentItem = ((TreeItem) parentWidgetItem);

        //Si s'ha escollit algun element com a minim es col.loca el padre com a seleccionat.
        int childrenSelected = getNumOfChildrenSelected(parentItem);

        /* Es treu el check si s'han deseleccionat tots els fills. */
        if (childrenSelected == 0) {
            // Only the check mark is cleared here; the grayed flag keeps whatever value it had.
            parentItem.setChecked(false);
        }
        /* Si la quantitat d'elements col.locats es mes petita que la quantitat d'elements el node pare queda en gris. */
        else if (childrenSelected < parentItem.getItems().length) {
            // This is a tri-state display. Some but not all direct children checked shows the
            // parent checked and grayed; for example, 2 of 5 checked gives grayed, while 5 of 5
            // gives plain checked.
            parentItem.setGrayed(true);
            parentItem.setChecked(true);
        }
        /* Si la quantitat d'elements col.locats es la mateixa que la quantitat d'elements es deixa el node padre en color negre. */
        else {
            parentItem.setGrayed(false);
            parentItem.setChecked(true);
        }
    }

    /**
	 * Retorna el nombre d'elements de l'arbre que han estat seleccionats.
	 * 
	 * @param parentWidgetItem Widget padre.
	 * @return int Nombre d'elements de l'arbre seleccionats.
	 */
    public static int getNumOfChildrenSelected(Widget parentWidgetItem) {
        // DEBUG
        CanigoLog.logDebug(TreeUtils.class + "#getNumOfChildrenSelected");

        int totalChecked = 0;
        TreeItem parentItem = ((TreeItem) parentWidgetItem);
        // Only direct children are counted; checked grandchildren are not included.
        for (TreeItem item : parentItem.getItems()) {
            if (item.getChecked()) {
                totalChecked++;
            }
        }

        return totalChecked;
    }

    /**
	 * Determina si tots els fills estan seleccionats
	 * 
	 * @param parentWidgetItem Widget padre.
	 * @return boolean si han estat seleccionats tots, o false en cas contrari
	 */
    public static boolean areAllChildrenSelected(Widget parentWidgetItem) {
        // DEBUG
        CanigoLog.logDebug(TreeUtils.class + "#areAllChildrenSelected");

        TreeItem parentItem = ((TreeItem) parentWidgetItem);
        // A parent with no children counts as all selected and returns true.
        for (TreeItem item : parentItem.getItems()) {
            if (!item.getChecked())
                return false;
        }

        return true;
    }

    /**
	 * Estableix el mateix estat que el pare als seus fills.
	 * Es una versió només per al wizard de borrar o modificar
	 * 
	 * @param parentWidgetItem Widget padre
	 * @return List Llista de moduls del tree
	 */
    public static ArrayList<AbstractModuleTemplate> setAllChildrenLikeParentToUpdateAndDeleteWizard(Widget parentWidgetItem) {
        // DEBUG
        CanigoLog.logDebug(TreeUtils.class + "#setAllChildrenLikeParentToUpdateAndDeleteWizard");

        ArrayList<AbstractModuleTemplate> selectedModules = new ArrayList<AbstractModuleTemplate>();

        TreeItem parentItem = ((TreeItem) parentWidgetItem);

        // Every child is added to the result whatever the parent's state. The list therefore holds
        // all child modules, and the caller must read the parent's check state to tell a selection
        // from a deselection.
        for (TreeItem item : parentItem.getItems()) {
            AbstractModuleTemplate module = (AbstractModuleTemplate) item.getData();
            item.setChecked(parentItem.getChecked());
            selectedModules.add(module);
        }

        // All children now share the parent's state, so the parent is never partial and is shown
        // ungrayed.
        parentItem.setGrayed(false);

        return selectedModules;
    }

    /**
	 * Estableix el mateix estat que el pare als seus fills.
	 * Es una versió només per al wizard d'afegir.
	 * 
	 * @param parentWidgetItem Widget pare
	 * @return List Llista de moduls del tree
	 */
    public static ArrayList<AbstractModuleTemplate> setAllChildrenLikeParentToAddWizard(Widget parentWidgetItem) {
        // DEBUG
        CanigoLog.logDebug(TreeUtils.class + "#setAllChildrenLikeParentToAddWizard");

        ArrayList<AbstractModuleTemplate> selectedModules = new ArrayList<AbstractModuleTemplate>();

        TreeItem parentItem = ((TreeItem) parentWidgetItem);

        for (TreeItem item : parentItem.getItems()) {

            AbstractModuleTemplate module = (AbstractModuleTemplate) item.getData();
            try {
                // Children whose module already exists in the project keep their current check
                // state and are left out of the result. A ModuleException skips the child in the
                // same way.
                if (!module.existsModuleInProject()) {
                    item.setChecked(parentItem.getChecked());
                    selectedModules.add(module);
                }
            } catch (ModuleException ex) {
                /* Silencius. */
            }
        }

        // The parent state is recomputed from the children after the update. If all are checked
        // the parent is ungrayed; otherwise it is grayed, and if none are checked it is also
        // unchecked.
        if (areAllChildrenSelected(parentItem)) {
            parentItem.setGrayed(false);

        } else {
            parentItem.setGrayed(true);
            if (getNumOfChildrenSelected(parentItem) == 0) {
                parentItem.setChecked(false);
            }
        }

        return selectedModules;
    }

    /**
	 * Mira si algun fill del tree pot ser seleccionable o no.
	 * 
	 * @param parentWidgetItem Widget pare.
	 * @return boolean si algun fill es pot seleccionar
	 */
    public static boolean anyChildCanBeSelectedToAddWizard(Widget parentWidgetItem) {
        // DEBUG
        CanigoLog.logDebug(TreeUtils.class + "#anyChildCanBeSelectedToAddWizard");

        TreeItem parentItem = ((TreeItem) parentWidgetItem);

        // A parent with no children has no selectable child and returns false.
        for (TreeItem item : parentItem.getItems()) {
            if (isTheChildSelectableToAddWizard(item))
                return true;
        }

        return false;
    }

    /**
	 * Mira si un tree fill pot ser seleccionable o no
	 * Esta versió és només por al modul d'afegir
	 * 
	 * @param childWidgetItem Widget fill.
	 * @return boolean si es pot seleccionar
	 */
    public static boolean isTheChildSelectableToAddWizard(Widget childWidgetItem) {
        // DEBUG
        CanigoLog.logDebug(TreeUtils.class + "#isTheChildSelectableToAddWizard");

        AbstractModuleTemplate module = (AbstractModuleTemplate) childWidgetItem.getData();
        try {
            // A child with no module data, or whose existence check throws, is reported as not
            // selectable.
            return module != null && !module.existsModuleInProject();
        } catch (ModuleException e) {
            return false;
        }
    }

    /**
	 * Posa en negreta les files pare del tree que no tenen cap fill seleccionable.
	 * 
	 * @param tree Tree.
	 */
    public static void validateTreeToAddWizard(Tree tree) {
        CanigoLog.logDebug(TreeUtils.class + "#validateTreeToAddWizard");
        // One bold font instance is created per call and shared by every parent row it is set on;
        // it is released with the tree.
        final Font boldFont = new Font(null, CanigoConstants.FONT_NAME, CanigoConstants.FONT_HEIGHT,
                CanigoConstants.FONT_STYLE);
        tree.addDisposeListener(event -> boldFont.dispose());
        for (TreeItem parentItem : tree.getItems()) {
            // Parents with no children also get the bold font, since they have no selectable
            // child.
            if (!anyChildCanBeSelectedToAddWizard(parentItem)) {
                parentItem.setFont(boldFont);
            }
        }
    }
}
