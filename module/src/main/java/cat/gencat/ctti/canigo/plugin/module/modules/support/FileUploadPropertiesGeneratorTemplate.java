package cat.gencat.ctti.canigo.plugin.module.modules.support;

import cat.gencat.ctti.canigo.plugin.generator.modules.support.FileUploadPropertiesTextGenerator;
import cat.gencat.ctti.canigo.plugin.module.core.SettingsModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.util.HashMap;
import java.util.Map;

/**
 * Mòdul de pujada de fitxers.
 * <li>Genera el fichero de propiedades con el escaneo de los ficheros subidos que indica la propiedad <b>scanFiles</b>.
 * <li>Añade a <i>pom.xml</i> su dependencia y su ejecución de tests.
 */
public class FileUploadPropertiesGeneratorTemplate extends SettingsModuleTemplate {

	/**
	 * Si se escanean los ficheros subidos.
	 */
	public static final String SCAN_FILES = "scanFiles";

	/**
	 * La constructora.
	 * @param projectLocation Ruta hasta el proyecto.
	 * @throws ModuleException Cuando se produce un error.
	 */
	public FileUploadPropertiesGeneratorTemplate(final String projectLocation) throws ModuleException {
		this(projectLocation, new HashMap<String, Object>());
	}

	/**
	 * La constructora.
	 * @param projectLocation Ruta hasta el proyecto.
	 * @param properties Propiedades del módulo.
	 * @throws ModuleException Cuando se produce un error.
	 */
	public FileUploadPropertiesGeneratorTemplate(final String projectLocation, final Map<String, Object> properties)
	throws ModuleException {
		super(projectLocation, properties, "support.file.upload");
		getProperties().put("groupName", "module.support.name");
		getProperties().put("moduleName", "module.support.file.upload.name");
	}

	@Override
	protected final Map<String, Boolean> filesGenerator() throws ModuleException {
		return createModuleFile(new FileUploadPropertiesTextGenerator().generate(getProperties().get(SCAN_FILES)), true);
	}

	@Override
	protected final void filesRemover() throws ModuleException {
		deleteModuleFile();
	}
}
