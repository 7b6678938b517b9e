package cat.gencat.ctti.canigo.plugin.module;

import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.maven.model.Model;
import org.apache.maven.model.Plugin;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;

/**
 * A framework project in a folder of the tests: a pom with the core dependency and the surefire
 * plugin, and what the module tests read back from it.
 */
public final class FixtureProject {

	public static final String POM = "<project><modelVersion>4.0.0</modelVersion>"
			+ "<groupId>cat.gencat.app</groupId><artifactId>app</artifactId><version>1.0.0</version>"
			+ "<properties><canigo.core.version>[5.0.0,5.1.0)</canigo.core.version></properties>"
			+ "<dependencies><dependency><groupId>cat.gencat.ctti</groupId><artifactId>canigo.core</artifactId>"
			+ "<version>${canigo.core.version}</version></dependency></dependencies>"
			+ "<build><plugins><plugin><groupId>org.apache.maven.plugins</groupId>"
			+ "<artifactId>maven-surefire-plugin</artifactId><executions><execution><id>base-test</id>"
			+ "</execution></executions></plugin></plugins></build></project>";

	private FixtureProject() {
	}

	/** Writes the framework pom into the folder and returns the folder's path. */
	public static String create(Path folder) throws IOException {
		Files.writeString(folder.resolve("pom.xml"), POM);
		return folder.toString();
	}

	public static Model model(Path folder) throws Exception {
		try (FileReader reader = new FileReader(folder.resolve("pom.xml").toFile())) {
			return new MavenXpp3Reader().read(reader);
		}
	}

	/** groupId:artifactId of each dependency of the pom. */
	public static List<String> dependencies(Path folder) throws Exception {
		return model(folder).getDependencies().stream().map(d -> d.getGroupId() + ":" + d.getArtifactId())
				.collect(Collectors.toList());
	}

	/** groupId:artifactId/executionId of each plugin execution of the pom. */
	public static Set<String> executions(Path folder) throws Exception {
		Set<String> executions = new TreeSet<>();
		for (Plugin plugin : model(folder).getBuild().getPlugins()) {
			plugin.getExecutions().forEach(e -> executions.add(plugin.getKey() + "/" + e.getId()));
		}
		return executions;
	}

	/** The files under the folder, relative to it. */
	public static Set<String> files(Path folder) throws IOException {
		try (Stream<Path> walk = Files.walk(folder)) {
			return walk.filter(Files::isRegularFile).map(p -> folder.relativize(p).toString().replace('\\', '/'))
					.collect(Collectors.toCollection(TreeSet::new));
		}
	}

	public static String read(Path folder, String file) throws IOException {
		return Files.readString(folder.resolve(file));
	}
}
