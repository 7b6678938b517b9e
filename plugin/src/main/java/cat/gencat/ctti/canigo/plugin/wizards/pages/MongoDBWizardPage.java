/*
 * Builds a wizard page with a single read-only database choice; its title, description and label
 * text come from PropertiesManager keys. When the combo's selection changes, the listener stores
 * the text in dataBase and calls dialogChanged. dialogChanged checks that text and passes either
 * an error message or null to updateStatus. updateStatus sets the page's error message and marks
 * the page complete only when there is no message.
 */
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * MongoDBWizardPage.
 *
 */
public class MongoDBWizardPage extends WizardPage {

    /**
     * Text of the selected combo entry; null until the selection listener runs.
     */
    private String dataBase;
    /** Abstract module template. */
    private AbstractModuleTemplate module;

    /**
     * Constructor.
     * 
     * @param selection
     *            the selection
     * @param aModule
     *            the abstract module
     * 
     */
    public MongoDBWizardPage(final ISelection selection, final AbstractModuleTemplate aModule) {
        // Page name, which equals() compares.
        super("mongoDBWizardPage");
        setTitle(PropertiesManager.getProperty("mwp.title"));
        setDescription(PropertiesManager.getProperty("mwp.desc"));
        module = aModule;
    }

    @Override
    public void createControl(final Composite parent) {
        CanigoLog.logDebug(getClass().getName() + "#createControl");
        final Composite container = new Composite(parent, SWT.NULL);
        final GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        container.setLayout(layout);

        // Database selection
        Label label = new Label(container, SWT.NULL);
        label.setText(PropertiesManager.getProperty("mwp.database"));

        // READ_ONLY blocks free typing, so getText can only return one of the set items.
        final Combo combo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
        final String[] dataBases = {"MongoDB"};
        combo.setItems(dataBases);
        // Disabled, so the user cannot change the single MongoDB entry.
        combo.setEnabled(false);
        combo.setLayoutData(Utils.getNewGridData(1));
        combo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(final SelectionEvent e) {
                dataBase = combo.getText();
                dialogChanged();

            }
        });
        // Shows the first item; in SWT, select() does not notify selection listeners, so this line
        // does not reach dialogChanged.
        combo.select(0);

        // Registers the container as the page's control with the wizard.
        setControl(container);

    }

    /**
     * Notifies changes.
     */
    private void dialogChanged() {
        CanigoLog.logDebug(getClass().getName() + "#dialogChanged");
        // Null or empty text counts as missing; for example, "" shows the mwp.database.error text
        // and leaves the page incomplete.
        if ((dataBase == null) || (dataBase.length() == 0)) {
            updateStatus(PropertiesManager.getProperty("mwp.database.error"));
            return;
        }

        updateStatus(null);
    }

    /**
     * Update status.
     * 
     * @param message
     *            the message
     */
    private void updateStatus(final String message) {
        CanigoLog.logDebug(getClass().getName() + "#updateStatus");
        setErrorMessage(message);
        // A null message means the input is valid, so the page is marked complete.
        setPageComplete(message == null);
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof MongoDBWizardPage)) {
            return false;
        }
        final MongoDBWizardPage page = (MongoDBWizardPage) obj;
        // Compares by page name only, so any two pages built by this constructor are equal because
        // both use "mongoDBWizardPage".
        return getName().equals(page.getName());
    }
}
