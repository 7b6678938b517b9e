package cat.gencat.ctti.canigo.plugin.module.modules.operation;

import cat.gencat.ctti.canigo.plugin.generator.modules.operation.InstrumentationXmlTextGenerator;
import cat.gencat.ctti.canigo.plugin.module.core.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.module.core.SettingsModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Mòdul d'instrumentació.
 * <li>Genera el fichero de configuración de la instrumentación con un bloque por cada módulo de
 * la lista <b>modulesNameList</b>.
 * <li>Añade a <i>pom.xml</i> su dependencia y su ejecución de tests.
 */
public class InstrumentationXmlGeneratorTemplate extends SettingsModuleTemplate {

	/**
	 * Claves de nombre de los módulos que se instrumentan.
	 */
	public static final String MODULES_NAME_LIST = "modulesNameList";

	/** The first pointcut of a module's block, which tells the block apart in the file. */
	private static final Pattern POINTCUT = Pattern.compile("<aop:pointcut id=\"[^\"]+\"");

	/**
	 * La constructora.
	 * @param projectLocation Ruta hasta el proyecto.
	 * @throws ModuleException Cuando se produce un error.
	 */
	public InstrumentationXmlGeneratorTemplate(final String projectLocation) throws ModuleException {
		this(projectLocation, new HashMap<String, Object>());
	}

	/**
	 * La constructora.
	 * @param projectLocation Ruta hasta el proyecto.
	 * @param properties Propiedades del módulo.
	 * @throws ModuleException Cuando se produce un error.
	 */
	public InstrumentationXmlGeneratorTemplate(final String projectLocation, final Map<String, Object> properties)
	throws ModuleException {
		super(projectLocation, properties, "operation.instrumentation");
		getProperties().put("groupName", "module.operation.name");
		getProperties().put("moduleName", "module.operation.instrumentation.name");
	}

	/**
	 * @return the names of the modules whose blocks stand in the project's instrumentation file,
	 * empty when the file is not there
	 * @throws ModuleException when the file cannot be read
	 */
	public List<String> getInstrumentedModules() throws ModuleException {
		final List<String> modules = new ArrayList<String>();
		final File file = new File((String) getProperties().get("projectLocation"),
				(String) getProperties().get("fileDirectory") + getProperties().get("fileName"));
		if (!file.exists()) {
			return modules;
		}
		final String text;
		try {
			text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (final IOException e) {
			throw new ModuleException("module.core.io.exception", e);
		}
		final InstrumentationXmlTextGenerator generator = new InstrumentationXmlTextGenerator();
		for (final String moduleName : PropertiesManager.getModuleProperty("operation.instrumentation.modules")
				.split(",")) {
			final Matcher block = POINTCUT.matcher(
					generator.generate(new ArrayList<String>(Arrays.asList(moduleName))));
			if (block.find() && text.contains(block.group())) {
				modules.add(moduleName);
			}
		}
		return modules;
	}

	@Override
	protected final Map<String, Boolean> filesGenerator() throws ModuleException {
		return createModuleFile(new InstrumentationXmlTextGenerator().generate(getProperties().get(MODULES_NAME_LIST)),
				false);
	}

	@Override
	protected final void filesRemover() throws ModuleException {
		deleteModuleFile();
	}
}
