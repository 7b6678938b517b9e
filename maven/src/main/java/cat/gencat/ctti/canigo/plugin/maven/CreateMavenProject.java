package cat.gencat.ctti.canigo.plugin.maven;

import cat.gencat.ctti.canigo.plugin.maven.exceptions.MavenException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Properties;

import org.apache.maven.shared.invoker.DefaultInvocationRequest;
import org.apache.maven.shared.invoker.DefaultInvoker;
import org.apache.maven.shared.invoker.InvocationRequest;
import org.apache.maven.shared.invoker.InvocationResult;
import org.apache.maven.shared.invoker.MavenInvocationException;
import org.codehaus.plexus.util.FileUtils;

/**
* 
* Genera un proyecto nuevo a partir del arquetipo, con la dependencia al core
*
*/
public final class CreateMavenProject {

	/** Clave del nombre del proyecto */
	public static final String PROJECT_NAME = "ncpwp.label.project.name";

	/** Clave de la carpeta del proyecto, que aún no debe existir */
	public static final String LOCATION = "ncpwp.label.location";

	/** Clave del group id del arquetipo */
	public static final String ARCHETYPE_GROUP_ID = "ncpwp.archetype.group.id";

	/** Clave del artifact id del arquetipo */
	public static final String ARCHETYPE_ARTIFACT_ID = "ncpwp.archetype.artifact.id";

	/** Clave de la versión del arquetipo */
	public static final String ARCHETYPE_VERSION = "ncpwp.archetype.version";

	/** Clave del group id del proyecto */
	public static final String GROUP_ID = "ncpwp.maven.group.id";

	/** Clave del artifact id del proyecto */
	public static final String ARTIFACT_ID = "ncpwp.maven.artifact.id";

	/** Clave de la versión del proyecto */
	public static final String VERSION = "ncpwp.maven.version";

	/** Clave del idioma por defecto del proyecto */
	public static final String DEFAULT_LANGUAGE = "ncpwp.label.project.default.language";

	/** Clave de la versión del core */
	public static final String CORE_VERSION = "ncpwp.label.canigo.core.version";

	/** Clave de la versión del módulo jsf, que se añade a los proyectos JSF */
	public static final String JSF_VERSION = "ncpwp.jsf.version";

	private static final String ARCHETYPE_GENERATE = "org.apache.maven.plugins:maven-archetype-plugin:3.2.1:generate";

	/**
	 * Constructor por defecto
	 */
	private CreateMavenProject() {
	}

	/**
	 * Genera el proyecto en su carpeta a partir del arquetipo y le añade la dependencia al core
	 * y, en un proyecto JSF, al módulo jsf
	 * @param map Valores de la página del asistente, por sus claves
	 * @throws MavenException
	 */
	public static void create(HashMap<String, String> map) throws MavenException {
		File location = new File(map.get(LOCATION));
		if (location.exists()) {
			throw new MavenException("maven.project.exists");
		}
		File parent = location.getAbsoluteFile().getParentFile();
		File workDirectory = null;
		try {
			// Generated beside the project folder, then moved there, so the folder may have
			// another name than the artifact id.
			parent.mkdirs();
			workDirectory = Files.createTempDirectory(parent.toPath(), ".canigo").toFile();
			Properties properties = new Properties();
			properties.setProperty("archetypeGroupId", map.get(ARCHETYPE_GROUP_ID));
			properties.setProperty("archetypeArtifactId", map.get(ARCHETYPE_ARTIFACT_ID));
			properties.setProperty("archetypeVersion", map.get(ARCHETYPE_VERSION));
			properties.setProperty("groupId", map.get(GROUP_ID));
			properties.setProperty("artifactId", map.get(ARTIFACT_ID));
			properties.setProperty("version", map.get(VERSION));
			properties.setProperty("defaultLanguage", map.get(DEFAULT_LANGUAGE));
			InvocationRequest request = new DefaultInvocationRequest();
			request.setBaseDirectory(workDirectory);
			request.setGoals(Collections.singletonList(ARCHETYPE_GENERATE));
			request.setProperties(properties);
			request.setBatchMode(true);
			InvocationResult result = new DefaultInvoker().execute(request);
			File generated = new File(workDirectory, map.get(ARTIFACT_ID));
			if (result.getExitCode() != 0 || !generated.renameTo(location)) {
				throw new MavenException("maven.archetype.error");
			}
		} catch (IOException e) {
			throw new MavenException("maven.pom.io.exception", e);
		} catch (MavenInvocationException e) {
			throw new MavenException("maven.archetype.error", e);
		} finally {
			if (workDirectory != null) {
				try {
					FileUtils.deleteDirectory(workDirectory);
				} catch (IOException e) {
					// The work directory is hidden, left behind only if it cannot be deleted.
				}
			}
		}
		PomManager.addCanigoCoreDependency(location.getPath(), map.get(CORE_VERSION));
		if (!PomManager.isRestProject(location.getPath())) {
			PomManager.addJsfDependency(location.getPath(), map.get(JSF_VERSION));
		}
	}
}
