package cat.gencat.ctti.canigo.plugin.module.core;

import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.util.HashMap;
import java.util.Map;

/**
 * A module whose coordinates and file place stand in the module settings under one prefix:
 * prefix.group.id, prefix.artifact.id, prefix.version and, for a module that writes a file,
 * prefix.directory and prefix.file.name (kept as the fileDirectory and fileName properties).
 * It writes no files unless a subclass says otherwise.
 */
public abstract class SettingsModuleTemplate extends AbstractModuleTemplate {

	private final String settingsPrefix;

	/**
	 * @param projectLocation folder of the project
	 * @param properties properties of the module
	 * @param settingsPrefix prefix of the module's keys in the module settings
	 * @throws ModuleException when the folder is not a framework project
	 */
	protected SettingsModuleTemplate(final String projectLocation, final Map<String, Object> properties,
			final String settingsPrefix) throws ModuleException {
		super(projectLocation, properties);
		this.settingsPrefix = settingsPrefix;
		getProperties().put("fileDirectory", PropertiesManager.getModuleProperty(settingsPrefix + ".directory"));
		getProperties().put("fileName", PropertiesManager.getModuleProperty(settingsPrefix + ".file.name"));
	}

	@Override
	protected Map<String, Boolean> filesGenerator() throws ModuleException {
		return new HashMap<String, Boolean>();
	}

	@Override
	protected void filesRemover() throws ModuleException {
	}

	/**
	 * Writes the module's file with the given text.
	 * @param text text of the file
	 * @param open whether the file opens in an editor
	 * @return the written file, as filesGenerator returns it
	 * @throws ModuleException when the file cannot be written
	 */
	protected final Map<String, Boolean> createModuleFile(final String text, final boolean open)
			throws ModuleException {
		final String fileDirectory = (String) getProperties().get("fileDirectory");
		final String fileName = (String) getProperties().get("fileName");
		createFile((String) getProperties().get("projectLocation"), fileDirectory, fileName, text);
		final Map<String, Boolean> map = new HashMap<String, Boolean>();
		map.put(fileDirectory + fileName, open);
		return map;
	}

	/**
	 * Deletes the module's file, and its directory when it is left empty.
	 * @throws ModuleException when the file cannot be deleted
	 */
	protected final void deleteModuleFile() throws ModuleException {
		final String projectLocation = (String) getProperties().get("projectLocation");
		final String fileDirectory = (String) getProperties().get("fileDirectory");
		deleteFile(projectLocation, fileDirectory, (String) getProperties().get("fileName"));
		deleteEmptyDirectory(projectLocation, fileDirectory);
	}

	@Override
	protected final String getGroupId() {
		return PropertiesManager.getModuleProperty(settingsPrefix + ".group.id");
	}

	@Override
	protected final String getArtifactId() {
		return PropertiesManager.getModuleProperty(settingsPrefix + ".artifact.id");
	}

	@Override
	protected final String getVersion() {
		return PropertiesManager.getModuleProperty(settingsPrefix + ".version");
	}
}
