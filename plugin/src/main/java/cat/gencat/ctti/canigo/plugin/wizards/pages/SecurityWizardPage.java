/*
 * An Eclipse wizard page where the user picks whether to use a JWT token, a security provider and
 * whether to use SAML, and each choice is written into the module template as boolean properties.
 * createControl builds three read-only combos. Each combo's listener stores its text in a field,
 * calls the matching select method to update the module and enable or disable the SAML combo, then
 * calls dialogChanged to validate. The jwt and provider fields are shared across listeners, so the
 * SAML combo's state depends on both. The page is complete only after a JWT choice and a provider
 * are set.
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

public class SecurityWizardPage extends WizardPage {
	
	private AbstractModuleTemplate module;
	/**
	 * Holds the combo's displayed text, compared later against the yes/no property values; it
	 * stays null until the first selection.
	 */
	private String jwt;
	private String provider;
	/**
	 * These combos are fields because listeners on other combos toggle their enabled state.
	 */
	private Combo comboProvider;
	private Combo comboSaml;
	private String saml;

	public SecurityWizardPage(ISelection selection, AbstractModuleTemplate module) {
		super("securityWizardPage");
		this.setTitle(PropertiesManager.getProperty("swp.title"));
		this.setDescription(PropertiesManager.getProperty("swp.desc"));
		this.module = module;
	}
	
	@Override
	public void createControl(Composite parent) {
		CanigoLog.logDebug(SecurityWizardPage.class + "#createControl");
		
		final Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Two columns put each label and its combo on one row.
		layout.numColumns = 2;
		
		Label label = new Label(container, SWT.NULL);
		label.setText(PropertiesManager.getProperty("swp.security.token"));
		
		final Combo combo = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		combo.setItems(new String[] {PropertiesManager.getProperty("swp.security.token.yes"),
									 PropertiesManager.getProperty("swp.security.token.no")});
		combo.setLayoutData(Utils.getNewGridData(1));
		combo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				jwt = combo.getText();
				comboProvider.setEnabled(true);
				selectJwt();
				dialogChanged();
			}
		});
		
		label = new Label(container, SWT.NULL);
		label.setText(PropertiesManager.getProperty("swp.security.provider"));
		
		comboProvider = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		// These literal names must match the strings tested in selectProvider exactly.
		comboProvider.setItems(new String[] {"ARXIU", "BBDD", "GICAR"});
		comboProvider.setLayoutData(Utils.getNewGridData(1));
		comboProvider.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				provider = comboProvider.getText();
				selectProvider();
				dialogChanged();
			}
		});
		
		label = new Label(container, SWT.NULL);
		label.setText(PropertiesManager.getProperty("swp.security.saml"));
		
		comboSaml = new Combo(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		// The SAML combo starts disabled and is enabled only when JWT is "yes" and the provider is
		// not GICAR.
		comboSaml.setEnabled(false);
		comboSaml.setItems(new String[] {PropertiesManager.getProperty("swp.security.token.yes"),
										 PropertiesManager.getProperty("swp.security.token.no")});
		comboSaml.setLayoutData(Utils.getNewGridData(1));
		comboSaml.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				saml = comboSaml.getText();
				selectSaml();
				dialogChanged();
			}
		});
		
		// Validating once at build time leaves the page incomplete with the JWT error, because jwt
		// is still null.
		this.dialogChanged();
		this.setControl(container);
	}
	
	/**
	 * Method that listens jwt selected.
	 */
	private void selectJwt() {
		// The text is matched against the localized yes/no values; if it matches neither, nothing
		// changes.
		if (jwt.equals(PropertiesManager.getProperty("swp.security.token.yes"))) {
			this.module.addProperty("jwt", true);
			
			// A provider not yet chosen (null) also enables SAML, since "GICAR".equals(null) is
			// false.
			if (!"GICAR".equals(this.provider))
				this.comboSaml.setEnabled(true);
		} else if (jwt.equals(PropertiesManager.getProperty("swp.security.token.no"))) {
			this.module.addProperty("jwt", false);
			this.comboSaml.setEnabled(false);
		}
	}
	
	/**
	 * Method that listens saml selected.
	 */
	private void selectSaml()  {
		if (saml.equals(PropertiesManager.getProperty("swp.security.token.yes"))) {
			this.module.addProperty("saml", true);
			
			// Clearing provider makes dialogChanged report the provider error, so the page stays
			// incomplete until a provider is chosen again.
			if ("GICAR".equals(this.provider))
				this.provider = null;
		} else if (saml.equals(PropertiesManager.getProperty("swp.security.token.no"))) {
			this.module.addProperty("saml", false);
		}
	}
	
	/**
	 * Method that listens provider selected.
	 */
	private void selectProvider() {
		// provider is non-null here because the only caller assigns it from the combo first. Each
		// branch sets one provider flag true and the other three, LDAP included, false.
		if (provider.equals("ARXIU")) {
			this.module.addProperty("ARXIU", true);
			this.module.addProperty("BBDD", false);
			this.module.addProperty("GICAR", false);
			this.module.addProperty("LDAP", false);
			
			if (jwt != null && jwt.equals(PropertiesManager.getProperty("swp.security.token.yes")))
				this.comboSaml.setEnabled(true);
		} else if (provider.equals("BBDD")) {
			this.module.addProperty("BBDD", true);
			this.module.addProperty("ARXIU", false);
			this.module.addProperty("GICAR", false);
			this.module.addProperty("LDAP", false);
			
			if (jwt != null && jwt.equals(PropertiesManager.getProperty("swp.security.token.yes")))
				this.comboSaml.setEnabled(true);
		} else if (provider.equals("GICAR")) {
			this.module.addProperty("GICAR", true);
			this.module.addProperty("ARXIU", false);
			this.module.addProperty("BBDD", false);
			this.module.addProperty("LDAP", false);
			
			// GICAR always disables SAML, whatever the JWT choice.
			this.comboSaml.setEnabled(false);
		}
	}
	
	/**
	 * Method used to check if dialog has been changed correctly.
	 */
	private void dialogChanged() {
		// Clearing first removes any earlier error before the checks run.
		this.updateStatus(null);
		CanigoLog.logDebug(SecurityWizardPage.class + "#dialogChanged");
		
		// JWT is checked before provider, so only the first missing choice is reported. For
		// example, with neither chosen, only the JWT message appears.
		if (this.jwt == null || this.jwt.length() == 0) {
			this.updateStatus(PropertiesManager.getProperty("swp.error.security.jwt"));
			return;
		} else {
			if (this.provider == null || this.provider.length() == 0) {
				this.updateStatus(PropertiesManager.getProperty("swp.error.security.provider"));
				return;
			}
		}
		this.updateStatus(null);
	}
	
	/**
	 * Method that updates status page.
	 * @param message The message to show in page.
	 */
	private void updateStatus(String message) {
		CanigoLog.logDebug(SecurityWizardPage.class + "#updateStatus");
		this.setErrorMessage(message);
		// The page counts as complete exactly when there is no error message.
		this.setPageComplete(message == null);
	}
	
	@Override
	public boolean equals(Object obj) {		
		if ((obj instanceof SecurityWizardPage) == false)
			return false;
		
		SecurityWizardPage page = (SecurityWizardPage) obj;		
		// Pages compare by name. The constructor always passes "securityWizardPage", so any two
		// instances of this page are equal.
		return this.getName().equals(page.getName());
	}
}
