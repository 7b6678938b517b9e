package cat.gencat.ctti.canigo.plugin.maven;

import cat.gencat.ctti.canigo.plugin.maven.exceptions.MavenException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.apache.maven.model.Build;
import org.apache.maven.model.Dependency;
import org.apache.maven.model.Model;
import org.apache.maven.model.Plugin;
import org.apache.maven.model.PluginContainer;
import org.apache.maven.model.PluginExecution;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;
import org.apache.maven.model.io.xpp3.MavenXpp3Writer;
import org.codehaus.plexus.util.xml.Xpp3Dom;
import org.codehaus.plexus.util.xml.pull.XmlPullParserException;

/**
* 
* Contiene los métodos necesarios para gestionar los POM's
*
*/
public final class PomManager {

	/**
	 * Appended directly to the project location, so "/work/app" gives "/work/app/pom.xml"; a
	 * trailing separator would be doubled.
	 */
	private final static String RELATIVE_POM_LOCATION = "/pom.xml";

	/** Artifact id del módulo core */
	public static final String CANIGO_CORE_ARTIFACT_ID = "canigo.core";

	/** Group id del módulo core */
	public static final String CANIGO_CORE_GROUP_ID = "cat.gencat.ctti";

	/** Version del modulo core a compilar */
	public static final String CANIGO_CORE_VERSION = "canigo.core.version";
	
	/** Artifact id del módulo jsf */
	private static final String JSF_ARTIFACT_ID = "canigo.web.jsf";

	/** Group id del módulo jsf */
	private static final String JSF_GROUP_ID = "cat.gencat.ctti";
	
	/** Version del modulo jsf a compilar */
	private static final String JSF_VERSION = "canigo.web.jsf.version";
	
	/** Artifact id del módulo rs */
	private static final String REST_ARTIFACT_ID = "canigo.web.rs";

	/** Group id del módulo rs */
	private static final String REST_GROUP_ID = "cat.gencat.ctti";
	
	/** Artifact id del módulo struts */
	private static final String STRUTS_ARTIFACT_ID = "canigo.web.struts";

	/** Group id del módulo struts */
	private static final String STRUTS_GROUP_ID = "cat.gencat.ctti";
	
	/** Version del modulo struts a compilar */
	private static final String STRUTS_VERSION = "canigo.web.struts.version";
	
	/** Propiedad nombre artefacto canigo core **/
	public static final String CANIGO_CORE = "canigoCore";
	
	/** Propiedad tipo de aplicación **/
	public static final String  APPLICATION_TYPE = "applicationType";
	
	private static final String MAVEN_SUREFIRE_PLUGIN = "org.apache.maven.plugins:maven-surefire-plugin";
	
	private static final String BASE_TEST = "base-test";
	
	private static final String MODULE_CORE_ID = "cat.gencat.ctti:canigo.core";
	private static final String MODULE_RS_ID = "cat.gencat.ctti:canigo.web.rs";
	private static final String MODULE_JPA_ID = "cat.gencat.ctti:canigo.persistence.jpa";
	private static final String MODULE_SECURITY_ID = "cat.gencat.ctti:canigo.security";
	
	private static final String MVN_TAG_CONFIGURATION = "configuration";
	private static final String MVN_TAG_DEPENDENCIES2SCAN = "dependenciesToScan";
	private static final String MVN_TAG_DEPENDENCY = "dependency";
	private static final String MVN_TAG_EXCLUDES = "excludes";
	private static final String MVN_TAG_EXCLUDE = "exclude";
	private static final String MVN_TAG_CLASSPATH_DEPENDENCY_EXCLUDES = "classpathDependencyExcludes";
	private static final String MVN_TAG_CLASSPATH_DEPENDENCY_EXCLUDES_ITEM = "classpathDependencyExcludes";
	private static final String MVN_TAG_PROCESSOR = "processor";
	private static final String MVN_TAG_OUTPUT_DIRECTORY = "outputDirectory";
	
	private static final String APT_MAVEN_PLUGIN_GROUP_ID = "com.mysema.maven";
	private static final String APT_MAVEN_PLUGIN_ARTIFACT_ID = "apt-maven-plugin";
	private static final String APT_MAVEN_PLUGIN_VERSION = "1.1.3";
	private static final String APT_MAVEN_PLUGIN_GOAL = "process";
	
	/**
	 * Constructor por defecto
	 */
	private PomManager() {
		
	}

	/**
	 * Añade la dependencia al core al proyecto
	 * @param projectLocation Localización del proyecto
	 * @throws MavenException 
	 * */
	public static void addCanigoCoreDependency(String projectLocation, String propertyCanigoCoreVersion) throws MavenException{
		// project core location
		String pomLocation = projectLocation + RELATIVE_POM_LOCATION; 
		// add canigo core dependency to pom
		Dependency dependency = new Dependency();
		dependency.setArtifactId(CANIGO_CORE_ARTIFACT_ID);
		dependency.setGroupId(CANIGO_CORE_GROUP_ID);
		// The version is a property reference; it resolves only because the matching property is
		// written right after. Each step rereads and rewrites the POM.
		dependency.setVersion("${" + CANIGO_CORE_VERSION + "}");
		// Throws on an existing core dependency, which also skips the property update below.
		PomManager.addDependency(pomLocation, dependency);
		// add canigo core version property
		PomManager.addProperty(pomLocation, CANIGO_CORE_VERSION, propertyCanigoCoreVersion);
	}
	
	/**
	 * Añade la dependencia al jsf al proyecto
	 * @param projectLocation Localización del proyecto
	 * @throws MavenException 
	 * */
	public static void addJsfDependency(String projectLocation, String propertyJsfVersion) throws MavenException{
		// project jsf location
		String pomLocation = projectLocation + RELATIVE_POM_LOCATION; 
		// add canigo jsf dependency to pom
		Dependency dependency = new Dependency();
		dependency.setArtifactId(JSF_ARTIFACT_ID);
		dependency.setGroupId(JSF_GROUP_ID);
		dependency.setVersion( "${" + JSF_VERSION + "}");
		PomManager.addDependency(pomLocation, dependency);
		// add canigo jsf version property
		PomManager.addProperty(pomLocation, JSF_VERSION, propertyJsfVersion);
	}
	
	/**
	 * Añade la dependencia al struts al proyecto
	 * @param projectLocation Localización del proyecto
	 * @throws MavenException 
	 * */
	public static void addStrutsDependency(String projectLocation, String propertyStrutsVersion) throws MavenException{
		// project struts location
		String pomLocation = projectLocation + RELATIVE_POM_LOCATION; 
		// add canigo struts dependency to pom
		Dependency dependency = new Dependency();
		dependency.setArtifactId(STRUTS_ARTIFACT_ID);
		dependency.setGroupId(STRUTS_GROUP_ID);
		dependency.setVersion( "${" + STRUTS_VERSION + "}");
		PomManager.addDependency(pomLocation, dependency);
		// add canigo struts version property
		PomManager.addProperty(pomLocation, STRUTS_VERSION, propertyStrutsVersion);
	}

	
	/**
	 * Comprueba si el proyecto es un proyecto canigo
	 * @param projectLocation Localización del proyecto
	 * @throws MavenException 
	 */
	public static void isCanigoProject(String projectLocation) throws MavenException{
		// Any failure reading or parsing the POM counts as "not a Canigo project" and ends in the
		// same exception as a missing file or null location; the method signals the result only by
		// throwing.
		boolean isCanigoProject = true;
		if (projectLocation == null) {
			isCanigoProject = false;
		} else {
			String pomLocation = projectLocation + RELATIVE_POM_LOCATION; 
			File file = new File(pomLocation);
			if (!file.exists()){
				isCanigoProject = false;
			} else {
				Dependency dependency = new Dependency();
				dependency.setArtifactId(CANIGO_CORE_ARTIFACT_ID);
				dependency.setGroupId(CANIGO_CORE_GROUP_ID);
				
				try {
					if (!existsModuleInProject(pomLocation, dependency)) {
						isCanigoProject = false;
					}
				} catch (MavenException e) {
					isCanigoProject = false;
				}
			}
		}
		if (!isCanigoProject) {
			throw new MavenException("maven.not.canigo.project");
		}
	}
	
	/**
	 * Comprueba si es un proyecto jsf
	 * @param projectLocation Localización del proyecto
	 * @return Retorna si es o no un proyecto jsf
	 * @throws MavenException 
	 */
	public static boolean isJsfProject(String projectLocation) throws MavenException{
		String pomLocation = projectLocation + RELATIVE_POM_LOCATION; 
		// JSF dependency
		Dependency dependency = new Dependency();
		dependency.setArtifactId(JSF_ARTIFACT_ID);
		dependency.setGroupId(JSF_GROUP_ID);

		return existsModuleInProject(pomLocation, dependency);
	}

	/**
	 * Comprueba si el proyecto es un proyecto REST
	 * @param projectLocation Localización del proyecto
	 * @return Retorna si es o no un proyecto REST
	 * @throws MavenException 
	 */
	public static boolean isRestProject(String projectLocation) throws MavenException{
		String pomLocation = projectLocation + RELATIVE_POM_LOCATION; 
		// Rs dependency
		Dependency dependency = new Dependency();
		dependency.setArtifactId(REST_ARTIFACT_ID);
		dependency.setGroupId(REST_GROUP_ID);

		return existsModuleInProject(pomLocation, dependency);
	}
	
	/**
	 * Comprueba si es un proyecto struts
	 * @param projectLocation Localización del proyecto
	 * @return Retorna si es o no un proyecto struts
	 * @throws MavenException 
	 */
	public static boolean isStrutsProject(String projectLocation) throws MavenException{
		String pomLocation = projectLocation + RELATIVE_POM_LOCATION; 
		// Struts dependency
		Dependency dependency = new Dependency();
		dependency.setArtifactId(STRUTS_ARTIFACT_ID);
		dependency.setGroupId(STRUTS_GROUP_ID);

		return existsModuleInProject(pomLocation, dependency);
	}
	
	/**
	 * Comprueba si es un proyecto standalone
	 * @param projectLocation Localización del proyecto
	 * @return Retorna si es o no un proyecto standalone
	 * @throws MavenException 
	 */
	public static boolean isStandaloneProject(String projectLocation) throws MavenException{
		// Standalone means neither JSF nor Struts; REST is not considered. Each check reads the
		// POM separately.
		if (!(PomManager.isJsfProject(projectLocation)) && !(PomManager.isStrutsProject(projectLocation))) {
			return true;
		} else {
			return false;
		}
	}

	private static String getModuleId(Dependency dependency) throws MavenException{
		// Formats "groupId:artifactId", e.g. "cat.gencat.ctti:canigo.security", the same form as
		// the MODULE_*_ID constants it is compared with. A null part prints as "null".
		return String.format("%s:%s", dependency.getGroupId(), dependency.getArtifactId());
	}
	
	private static String getModuleIdTest(String moduleId) throws MavenException{
		return String.format("%s-test", moduleId);
	}
	
	
	
	/**
	 * The execution id doubles as the map key; one dependenciesToScan entry is written per module
	 * id, and an empty list gives an empty element.
	 */
	private static PluginExecution getTestPluginExecution(String moduleTestId, String... moduleId) throws MavenException{
		PluginExecution ret = new PluginExecution();
		ret.setId(moduleTestId);
		ret.setPhase("test");
		ret.setGoals(Arrays.asList(new String[] { "test" }));
		final Xpp3Dom configurationDom = new Xpp3Dom(MVN_TAG_CONFIGURATION);
		final Xpp3Dom dependencies2scanDom = new Xpp3Dom(MVN_TAG_DEPENDENCIES2SCAN);
				
		for (String id : moduleId) {
			final Xpp3Dom dependencyDom = new Xpp3Dom(MVN_TAG_DEPENDENCY);
			dependencyDom.setValue(id);
			dependencies2scanDom.addChild(dependencyDom);
		}
		configurationDom.addChild(dependencies2scanDom);
		
		final Xpp3Dom excludesDom = new Xpp3Dom(MVN_TAG_EXCLUDES);
		final Xpp3Dom excludeDom = new Xpp3Dom(MVN_TAG_EXCLUDE);
		// The ${project.groupId} placeholder is resolved by Maven at build time, not here;
		// %regex[...] is the surefire pattern syntax for excludes.
		excludeDom.setValue("%regex[${project.groupId}.*.*Test.*]");
		excludesDom.addChild(excludeDom);
		configurationDom.addChild(excludesDom);
		ret.setConfiguration(configurationDom);
		return ret;
	}
	
	private static PluginExecution getBaseTestPluginExecution(String... moduleIdExcluded) throws MavenException {
		// base-test always scans core, rs and jpa; each id given is added as a classpath exclusion
		// on top of that.
		PluginExecution ret = getTestPluginExecution(BASE_TEST, MODULE_CORE_ID, MODULE_RS_ID, MODULE_JPA_ID);
		for (String id: moduleIdExcluded) {
			addPluginExecutionExclusions(ret, id);
		}
		return ret;
	}
	
	@SuppressWarnings("unchecked")
	private static void addPluginExecutionExclusions(PluginExecution pluginExecution, String... moduleId) throws MavenException {
		Xpp3Dom configDom = (Xpp3Dom)pluginExecution.getConfiguration();
		// Reuses an existing exclusions element, so repeated calls append entries instead of
		// creating a second element.
		Xpp3Dom classpathDependencyExcludesDom = configDom.getChild(MVN_TAG_CLASSPATH_DEPENDENCY_EXCLUDES);
		if (classpathDependencyExcludesDom == null) {
			classpathDependencyExcludesDom = new Xpp3Dom(MVN_TAG_CLASSPATH_DEPENDENCY_EXCLUDES);
			configDom.addChild(classpathDependencyExcludesDom);
		}
		for (String id: moduleId) {
			Xpp3Dom excludeDom = new Xpp3Dom(MVN_TAG_CLASSPATH_DEPENDENCY_EXCLUDES_ITEM);
			excludeDom.setValue(id);
			classpathDependencyExcludesDom.addChild(excludeDom);
		}
		pluginExecution.setConfiguration(configDom);
	}
	
	/**
	 * Añade el test del mudulo al proyecto
	 * @param pomLocation Localización del POM
	 * @param dependency dependency
	 * @throws MavenException 
	 */
	@SuppressWarnings("unchecked")
	public static void addTestExecution(String pomLocation, Dependency dependency) throws MavenException {
		try {
			Model model = getModel(pomLocation);
			String moduleId = getModuleId(dependency);
			if (model.getBuild() == null) {
				model.setBuild(new Build());
			}
			PluginContainer pluginContainer = model.getBuild();
			Map<String, Plugin> pluginMap = pluginContainer.getPluginsAsMap();
			Plugin surefirePlugin = pluginMap.get(MAVEN_SUREFIRE_PLUGIN);
			// A pom that does not declare the surefire plugin gets it, to hold the module's execution.
			if (surefirePlugin == null) {
				surefirePlugin = new Plugin();
				surefirePlugin.setArtifactId("maven-surefire-plugin");
				pluginContainer.addPlugin(surefirePlugin);
			}
			Map<String, PluginExecution> surefirePluginExecutionMap = surefirePlugin.getExecutionsAsMap();
			// For example "cat.gencat.ctti:canigo.security" gives the execution id
			// "cat.gencat.ctti:canigo.security-test".
			String testId = getModuleIdTest(moduleId);
			PluginExecution moduleTestPluginExecution = surefirePluginExecutionMap.get(testId);
			if (moduleTestPluginExecution == null) {
				moduleTestPluginExecution = getTestPluginExecution(testId, moduleId);
				surefirePluginExecutionMap.put(testId, moduleTestPluginExecution);
				// Only the security module touches base-test: the shared execution is replaced
				// wholesale by one that keeps canigo.security off its test classpath. Any
				// hand-edited base-test configuration is lost.
				if (MODULE_SECURITY_ID.equals(moduleId)) {
					PluginExecution baseTestPluginExecution = getBaseTestPluginExecution(MODULE_SECURITY_ID);
					// exclude dependency with canigo.security
					surefirePluginExecutionMap.put(BASE_TEST, baseTestPluginExecution);
				}
			}
			// The executions map is a working copy, so its entries are set back as the plugin's
			// execution list before writing; this also keeps an existing module execution and
			// rewrites the file unchanged when nothing was added.
			surefirePlugin.setExecutions(new ArrayList(surefirePluginExecutionMap.values()));
			MavenXpp3Writer mxw = new MavenXpp3Writer();
			try (FileWriter writer = new FileWriter(pomLocation)) {
				mxw.write(writer, model);
			}
		} catch (FileNotFoundException e) {
			throw new MavenException("maven.file.not.found.exception", e);
		} catch (IOException e) {
			throw new MavenException("maven.pom.io.exception", e);
		} catch (XmlPullParserException e) {
			throw new MavenException("maven.xml.pull.parser.exception", e);
		}
	}
	
	/**
	 * Borra el test del modulo al proyecto
	 * @param pomLocation Localización del POM de la aplicación
	 * @param dependency dependency
	 * @throws MavenException 
	 */
	@SuppressWarnings("unchecked")
	public static void deleteTestExecution(String pomLocation, Dependency dependency) throws MavenException {
		try {
			Model model = getModel(pomLocation);
			String moduleId = getModuleId(dependency);
			PluginContainer pluginContainer = model.getBuild();
			// Without the build or its surefire plugin there is no module execution to delete.
			if (pluginContainer == null) {
				return;
			}
			Map<String, Plugin> pluginMap = pluginContainer.getPluginsAsMap();
			Plugin surefirePlugin = pluginMap.get(MAVEN_SUREFIRE_PLUGIN);
			if (surefirePlugin == null) {
				return;
			}
			Map<String, PluginExecution> surefirePluginExecutionMap = surefirePlugin.getExecutionsAsMap();
			String testId = getModuleIdTest(moduleId);
			if (surefirePluginExecutionMap.containsKey(testId)) {
				if (MODULE_SECURITY_ID.equals(moduleId)) {
					// Built with no exclusions, so once the security test execution is gone,
					// base-test runs with canigo.security on its classpath again.
					PluginExecution baseTestPluginExecution = getBaseTestPluginExecution();
					// include dependency with canigo.security
					surefirePluginExecutionMap.put(BASE_TEST, baseTestPluginExecution);
				}
				// Removed after base-test is reset, and only when the module's execution exists;
				// otherwise the map and base-test are left as they were.
				surefirePluginExecutionMap.remove(testId);
			}
			surefirePlugin.setExecutions(new ArrayList(surefirePluginExecutionMap.values()));
			MavenXpp3Writer mxw = new MavenXpp3Writer();
			try (FileWriter writer = new FileWriter(pomLocation)) {
				mxw.write(writer, model);
			}
		} catch (FileNotFoundException e) {
			throw new MavenException("maven.file.not.found.exception", e);
		} catch (IOException e) {
			throw new MavenException("maven.pom.io.exception", e);
		} catch (XmlPullParserException e) {
			throw new MavenException("maven.xml.pull.parser.exception", e);
		}
	}
	
	/**
	 * Añade al proyecto una ejecución del plugin APT con el procesador indicado
	 * @param pomLocation Localización del POM de la aplicación
	 * @param processor Clase del procesador de anotaciones, que identifica la ejecución
	 * @param outputDirectory Directorio de las fuentes generadas
	 * @throws MavenException
	 */
	@SuppressWarnings("unchecked")
	public static void addAptMavenPluginExecution(String pomLocation, String processor, String outputDirectory)
			throws MavenException, IOException, XmlPullParserException {
		Model model = getModel(pomLocation);
		if (model.getBuild() == null) {
			model.setBuild(new Build());
		}
		Build build = model.getBuild();
		Plugin aptPlugin = build.getPluginsAsMap().get(APT_MAVEN_PLUGIN_GROUP_ID + ":" + APT_MAVEN_PLUGIN_ARTIFACT_ID);
		if (aptPlugin == null) {
			aptPlugin = new Plugin();
			aptPlugin.setGroupId(APT_MAVEN_PLUGIN_GROUP_ID);
			aptPlugin.setArtifactId(APT_MAVEN_PLUGIN_ARTIFACT_ID);
			aptPlugin.setVersion(APT_MAVEN_PLUGIN_VERSION);
			build.addPlugin(aptPlugin);
		}
		// The processor is the execution id, as in the module test executions an existing
		// execution is kept.
		Map<String, PluginExecution> aptPluginExecutionMap = aptPlugin.getExecutionsAsMap();
		if (!aptPluginExecutionMap.containsKey(processor)) {
			PluginExecution execution = new PluginExecution();
			execution.setId(processor);
			execution.setGoals(Arrays.asList(new String[] { APT_MAVEN_PLUGIN_GOAL }));
			final Xpp3Dom configurationDom = new Xpp3Dom(MVN_TAG_CONFIGURATION);
			final Xpp3Dom outputDirectoryDom = new Xpp3Dom(MVN_TAG_OUTPUT_DIRECTORY);
			outputDirectoryDom.setValue(outputDirectory);
			configurationDom.addChild(outputDirectoryDom);
			final Xpp3Dom processorDom = new Xpp3Dom(MVN_TAG_PROCESSOR);
			processorDom.setValue(processor);
			configurationDom.addChild(processorDom);
			execution.setConfiguration(configurationDom);
			aptPluginExecutionMap.put(processor, execution);
		}
		aptPlugin.setExecutions(new ArrayList(aptPluginExecutionMap.values()));
		MavenXpp3Writer mxw = new MavenXpp3Writer();
		try (FileWriter writer = new FileWriter(pomLocation)) {
			mxw.write(writer, model);
		}
	}
	
	/**
	 * Borra del proyecto la ejecución del plugin APT con el procesador indicado, y el plugin si
	 * no le quedan ejecuciones
	 * @param pomLocation Localización del POM de la aplicación
	 * @param processor Clase del procesador de anotaciones, que identifica la ejecución
	 * @throws MavenException
	 */
	@SuppressWarnings("unchecked")
	public static void deleteAptMavenPluginExecution(String pomLocation, String processor)
			throws MavenException, IOException, XmlPullParserException {
		Model model = getModel(pomLocation);
		Build build = model.getBuild();
		Plugin aptPlugin = build == null ? null
				: build.getPluginsAsMap().get(APT_MAVEN_PLUGIN_GROUP_ID + ":" + APT_MAVEN_PLUGIN_ARTIFACT_ID);
		if (aptPlugin != null) {
			Map<String, PluginExecution> aptPluginExecutionMap = aptPlugin.getExecutionsAsMap();
			aptPluginExecutionMap.remove(processor);
			if (aptPluginExecutionMap.isEmpty()) {
				build.removePlugin(aptPlugin);
			} else {
				aptPlugin.setExecutions(new ArrayList(aptPluginExecutionMap.values()));
			}
			MavenXpp3Writer mxw = new MavenXpp3Writer();
			try (FileWriter writer = new FileWriter(pomLocation)) {
				mxw.write(writer, model);
			}
		}
	}
	
	/**
	 * Añade un propiedad al proyecto
	 * @param pomLocation Localización del POM de la aplicación
	 * @param key Clave de la propiedad
	 * @param value Valor de la propiedad
	 * @throws MavenException 
	 */
	public static void addProperty(String pomLocation, String key, String value) throws MavenException{
		try {
			Model model = PomManager.getModel(pomLocation);
			// An existing property with the same key is overwritten, so calling this again updates
			// the version.
			model.addProperty(key, value);
			MavenXpp3Writer mxw = new MavenXpp3Writer();
			try (FileWriter writer = new FileWriter(pomLocation)) {
				mxw.write(writer, model);
			}
		} catch (FileNotFoundException e) {
			throw new MavenException("maven.file.not.found.exception", e);
		} catch (IOException e) {
			throw new MavenException("maven.pom.io.exception", e);
		} catch (XmlPullParserException e) {
			throw new MavenException("maven.xml.pull.parser.exception", e);
		}
	}
	
	/**
	 * Añade una dependencia al proyecto
	 * @param dependency Dependencia a añadir
	 * @throws MavenException
	 *             Excepcion devuelta
	 */
	public static void addDependency(String pomLocation, Dependency dependency) throws MavenException {
		try {
			Model model = PomManager.getModel(pomLocation);

			//Comprobar dependencia repetida
			if (existsDependencyInPom(model, dependency)){
				throw new MavenException("maven.exists.dependency");
			}
			
			model.addDependency(dependency);
			MavenXpp3Writer mxw = new MavenXpp3Writer();
			// The file is regenerated from the model, so layout and content the model does not
			// hold are not kept.
			try (FileWriter writer = new FileWriter(pomLocation)) {
				mxw.write(writer, model);
			}
		} catch (FileNotFoundException e) {
			throw new MavenException("maven.file.not.found.exception", e);
		} catch (IOException e) {
			throw new MavenException("maven.pom.io.exception", e);
		} catch (XmlPullParserException e) {
			throw new MavenException("maven.xml.pull.parser.exception", e);
		}
	}
		
	/**
	 * Borra una dependencia del proyecto
	 * @param dependency Dependencia a borrar
	 * @throws MavenException
	 *             Excepcion devuelta
	 */
	public static void deleteDependency(String pomLocation, Dependency dependency) throws MavenException {
		try {
			Model model = PomManager.getModel(pomLocation);
	
			//Comprobar dependencia no existente
			if (!existsDependencyInPom(model, dependency)){
				throw new MavenException("maven.not.exists.dependency");
			}
			
			//Borrar dependencia
			Dependency dependencyToDelete = null;
			// Keeps the last matching entry, so only one dependency is removed even if the POM
			// lists several matches.
			for (Iterator i = model.getDependencies().iterator(); i.hasNext();){
				Dependency d = (Dependency) i.next();
				if (equalsDependencies(d, dependency)){
					dependencyToDelete = d;
				}
			}
			if (dependencyToDelete != null) {
				model.removeDependency(dependencyToDelete);
			}
	
			MavenXpp3Writer mxw = new MavenXpp3Writer();
			try (FileWriter writer = new FileWriter(pomLocation)) {
				mxw.write(writer, model);
			}
		} catch (FileNotFoundException e) {
			throw new MavenException("maven.file.not.found.exception", e);
		} catch (IOException e) {
			throw new MavenException("maven.pom.io.exception", e);
		} catch (XmlPullParserException e) {
			throw new MavenException("maven.xml.pull.parser.exception", e);
		}
	}

	/**
	 * Comprueba si el modulo ya ha sido instalado en la aplicación
	 * @param pomLocation Localización del POM
	 * @throws MavenException 
	 */
	public static boolean existsModuleInProject(String pomLocation, Dependency dependency) throws MavenException {
		try {
			Model model = PomManager.getModel(pomLocation);
			return existsDependencyInPom(model, dependency);
		} catch (FileNotFoundException e) {
			throw new MavenException("maven.file.not.found.exception", e);
		} catch (IOException e) {
			throw new MavenException("maven.pom.io.exception", e);
		} catch (XmlPullParserException e) {
			throw new MavenException("maven.xml.pull.parser.exception", e);
		}
	}

	/**
	 * Comprueba si dos dependencias son iguales, es decir, tienen el mismo groupId, artifactId y scope
	 * @param dependencyA
	 * @param dependencyB
	 * @return true si son iguales
	 * @throws MavenException
	 *             Excepcion devuelta
	 */
	private static boolean equalsDependencies(Dependency dependencyA,
			Dependency dependencyB) throws MavenException {
		try {
			// A missing scope is treated as an empty one, so a dependency without scope only
			// matches entries that also declare none; "compile" written out does not match.
			// Version is never compared.
			String scopeA = (dependencyA.getScope() == null ? "" : dependencyA
					.getScope());
			String scopeB = (dependencyB.getScope() == null ? "" : dependencyB
					.getScope());

			if (!dependencyA.getGroupId().equals(dependencyB.getGroupId())
					|| !dependencyA.getArtifactId().equals(
							dependencyB.getArtifactId())
					|| !scopeA.equals(scopeB)) {
				return false;
			}
			return true;
		} catch (Exception e) {
			throw new MavenException("maven.error.dependency", e);
		}
	}

	/**
	 * Devuelve si una dependencia está incluida en el pom
	 * @param model
	 * @param dependency
	 * @return si está incluida o no la dependencia
	 * @throws MavenException
	 */
	private static boolean existsDependencyInPom(Model model, Dependency dependency) throws MavenException{
		for (Iterator i = model.getDependencies().iterator(); i.hasNext();){
			Dependency d = (Dependency) i.next();
			if (equalsDependencies(d, dependency)){
				return true;
			}
		}
		return false;
	}
		
	/**
	 * Obtiene el modelo Maven del Pom existente en el proyecto
	 * @param pomLocation Ubicación fisica del POM
	 * @return Devuelve el modelo (Model)
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private static Model getModel(String pomLocation) throws IOException, XmlPullParserException {
		FileInputStream fis = null;
		Model model = null;
		// The stream is closed even when reading or parsing fails.
		try {
			MavenXpp3Reader mxr = new MavenXpp3Reader();
			fis = new FileInputStream(pomLocation);
			model = mxr.read(fis);
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
		return model;
	}
	
	/**
	 * Obtiene el Group id de un POM
	 * @param pomLocation Ubicación del POM
	 * @return Devuelve el Group id del POM
	 * @throws Exception 
	 */
	public static String getGroupId(String pomLocation) throws Exception{
		try {
			Model model = PomManager.getModel(pomLocation);
			// Only the groupId declared in this POM; one inherited from a parent is not filled in
			// by reading the file, so this may return null.
			return model.getGroupId();
		} catch (Exception e) {
			throw e;
		}
	}

}
