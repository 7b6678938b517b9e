package cat.gencat.ctti.canigo.plugin.module.core;

import cat.gencat.ctti.canigo.plugin.maven.PomManager;
import cat.gencat.ctti.canigo.plugin.maven.exceptions.MavenException;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.maven.model.Dependency;
import org.apache.maven.model.Exclusion;

/**
 * A framework module that can be installed in, updated in and uninstalled from a project: the
 * files it writes and the entries it adds to the project's pom. Its properties hold
 * projectLocation, pomLocation, groupName, moduleName and the settings its wizard page stores.
 */
public abstract class AbstractModuleTemplate {

	/** Placeholder of the directory settings that stands for the project's group id as a path. */
	private static final String GROUP_ID_PLACEHOLDER = "{groupId}";

	/** Prefix that addMongoDBDependencyProperty takes off a settings key to name its pom property. */
	protected String versionPrefix = "";

	private final Map<String, Object> properties;

	/**
	 * @param projectLocation folder of the project
	 * @param properties properties of the module, kept and filled with the project's locations
	 * @throws ModuleException when the folder is not a framework project
	 */
	public AbstractModuleTemplate(final String projectLocation, final Map<String, Object> properties)
			throws ModuleException {
		try {
			PomManager.isCanigoProject(projectLocation);
		} catch (final MavenException e) {
			throw new ModuleException("module.core.not.canigo.project", e);
		}
		this.properties = properties;
		properties.put("projectLocation", projectLocation);
		properties.put("pomLocation", projectLocation + "/pom.xml");
	}

	/**
	 * Writes the module's files into the project.
	 * @return the written files, relative to the project, with true for those to open in an editor
	 * @throws ModuleException when a file cannot be written
	 */
	protected abstract Map<String, Boolean> filesGenerator() throws ModuleException;

	/**
	 * Removes the module's files from the project.
	 * @throws ModuleException when a file cannot be removed
	 */
	protected abstract void filesRemover() throws ModuleException;

	/** @return group id of the module's dependency */
	protected abstract String getGroupId() throws ModuleException;

	/** @return artifact id of the module's dependency */
	protected abstract String getArtifactId() throws ModuleException;

	/** @return version of the module's dependency */
	protected abstract String getVersion() throws ModuleException;

	/**
	 * @return the exclusions of the module's dependency, none by default
	 */
	protected List<Exclusion> addExclusions() throws ModuleException {
		return new ArrayList<Exclusion>();
	}

	/**
	 * Installs the module: writes its files and adds its pom entries.
	 * @return the written files, as filesGenerator returns them
	 * @throws ModuleException when a step fails
	 */
	public Map<String, Boolean> install() throws ModuleException {
		final Map<String, Boolean> files = filesGenerator();
		pomManagementAddModule();
		return files;
	}

	/**
	 * Uninstalls the module: removes its files and its pom entries.
	 * @throws ModuleException when a step fails
	 */
	public void uninstall() throws ModuleException {
		filesRemover();
		pomManagementDeleteModule();
	}

	/**
	 * Applies the module again with its current settings.
	 * @return the written files, as filesGenerator returns them
	 * @throws ModuleException when a step fails
	 */
	public Map<String, Boolean> update() throws ModuleException {
		uninstall();
		return install();
	}

	/**
	 * Adds the module's dependency, with its version as a pom property and its exclusions, and its
	 * test execution.
	 * @throws ModuleException when the pom cannot be changed
	 */
	protected void pomManagementAddModule() throws ModuleException {
		final String pomLocation = (String) properties.get("pomLocation");
		final Dependency dependency = getDependency();
		final String versionProperty = getArtifactId() + ".version";
		dependency.setVersion("${" + versionProperty + "}");
		dependency.setExclusions(addExclusions());
		try {
			PomManager.addDependency(pomLocation, dependency);
			PomManager.addProperty(pomLocation, versionProperty, getVersion());
			PomManager.addTestExecution(pomLocation, dependency);
		} catch (final MavenException e) {
			throw new ModuleException("module.core.install.error", e);
		}
	}

	/**
	 * Removes the module's test execution and its dependency.
	 * @throws ModuleException when the pom cannot be changed or lacks the dependency
	 */
	protected void pomManagementDeleteModule() throws ModuleException {
		final String pomLocation = (String) properties.get("pomLocation");
		final Dependency dependency = getDependency();
		try {
			PomManager.deleteTestExecution(pomLocation, dependency);
			PomManager.deleteDependency(pomLocation, dependency);
		} catch (final MavenException e) {
			throw new ModuleException("module.core.delete.error", e);
		}
	}

	/**
	 * @return whether the project's pom has the module's dependency
	 * @throws ModuleException when the pom cannot be read
	 */
	public boolean existsModuleInProject() throws ModuleException {
		try {
			return PomManager.existsModuleInProject((String) properties.get("pomLocation"), getDependency());
		} catch (final MavenException e) {
			throw new ModuleException(e);
		}
	}

	private Dependency getDependency() throws ModuleException {
		final Dependency dependency = new Dependency();
		dependency.setGroupId(getGroupId());
		dependency.setArtifactId(getArtifactId());
		return dependency;
	}

	/**
	 * Adds, for each settings key, its version as a pom property named after the key less
	 * versionPrefix.
	 * @param keys settings keys of the versions
	 * @throws ModuleException when the pom cannot be changed
	 */
	protected void addMongoDBDependencyProperty(final List<String> keys) throws ModuleException {
		try {
			for (final String key : keys) {
				PomManager.addProperty((String) properties.get("pomLocation"),
						key.substring(versionPrefix.length()), PropertiesManager.getModuleProperty(key));
			}
		} catch (final MavenException e) {
			throw new ModuleException("module.core.install.error", e);
		}
	}

	/**
	 * @param key settings key of a version
	 * @return the reference to the pom property addMongoDBDependencyProperty makes of it
	 */
	protected String decorateDependencyProperty(final String key) {
		return "${" + key.substring(versionPrefix.length()) + "}";
	}

	/**
	 * @return the group id the project's pom declares
	 * @throws ModuleException when the pom cannot be read
	 */
	protected String getGroupIdPOM() throws ModuleException {
		try {
			return PomManager.getGroupId((String) properties.get("pomLocation"));
		} catch (final Exception e) {
			throw new ModuleException(e);
		}
	}

	/**
	 * @param directory directory setting, which may hold the group id placeholder
	 * @return the directory with the placeholder replaced by the project's group id as a path
	 * @throws ModuleException when the pom cannot be read
	 */
	protected String replaceGroupIdToDirectory(final String directory) throws ModuleException {
		return directory.replace(GROUP_ID_PLACEHOLDER, getGroupIdPOM().replace('.', '/'));
	}

	/**
	 * Writes a file of the project, creating the directories it lacks.
	 * @param projectLocation folder of the project
	 * @param directory directory of the file, relative to the project, ending with a separator
	 * @param fileName name of the file
	 * @param text text of the file
	 * @throws ModuleException when the file cannot be written
	 */
	protected void createFile(final String projectLocation, final String directory, final String fileName,
			final String text) throws ModuleException {
		final File file = new File(projectLocation, directory + fileName);
		try {
			Files.createDirectories(file.getParentFile().toPath());
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (final IOException e) {
			throw new ModuleException("module.core.io.exception", e);
		}
	}

	/**
	 * Deletes a file of the project, if it is there.
	 * @param projectLocation folder of the project
	 * @param directory directory of the file, relative to the project, ending with a separator
	 * @param fileName name of the file
	 * @throws ModuleException when the file cannot be deleted
	 */
	protected void deleteFile(final String projectLocation, final String directory, final String fileName)
			throws ModuleException {
		try {
			Files.deleteIfExists(new File(projectLocation, directory + fileName).toPath());
		} catch (final IOException e) {
			throw new ModuleException("module.core.io.exception", e);
		}
	}

	/**
	 * Deletes a directory of the project when it is empty.
	 * @param projectLocation folder of the project
	 * @param directory directory, relative to the project
	 */
	protected void deleteEmptyDirectory(final String projectLocation, final String directory) {
		final File dir = new File(projectLocation, directory);
		final String[] children = dir.list();
		if (children != null && children.length == 0) {
			dir.delete();
		}
	}

	/**
	 * Deletes a directory of the project when it is empty, then each parent that becomes empty,
	 * up to the project folder, which stays.
	 * @param projectLocation folder of the project
	 * @param directory directory, relative to the project
	 */
	protected void deleteEmptyDirectoryRecursiveParent(final String projectLocation, final String directory) {
		final File project = new File(projectLocation).getAbsoluteFile();
		File dir = new File(project, directory);
		String[] children = dir.list();
		while (!dir.equals(project) && children != null && children.length == 0 && dir.delete()) {
			dir = dir.getParentFile();
			children = dir.list();
		}
	}

	/** @return the module's properties */
	public Map<String, Object> getProperties() {
		return properties;
	}

	/**
	 * @param key name of the property
	 * @param value its value
	 */
	public void addProperty(final String key, final Object value) {
		properties.put(key, value);
	}

	/** @return message key of the module's name */
	public String getModuleName() {
		return (String) properties.get("moduleName");
	}

	/** @return message key of the module's group */
	public String getGroupName() {
		return (String) properties.get("groupName");
	}
}
