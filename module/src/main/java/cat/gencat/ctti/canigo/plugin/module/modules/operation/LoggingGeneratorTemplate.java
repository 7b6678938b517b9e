package cat.gencat.ctti.canigo.plugin.module.modules.operation;

import cat.gencat.ctti.canigo.plugin.module.core.SettingsModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.util.HashMap;
import java.util.Map;

/**
 * Mòdul de logging: afegeix la seva dependència i la seva execució de tests a <i>pom.xml</i>.
 * No escriu cap fitxer.
 */
public class LoggingGeneratorTemplate extends SettingsModuleTemplate {

	/**
	 * La constructora.
	 * @param projectLocation Ruta hasta el proyecto.
	 * @throws ModuleException Cuando se produce un error.
	 */
	public LoggingGeneratorTemplate(final String projectLocation) throws ModuleException {
		this(projectLocation, new HashMap<String, Object>());
	}

	/**
	 * La constructora.
	 * @param projectLocation Ruta hasta el proyecto.
	 * @param properties Propiedades del módulo.
	 * @throws ModuleException Cuando se produce un error.
	 */
	public LoggingGeneratorTemplate(final String projectLocation, final Map<String, Object> properties)
	throws ModuleException {
		super(projectLocation, properties, "operation.logging");
		getProperties().put("groupName", "module.operation.name");
		getProperties().put("moduleName", "module.operation.logging.name");
	}
}
