/*
 * Collects the database product and access mode for the JPA module through two read-only combos
 * and writes the derived settings into the module's properties. Choosing a database runs
 * selectDataBase, which stores database, dialect, driverClass and isH2, and choosing an access
 * mode stores isJNDI. Both listeners then call dialogChanged, which keeps the page incomplete
 * until a database is chosen and, for any database other than H2, an access mode as well. The
 * database listener uses comboAccess, which createControl assigns only further down.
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
 * JPA WizardElement Page.
 */
public class JpaWizardPage extends WizardPage {

	/** Database. */
	private String dataBase;
	/** Access database. */
	private String access;
	/** Combo. */
	private Combo comboAccess;
	/** Abstract Module Template. */
	private AbstractModuleTemplate module;
	/**
	 * Constructor.
	 * @param selection selection
	 * @param module module
	 */
	public JpaWizardPage(final ISelection selection, final AbstractModuleTemplate module) {
		// This page name is what equals compares, so FactoryWizard's lookup treats any two
		// JpaWizardPage instances as the same page.
		super("hibernateWizardPage");
		setTitle(PropertiesManager.getProperty("jwp.title"));
		setDescription(PropertiesManager.getProperty("jwp.desc"));
		this.module = module;
	}

	/**
	 * Creates the database and access combos.
	 * @see IDialogPage#createControl(Composite)
	 * @param parent parent
	 */
	
	public void createControl(final Composite parent) {
		CanigoLog.logDebug(JpaWizardPage.class + "#createControl");
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		// Two columns place each label beside its combo.
		layout.numColumns = 2;
		container.setLayout(layout);
		Label label = new Label(container, SWT.NULL);
		label.setText(PropertiesManager.getProperty("jwp.database"));
		final Combo combo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		// These strings are matched exactly in selectDataBase and dialogChanged, so an item
		// renamed here alone stores no settings.
		combo.setItems(new String[]{"Oracle 8i", "Oracle 9i", "Oracle 10g", "MySQL 5", "MySQL < 5", "H2", "PostgreSQL"});
		combo.setLayoutData(Utils.getNewGridData(1));
		combo.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(final SelectionEvent event) {
				dataBase = combo.getText();
				// setItems clears the access choice, so the access field is cleared with it; isJNDI
				// is set again when another database needs an access choice.
				if (dataBase.equals("H2")) {
					comboAccess.setItems(new String[]{"JNDI", "JDBC"});
					// Because access is cleared, going from H2 back to, say, Oracle 10g leaves the
					// page incomplete until an access mode is chosen again.
					access = null;
					comboAccess.setEnabled(false);
				} else {
					comboAccess.setEnabled(true);
				}
				// Properties are written before validation, so they change even while the page is
				// still incomplete.
				selectDataBase();
				dialogChanged();
			}			
		});
		label = new Label(container, SWT.NULL);
		label.setText(PropertiesManager.getProperty("jwp.database.access"));
		comboAccess = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		comboAccess.setItems(new String[]{"JNDI", "JDBC"});
		comboAccess.setLayoutData(Utils.getNewGridData(1));
		comboAccess.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(final SelectionEvent event) {
				access = comboAccess.getText();
				// The read-only combo offers only JNDI and JDBC, so anything other than JNDI means
				// JDBC and stores FALSE.
				if (access.equals("JNDI")) {
					module.addProperty("isJNDI", Boolean.TRUE);
				} else {
					module.addProperty("isJNDI", Boolean.FALSE);					
				}
				dialogChanged();
			}			
		});
		// With no database chosen yet, this first call shows the database error and marks the page
		// incomplete.
		dialogChanged();
		setControl(container);
	}
	
	/**
	 * Selects data base.
	 */
	private void selectDataBase() {
		// isH2 is reset first so that switching from H2 to PostgreSQL clears it; only the H2
		// branch sets it back to TRUE.
		module.addProperty("isH2", Boolean.FALSE);
		if (dataBase.equals("Oracle 8i")) {	
			module.addProperty("database", "ORACLE");
			module.addProperty("dialect", "org.hibernate.dialect.Oracle8iDialect");
			module.addProperty("driverClass", "oracle.jdbc.driver.OracleDriver");
		} else if (dataBase.equals("Oracle 9i")) {		
			module.addProperty("database", "ORACLE");
			module.addProperty("dialect", "org.hibernate.dialect.Oracle9iDialect");
			module.addProperty("driverClass", "oracle.jdbc.driver.OracleDriver");
		} else if (dataBase.equals("Oracle 10g")) {		
			module.addProperty("database", "ORACLE");
			module.addProperty("dialect", "org.hibernate.dialect.Oracle10gDialect");
			module.addProperty("driverClass", "oracle.jdbc.driver.OracleDriver");
		} else if (dataBase.equals("MySQL 5")) {
			module.addProperty("database", "MYSQL");
			module.addProperty("dialect", "org.hibernate.dialect.MySQL5Dialect");
			module.addProperty("driverClass", "com.mysql.cj.jdbc.Driver");
		} else if (dataBase.equals("MySQL < 5")) {
			module.addProperty("database", "MYSQL");
			module.addProperty("dialect", "org.hibernate.dialect.MySQLDialect");
			module.addProperty("driverClass", "com.mysql.cj.jdbc.Driver");
		} else if (dataBase.equals("PostgreSQL")) {
			module.addProperty("database", "POSTGRESQL");
			module.addProperty("dialect", "org.hibernate.dialect.PostgreSQLDialect");
			module.addProperty("driverClass", "org.postgresql.Driver");
		} else if (dataBase.equals("H2")) {
			module.addProperty("database", "H2");
			module.addProperty("dialect", "org.hibernate.dialect.H2Dialect");
			module.addProperty("driverClass", "org.h2.Driver");
			module.addProperty("isH2", Boolean.TRUE);
		}
	}	
	
	/**
	 * Called on return when it presses a button.
	 */
	private void dialogChanged() {
		CanigoLog.logDebug(JpaWizardPage.class + "#dialogChanged");
		// An empty or missing database choice is checked first, so its error wins over the access
		// error.
		if (dataBase == null || dataBase.length() == 0) {
			updateStatus(PropertiesManager.getProperty("jwp.database.error"));
			return;
		}
		// Example: MySQL 5 with no access shows the access error, while H2 with no access passes
		// to completion.
		if (!dataBase.equals("H2") && (access == null || access.length() == 0)) {
			updateStatus(PropertiesManager.getProperty("jwp.database.access.error"));
			return;
		}
		updateStatus(null);
	}

	/**
	 * Ensures that message is set.
	 * @param message message
	 */
	private void updateStatus(final String message) {
		CanigoLog.logDebug(JpaWizardPage.class + "#updateStatus");
		setErrorMessage(message);
		// Only a null message marks the page complete, so every error message also blocks Finish.
		setPageComplete(message == null);
	}

	/**
	 * Comparator.
	 * @see java.lang.Object#equals(java.lang.Object)
	 * @param obj object
	 * @return Boolean, true if the object belongs to the same class and has the same name, false otherwise
	 */
	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof JpaWizardPage)) {
			return false;
		}
		JpaWizardPage page = (JpaWizardPage) obj;
		// Equality ignores the module and the chosen values, so it matches on the page name alone.
		return this.getName().equals(page.getName());
	}
	
}
