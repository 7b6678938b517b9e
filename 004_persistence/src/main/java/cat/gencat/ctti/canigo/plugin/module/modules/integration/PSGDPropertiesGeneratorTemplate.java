package cat.gencat.ctti.canigo.plugin.module.modules.integration;

import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.util.HashMap;
import java.util.Map;

/**
 * Mòdul d'integració amb PSGD: afegeix la seva dependència i la seva execució de tests a <i>pom.xml</i>.
 * No escriu cap fitxer.
 */
public class PSGDPropertiesGeneratorTemplate extends AbstractModuleTemplate {

	/**
	 * La constructora.
	 * @param projectLocation Ruta hasta el proyecto.
	 * @throws ModuleException Cuando se produce un error.
	 */
	public PSGDPropertiesGeneratorTemplate(final String projectLocation) throws ModuleException {
		this(projectLocation, new HashMap<String, Object>());
	}

	/**
	 * La constructora.
	 * @param projectLocation Ruta hasta el proyecto.
	 * @param properties Propiedades del módulo.
	 * @throws ModuleException Cuando se produce un error.
	 */
	public PSGDPropertiesGeneratorTemplate(final String projectLocation, final Map<String, Object> properties)
	throws ModuleException {
		super(projectLocation, properties);
		getProperties().put("groupName", "module.integration.name");
		getProperties().put("moduleName", "module.integration.psgd.name");
	}

	@Override
	protected final Map<String, Boolean> filesGenerator() {
		return new HashMap<String, Boolean>();
	}

	@Override
	protected final void filesRemover() {
	}

	@Override
	protected final String getGroupId() {
		return PropertiesManager.getModuleProperty("integration.psgd.group.id");
	}

	@Override
	protected final String getArtifactId() {
		return PropertiesManager.getModuleProperty("integration.psgd.artifact.id");
	}

	@Override
	protected final String getVersion() {
		return PropertiesManager.getModuleProperty("integration.psgd.version");
	}
}
