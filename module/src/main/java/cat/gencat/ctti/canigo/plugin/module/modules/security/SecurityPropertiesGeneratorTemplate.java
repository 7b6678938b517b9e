package cat.gencat.ctti.canigo.plugin.module.modules.security;

import cat.gencat.ctti.canigo.plugin.generator.modules.security.AppCustomSecurityXmlTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.security.SecurityPropertiesTextGenerator;
import cat.gencat.ctti.canigo.plugin.module.core.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.module.core.SettingsModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.util.HashMap;
import java.util.Map;

/**
 * Mòdul de seguretat.
 * <li>Genera el fichero de configuración de seguridad de la aplicación con los proveedores de
 * autenticación elegidos (<b>BBDD</b>, <b>LDAP</b>, <b>ARXIU</b>, <b>saml</b>, <b>GICAR</b>) y la
 * autorización indicada.
 * <li>Genera el fichero de propiedades de seguridad con el uso de tokens <b>jwt</b>.
 * <li>Añade a <i>pom.xml</i> su dependencia y su ejecución de tests, que excluye la seguridad de
 * los tests base.
 */
public class SecurityPropertiesGeneratorTemplate extends SettingsModuleTemplate {

	private static final String FILE2_DIRECTORY = "file2Directory";

	private static final String FILE2_NAME = "file2Name";

	/**
	 * La constructora.
	 * @param projectLocation Ruta hasta el proyecto.
	 * @throws ModuleException Cuando se produce un error.
	 */
	public SecurityPropertiesGeneratorTemplate(final String projectLocation) throws ModuleException {
		this(projectLocation, new HashMap<String, Object>());
	}

	/**
	 * La constructora.
	 * @param projectLocation Ruta hasta el proyecto.
	 * @param properties Propiedades del módulo.
	 * @throws ModuleException Cuando se produce un error.
	 */
	public SecurityPropertiesGeneratorTemplate(final String projectLocation, final Map<String, Object> properties)
	throws ModuleException {
		super(projectLocation, properties, "security");
		getProperties().put("groupName", "module.security.name");
		getProperties().put("moduleName", "module.security.security.name");
		// Fichero de propiedades de seguridad; el de configuracion es el del modulo.
		getProperties().put(FILE2_DIRECTORY, PropertiesManager.getModuleProperty("security.directory2"));
		getProperties().put(FILE2_NAME, PropertiesManager.getModuleProperty("security.file2.name"));
	}

	/**
	 * A flag the page leaves unset, because its choice was not offered, counts as false.
	 */
	private Boolean flag(final String name) {
		return Boolean.TRUE.equals(getProperties().get(name));
	}

	@Override
	protected final Map<String, Boolean> filesGenerator() throws ModuleException {
		final String file2Directory = (String) getProperties().get(FILE2_DIRECTORY);
		final String file2Name = (String) getProperties().get(FILE2_NAME);
		final Map<String, Boolean> map = createModuleFile(new AppCustomSecurityXmlTextGenerator().generate(
				flag("BBDD"), flag("LDAP"), flag("ARXIU"), flag("saml"), flag("GICAR"),
				getProperties().get("authorization")), false);
		createFile((String) getProperties().get("projectLocation"), file2Directory, file2Name,
				new SecurityPropertiesTextGenerator().generate(flag("jwt")));
		map.put(file2Directory + file2Name, true);
		return map;
	}

	@Override
	protected final void filesRemover() throws ModuleException {
		final String projectLocation = (String) getProperties().get("projectLocation");
		final String file2Directory = (String) getProperties().get(FILE2_DIRECTORY);
		deleteModuleFile();
		deleteFile(projectLocation, file2Directory, (String) getProperties().get(FILE2_NAME));
		deleteEmptyDirectory(projectLocation, file2Directory);
	}
}
