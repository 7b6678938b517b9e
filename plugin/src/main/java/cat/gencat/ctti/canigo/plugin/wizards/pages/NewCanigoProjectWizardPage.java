/*
 * Collects the settings for a new framework project in two groups, general and Maven, validates
 * them after each change, and hands them out as a map of strings keyed by CreateMavenProject's
 * constants. Every text edit, checkbox toggle and combo choice ends in dialogChanged. That method
 * shows the message of the first failing check and marks the page complete only when no check
 * fails. Typing the project name copies it into the disabled artifact id field. While the default
 * location box is ticked, it also rewrites the location as the workspace root folder plus the
 * name. getHashMap and getProjectHandle read the widget fields directly, so they need
 * createControl to have run first, or those fields are still null.
 */
package cat.gencat.ctti.canigo.plugin.wizards.pages;

import cat.gencat.ctti.canigo.plugin.core.CanigoConstants;
import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.core.managers.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.core.utils.Utils;
import cat.gencat.ctti.canigo.plugin.maven.CreateMavenProject;

import java.io.File;
import java.util.HashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Page of the New project wizard: the project's name, location, archetype type, core version and
 * default language, and its Maven coordinates.
 */
public class NewCanigoProjectWizardPage extends WizardPage {

	/** A group id: dot separated Java identifiers. */
	private static final String GROUP_ID_PATTERN = "^[a-zA-Z_][a-zA-Z0-9_]*(\\.[a-zA-Z_][a-zA-Z0-9_]*)*$";

	/** A version: dot separated numbers, with an optional qualifier such as -SNAPSHOT. */
	private static final String VERSION_PATTERN = "^[0-9]+(\\.[0-9]+)*(-[a-zA-Z0-9]+)?$";

	/**
	 * Widget fields are null until createControl builds them, and dialogChanged dereferences every
	 * one of them.
	 */
	private Text projectName;
	/**
	 * While this box is ticked, location and browse are disabled and the location text is computed
	 * from the project name.
	 */
	private Button defaultLocation;
	private Text location;
	private Button browse;
	/**
	 * The three combos are read-only and newCombo preselects item 0, so a choice is present from
	 * the start.
	 */
	private Combo archetypeType;
	private Combo coreVersion;
	private Combo defaultLanguage;
	/**
	 * Mirrors the project name and is disabled, so the artifact id handed to getHashMap is always
	 * the name as typed.
	 */
	private Text artifactId;
	private Text groupId;
	private Text version;

	/**
	 * Constructor.
	 * @param selection selection
	 */
	public NewCanigoProjectWizardPage(final ISelection selection) {
		super(CanigoConstants.NCPWP_NAME);
		setTitle(PropertiesManager.getProperty(CanigoConstants.NCPWP_TITLE));
		setDescription(PropertiesManager.getProperty(CanigoConstants.NCPWP_DESC));
	}

	/**
	 * Creates the general and the Maven groups.
	 * @param parent parent
	 */
	public void createControl(final Composite parent) {
		CanigoLog.logDebug(NewCanigoProjectWizardPage.class + "#createControl");
		final Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout());
		final ModifyListener modifyListener = new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				dialogChanged();
			}
		};

		final Group general = newGroup(container, CanigoConstants.NCPWP_GROUP_GENERAL);
		newLabel(general, PropertiesManager.getProperty(CanigoConstants.NCPWP_LABEL_PROJECT_NAME));
		projectName = newText(general, "", 2);
		defaultLocation = new Button(general, SWT.CHECK);
		defaultLocation.setText(PropertiesManager.getProperty(CanigoConstants.NCPWP_LABEL_DEFAULT_LOCATION));
		defaultLocation.setLayoutData(Utils.getNewGridData(3));
		defaultLocation.setSelection(true);
		newLabel(general, PropertiesManager.getProperty(CanigoConstants.NCPWP_LABEL_LOCATION));
		location = newText(general, "", 1);
		location.setEnabled(false);
		browse = new Button(general, SWT.PUSH);
		browse.setText(PropertiesManager.getProperty(CanigoConstants.NCPWP_BUTTON_BROWSE));
		browse.setEnabled(false);
		// Item order matters: getHashMap treats index 1 as the REST archetype and any other index
		// as the plain one.
		archetypeType = newCombo(general, CanigoConstants.NCPWP_LABEL_ARCHETYPE_TYPE, new String[] {
				PropertiesManager.getProperty(CanigoConstants.NCPWP_COMBO_ARCHETYPE_TYPE_JSF),
				PropertiesManager.getProperty(CanigoConstants.NCPWP_COMBO_ARCHETYPE_TYPE_REST) });
		coreVersion = newCombo(general, CanigoConstants.NCPWP_LABEL_CANIGO_CORE_VERSION,
				new String[] { CanigoConstants.NCPWP_CANIGO_CORE_VERSION_3_6 });
		// Index 0 maps to the Catalan language code in getHashMap; any other index maps to the
		// Spanish one.
		defaultLanguage = newCombo(general, CanigoConstants.NCPWP_LABEL_PROJECT_DEFAULT_LANGUAGE, new String[] {
				PropertiesManager.getProperty(CanigoConstants.NCPWP_PROJECT_LANGUAGE_CATALAN),
				PropertiesManager.getProperty(CanigoConstants.NCPWP_PROJECT_LANGUAGE_CASTELLANO) });

		final Group maven = newGroup(container, CanigoConstants.NCPWP_GROUP_MAVEN);
		newLabel(maven, CanigoConstants.NCPWP_LABEL_MAVEN_ARTIFACT_ID);
		// The artifact id is the project name.
		artifactId = newText(maven, "", 2);
		artifactId.setEnabled(false);
		newLabel(maven, CanigoConstants.NCPWP_LABEL_MAVEN_GROUP_ID);
		groupId = newText(maven, CanigoConstants.NCPWP_DEFAULT_MAVEN_GROUP_ID, 2);
		newLabel(maven, CanigoConstants.NCPWP_LABEL_MAVEN_VERSION);
		version = newText(maven, CanigoConstants.NCPWP_DEFAULT_MAVEN_VERSION, 2);

		// Listeners are attached only after the last widget exists, because each path leads to
		// dialogChanged, which reads every field.
		projectName.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				artifactId.setText(projectName.getText());
				// Changing the name also moves the default location; that call validates, so no
				// separate dialogChanged is needed here.
				updateDefaultLocation();
			}
		});
		// Unticking keeps the last computed path in the location field as a starting point, since
		// updateDefaultLocation writes only while ticked.
		defaultLocation.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				location.setEnabled(!defaultLocation.getSelection());
				browse.setEnabled(!defaultLocation.getSelection());
				updateDefaultLocation();
			}
		});
		browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				final DirectoryDialog dialog = new DirectoryDialog(getShell());
				dialog.setText(PropertiesManager.getProperty(CanigoConstants.NCPWP_DIALOG_TITLE));
				dialog.setMessage(PropertiesManager.getProperty(CanigoConstants.NCPWP_DIALOG_DESC));
				// open returns null when the dialog is cancelled, so the location is left as it
				// was; setting it fires the location modify listener and revalidates.
				final String directory = dialog.open();
				if (directory != null) {
					location.setText(directory);
				}
			}
		});
		location.addModifyListener(modifyListener);
		groupId.addModifyListener(modifyListener);
		version.addModifyListener(modifyListener);
		// With an empty name the location becomes the workspace root folder itself, and validation
		// stops at the empty project name, so the page opens incomplete.
		updateDefaultLocation();
		dialogChanged();
		setControl(container);
	}

	/**
	 * Groups use a three-column grid: a label plus a field spanning two columns fills one row. The
	 * key is looked up in PropertiesManager.
	 */
	private Group newGroup(final Composite parent, final String key) {
		final Group group = new Group(parent, SWT.NULL);
		group.setText(PropertiesManager.getProperty(key));
		group.setLayout(new GridLayout(3, false));
		group.setLayoutData(Utils.getNewGridData(1));
		return group;
	}

	/**
	 * The text is shown as given, not looked up as a property key.
	 */
	private void newLabel(final Composite parent, final String text) {
		final Label label = new Label(parent, SWT.NULL);
		label.setText(text);
	}

	private Text newText(final Composite parent, final String text, final int span) {
		final Text field = new Text(parent, SWT.BORDER | SWT.SINGLE);
		field.setText(text);
		field.setLayoutData(Utils.getNewGridData(span));
		return field;
	}

	/**
	 * Adds the combo's label, looked up by key, then the combo spanning two columns with item 0
	 * selected; each choice revalidates the page.
	 */
	private Combo newCombo(final Composite parent, final String labelKey, final String[] items) {
		newLabel(parent, PropertiesManager.getProperty(labelKey));
		final Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		combo.setItems(items);
		combo.select(0);
		combo.setLayoutData(Utils.getNewGridData(2));
		combo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				dialogChanged();
			}
		});
		return combo;
	}

	/**
	 * While the default location is chosen, the project goes into the workspace folder.
	 */
	private void updateDefaultLocation() {
		// Example: workspace root /ws and name app give /ws/app. Setting the text also fires the
		// location modify listener, so dialogChanged runs once from there and once below.
		if (defaultLocation.getSelection()) {
			location.setText(new File(ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile(),
					projectName.getText()).getPath());
		}
		dialogChanged();
	}

	/**
	 * Shows the message of the first wrong field; the page is complete when all are right.
	 */
	private void dialogChanged() {
		// Checks run in field order and stop at the first failure. A missing name therefore hides
		// every later error, and only a page passing all eleven checks becomes complete.
		CanigoLog.logDebug(NewCanigoProjectWizardPage.class + "#dialogChanged");
		if (projectName.getText().length() == 0) {
			updateStatus(PropertiesManager.getProperty(CanigoConstants.NCPWP_ERROR_PROJECT_NAME));
		} else if (!Utils.isValidProjectName(projectName.getText())) {
			updateStatus(PropertiesManager.getProperty(CanigoConstants.NCPWP_ERROR_PROJECT_NAME_KO));
		} else if (location.getText().length() == 0) {
			updateStatus(PropertiesManager.getProperty(CanigoConstants.NCPWP_ERROR_LOCATION));
		} else if (!Utils.isUniqueProjectNameInLocation(location.getText())) {
			updateStatus(PropertiesManager.getProperty(CanigoConstants.NCPWP_ERROR_ALREADY_EXIST));
		} else if (archetypeType.getSelectionIndex() < 0) {
			updateStatus(PropertiesManager.getProperty(CanigoConstants.NCPWP_ERROR_PROJECT_TYPE));
		} else if (coreVersion.getSelectionIndex() < 0) {
			updateStatus(PropertiesManager.getProperty(CanigoConstants.NCPWP_ERROR_PROJECT_VERSION));
		} else if (defaultLanguage.getSelectionIndex() < 0) {
			updateStatus(PropertiesManager.getProperty(CanigoConstants.NCPWP_ERROR_PROJECT_DEFAULT_LANGUAGE));
		} else if (groupId.getText().length() == 0) {
			updateStatus(PropertiesManager.getProperty(CanigoConstants.NCPWP_ERROR_MAVEN_GROUP_ID));
		} else if (!groupId.getText().matches(GROUP_ID_PATTERN)) {
			updateStatus(PropertiesManager.getProperty(CanigoConstants.NCPWP_ERROR_MAVEN_GROUP_ID_KO));
		} else if (version.getText().length() == 0) {
			updateStatus(PropertiesManager.getProperty(CanigoConstants.NCPWP_ERROR_MAVEN_VERSION));
		} else if (!version.getText().matches(VERSION_PATTERN)) {
			updateStatus(PropertiesManager.getProperty(CanigoConstants.NCPWP_ERROR_MAVEN_VERSION_KO));
		} else {
			updateStatus(null);
		}
	}

	/**
	 * Ensures that message is set.
	 * @param message message
	 */
	private void updateStatus(final String message) {
		// A null message clears the error line and completes the page; any other message shows and
		// blocks it.
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	/**
	 * @return the workspace project of the page's name
	 */
	public IProject getProjectHandle() {
		// Eclipse returns a handle whether or not a project of that name exists yet.
		return ResourcesPlugin.getWorkspace().getRoot().getProject(projectName.getText());
	}

	/**
	 * @return the values of the page, by the keys CreateMavenProject reads
	 */
	public HashMap<String, String> getHashMap() {
		// The second archetype item selects REST, which appends the REST suffix to the archetype
		// artifact id. Archetype group and version are constants, not read from the page.
		final boolean rest = archetypeType.getSelectionIndex() == 1;
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put(CreateMavenProject.PROJECT_NAME, projectName.getText());
		map.put(CreateMavenProject.LOCATION, location.getText());
		map.put(CreateMavenProject.ARCHETYPE_GROUP_ID, CanigoConstants.NCPWP_DEFAULT_ARCHETYPE_GROUP);
		map.put(CreateMavenProject.ARCHETYPE_ARTIFACT_ID, CanigoConstants.NCPWP_DEFAULT_ARCHETYPE_ARTIFACT
				+ (rest ? CanigoConstants.NCPWP_ARCHETYPE_ARTIFACT_REST : ""));
		map.put(CreateMavenProject.ARCHETYPE_VERSION, CanigoConstants.NCPWP_DEFAULT_ARCHETYPE_VERSION);
		map.put(CreateMavenProject.GROUP_ID, groupId.getText());
		map.put(CreateMavenProject.ARTIFACT_ID, artifactId.getText());
		map.put(CreateMavenProject.VERSION, version.getText());
		map.put(CreateMavenProject.DEFAULT_LANGUAGE, defaultLanguage.getSelectionIndex() == 0
				? CanigoConstants.NCPWP_PROJECT_DEFAULT_LANGUAGE_CA : CanigoConstants.NCPWP_PROJECT_DEFAULT_LANGUAGE_ES);
		// The core version value is a constant rather than read from the combo, which offers a
		// single item.
		map.put(CreateMavenProject.CORE_VERSION, CanigoConstants.NCPWP_CANIGO_CORE_VERSION_3_6_VALUE);
		// The JSF version entry is put for both archetype types.
		map.put(CreateMavenProject.JSF_VERSION, CanigoConstants.NCPWP_ARCHETYPE_ARTIFACT_JSF_VERSION);
		return map;
	}
}
