package cat.gencat.ctti.canigo.plugin.module.modules.support;

import cat.gencat.ctti.canigo.plugin.generator.modules.support.MailPropertiesTextGenerator;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.util.HashMap;
import java.util.Map;

/**
 * Mòdul de correu.
 * <li>Genera el fichero de propiedades del servidor de correo.
 * <li>Añade a <i>pom.xml</i> su dependencia y su ejecución de tests.
 */
public class MailPropertiesGeneratorTemplate extends AbstractModuleTemplate {

	/**
	 * La constructora.
	 * @param projectLocation Ruta hasta el proyecto.
	 * @throws ModuleException Cuando se produce un error.
	 */
	public MailPropertiesGeneratorTemplate(final String projectLocation) throws ModuleException {
		this(projectLocation, new HashMap<String, Object>());
	}

	/**
	 * La constructora.
	 * @param projectLocation Ruta hasta el proyecto.
	 * @param properties Propiedades del módulo.
	 * @throws ModuleException Cuando se produce un error.
	 */
	public MailPropertiesGeneratorTemplate(final String projectLocation, final Map<String, Object> properties)
	throws ModuleException {
		super(projectLocation, properties);
		getProperties().put("groupName", "module.support.name");
		getProperties().put("moduleName", "module.support.mail.name");
		getProperties().put("fileDirectory", PropertiesManager.getModuleProperty("support.mail.directory"));
		getProperties().put("fileName", PropertiesManager.getModuleProperty("support.mail.file.name"));
	}

	@Override
	protected final Map<String, Boolean> filesGenerator() throws ModuleException {
		final String fileDirectory = (String) getProperties().get("fileDirectory");
		final String fileName = (String) getProperties().get("fileName");
		final String fileText = new MailPropertiesTextGenerator().generate();
		createFile((String) getProperties().get("projectLocation"), fileDirectory, fileName, fileText);
		final Map<String, Boolean> map = new HashMap<String, Boolean>();
		map.put(fileDirectory + fileName, true);
		return map;
	}

	@Override
	protected final void filesRemover() throws ModuleException {
		final String projectLocation = (String) getProperties().get("projectLocation");
		final String fileDirectory = (String) getProperties().get("fileDirectory");
		deleteFile(projectLocation, fileDirectory, (String) getProperties().get("fileName"));
		deleteEmptyDirectory(projectLocation, fileDirectory);
	}

	@Override
	protected final String getGroupId() {
		return PropertiesManager.getModuleProperty("support.mail.group.id");
	}

	@Override
	protected final String getArtifactId() {
		return PropertiesManager.getModuleProperty("support.mail.artifact.id");
	}

	@Override
	protected final String getVersion() {
		return PropertiesManager.getModuleProperty("support.mail.version");
	}
}
