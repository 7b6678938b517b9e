package cat.gencat.ctti.canigo.plugin.module.modules.support;

import cat.gencat.ctti.canigo.plugin.generator.modules.support.MailPropertiesTextGenerator;
import cat.gencat.ctti.canigo.plugin.module.core.SettingsModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.util.HashMap;
import java.util.Map;

/**
 * Mòdul de correu.
 * <li>Genera el fichero de propiedades del servidor de correo.
 * <li>Añade a <i>pom.xml</i> su dependencia y su ejecución de tests.
 */
public class MailPropertiesGeneratorTemplate extends SettingsModuleTemplate {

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
		super(projectLocation, properties, "support.mail");
		getProperties().put("groupName", "module.support.name");
		getProperties().put("moduleName", "module.support.mail.name");
	}

	@Override
	protected final Map<String, Boolean> filesGenerator() throws ModuleException {
		return createModuleFile(new MailPropertiesTextGenerator().generate(), true);
	}

	@Override
	protected final void filesRemover() throws ModuleException {
		deleteModuleFile();
	}
}
