package cat.gencat.ctti.canigo.plugin.module.modules.persistence;

import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.AppCustomPersistenceJpaXmlTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.JdbcPropertiesTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.JndiPropertiesTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.JpaPropertiesTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.PersistenceXmlTextGenerator;
import cat.gencat.ctti.canigo.plugin.maven.PomManager;
import cat.gencat.ctti.canigo.plugin.maven.exceptions.MavenException;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.maven.model.Dependency;
import org.apache.maven.model.Exclusion;

/**
 * Módulo de persistencia JPA.
 * <li>Genera el fichero de propiedades de JPA con la base de datos y el dialecto indicados.
 * <li>Genera el fichero <i>persistence.xml</i>.
 * <li>Si no se selecciona utilizar <b>H2</b>, crea el fichero de propiedades de JNDI o,
 * en su lugar, el fichero de propiedades de JDBC configurado con el driver indicado.
 * <li>Genera el fichero de configuración de persistencia de la aplicación.
 * <li>Si se selecciona utilizar <b>H2</b>, añade a <i>pom.xml</i> la dependencia de H2
 * y su versión como una propiedad.
 */
public class JpaPropertiesGeneratorTemplate extends AbstractModuleTemplate {
	
	private static final String FILE2_DIRECTORY = "file2Directory";
	
	private static final String FILE2_NAME = "file2Name";
	
	private static final String FILE3_NAME = "file3Name";
	
	private static final String FILE4_NAME = "file4Name";
	
	private static final String FILE5_DIRECTORY = "file5Directory";
	
	private static final String FILE5_NAME = "file5Name";
	
	private static final String FILE6_DIRECTORY = "file6Directory";
	
	private static final String FILE6_NAME = "file6Name";
	
	private static final String FILE7_NAME = "file7Name";
	
	/**
	 * Propiedad para la base de datos.
	 */
	public static final String DATABASE = "database";
	
	/**
	 * Propiedad para el dialecto.
	 */
	public static final String DIALECT = "dialect";
	
	/**
	 * Si es JNDI o no.
	 */
	public static final String IS_JNDI = "isJNDI";
	
	/**
	 * Si utilizamos H2 o no.
	 */
	public static final String IS_H2 = "isH2";
	
	/**
	 * Nombre de la clase del driver.
	 */
	public static final String DRIVER_CLASS = "driverClass";
	
	/**
	 * La constructora.
	 * 
	 * @param projectLocation Ruta hasta el proyecto.
	 * @throws ModuleException Cuando se produce un error.
	 */
	public JpaPropertiesGeneratorTemplate(final String projectLocation) throws ModuleException {
		// The map must be mutable, because the other constructor puts the file and module keys
		// into it.
		this(projectLocation, new HashMap<String, Object>());
		
	}
	
	/**
	 * La constructora.
	 * 
	 * @param projectLocation Ruta hasta el proyecto.
	 * @param properties Propiedades del módulo.
	 * @throws ModuleException Cuando se produce un error.
	 */
	public JpaPropertiesGeneratorTemplate(final String projectLocation, 
										  final Map<String, Object> properties) 
	throws ModuleException {
		
		// The base constructor runs first. Then the keys set below overwrite any values the caller
		// passed under the same names.
		super(projectLocation, properties);
		
		getProperties().put("groupName", "module.persistence.name");
		getProperties().put("moduleName", "module.persistence.jpa.name");
		// Fichero de propiedades de JPA.
		this.getProperties().put("fileDirectory", 
								 PropertiesManager.getModuleProperty("persistence.jpa.directory"));
		this.getProperties().put("fileName", 
				 				 PropertiesManager.getModuleProperty("persistence.jpa.file.name"));
		// Fichero persistence.xml.
		this.getProperties().put(FILE2_DIRECTORY, 
								 PropertiesManager.getModuleProperty("persistence.jpa.directory2"));
		this.getProperties().put(FILE2_NAME, 
				 				 PropertiesManager.getModuleProperty("persistence.jpa.file2.name"));
		// Fichero de jndi.
		this.getProperties().put(FILE3_NAME, 
								 PropertiesManager.getModuleProperty("persistence.jpa.file3.name"));
		// Fichero de jdbc.
		this.getProperties().put(FILE4_NAME, 
								 PropertiesManager.getModuleProperty("persistence.jpa.file4.name"));
		// Fichero de configuracion de persistencia de la aplicacion.
		this.getProperties().put(FILE5_DIRECTORY, 
				 PropertiesManager.getModuleProperty("persistence.jpa.directory5"));
		this.getProperties().put(FILE5_NAME, 
				 PropertiesManager.getModuleProperty("persistence.jpa.file5.name"));
		// Fichero 6.
		this.getProperties().put(FILE6_DIRECTORY, 
				 PropertiesManager.getModuleProperty("persistence.jpa.directory6"));
		this.getProperties().put(FILE6_NAME, 
				 PropertiesManager.getModuleProperty("persistence.jpa.file6.name"));
		// Fichero 7.
		this.getProperties().put(FILE7_NAME,
				PropertiesManager.getModuleProperty("persistence.jpa.file7.name"));
	}

   /**
    * {@inheritDoc} 
    */
	@Override
	protected final Map<String, Boolean> filesGenerator() throws ModuleException {
		 
		final Map<String, Boolean> map = new HashMap<String, Boolean>(); 
		
		// Sacamos las propiedades necesarias.
		// Valores por defecto.
		final String projectLocation = (String) this.getProperties().get("projectLocation");
		// Fichero de propiedades de JPA.
		final String fileDirectory = (String) this.getProperties().get("fileDirectory");
		final String fileName = (String) this.getProperties().get("fileName");
		// Fichero persistence.xml.
		final String file2Directory = (String) this.getProperties().get(FILE2_DIRECTORY);
		final String file2Name = (String) this.getProperties().get(FILE2_NAME);
		// Fichero de configuracion de jndi.
		final String file3Name = (String) this.getProperties().get(FILE3_NAME);
		// Fichero de configuracion de jdbc.
		final String file4Name = (String) this.getProperties().get(FILE4_NAME);
		// Fichero de configuracion de persistencia de la aplicacion.
		final String file5Directory = (String) this.getProperties().get(FILE5_DIRECTORY);
		final String file5Name = (String) this.getProperties().get(FILE5_NAME);
		// Fichero 6.
		final String file6Directory = (String) this.getProperties().get(FILE6_DIRECTORY);
		final String file6Name = (String) this.getProperties().get(FILE6_NAME);
		// Fichero 7.
		final String file7Name = (String) this.getProperties().get(FILE7_NAME);
		// Valores propios.
		final String database = (String) this.getProperties().get(DATABASE);
		final String dialect = (String) this.getProperties().get(DIALECT);
		final String driverClass = (String) this.getProperties().get(DRIVER_CLASS);
		// isH2 and isJNDI are unboxed in the if statements below, so both must be present as
		// Boolean values. A missing entry throws NullPointerException. isJNDI is only tested when
		// isH2 is false.
		final Boolean isH2 = (Boolean) this.getProperties().get(IS_H2);
		final Boolean isJNDI = (Boolean) this.getProperties().get(IS_JNDI);
		
		String groupId;
		
		try {
			// The group id is read from the pom before any file is written, so a pom failure of
			// any kind stops generation with nothing created. Every exception is wrapped in
			// ModuleException.
			groupId = PomManager.getGroupId((String) this.getProperties().get("pomLocation"));
			
		} catch (final Exception e) {
			throw new ModuleException(e);
		}
		
		// Fichero de propiedades de JPA.
		final JpaPropertiesTextGenerator jptg = new JpaPropertiesTextGenerator();
		// The generator receives database before dialect, in that order.
		final String fileText = jptg.generate(new Object[]{database, dialect});
		this.createFile(projectLocation, fileDirectory, fileName, fileText);
		
		// Each key is the directory and the name joined with no separator added between them.
		// Properties files get true and the XML files get false.
		map.put(fileDirectory + fileName, true);
		
		// Ficheros de configuracion persistence.xml.
		final PersistenceXmlTextGenerator pxtg = new PersistenceXmlTextGenerator();
		// persistence.xml takes no parameters and comes out the same for every option.
		final String file2Text = pxtg.generate(new Object[]{});
		
		this.createFile(projectLocation, file2Directory, file2Name, file2Text);
		
		map.put(file2Directory + file2Name, false);
		
		// Cuando no es H2 generamos el fichero de jndi o el de jdbc.
		if (!isH2) {
		
			// Ficheros jndi.properties.
			if (isJNDI) {
				
				final JndiPropertiesTextGenerator jndi = new JndiPropertiesTextGenerator();
				final String file3Text = jndi.generate(new Object[]{});
				// The JNDI file goes into the JPA properties directory, not a directory of its
				// own. The JDBC file below does the same, and filesRemover deletes both from
				// there.
				this.createFile(projectLocation, fileDirectory, file3Name, file3Text);
				map.put(fileDirectory + file3Name, true);
				
			} else {
	
				// Ficheros jdbc.properties.
				final JdbcPropertiesTextGenerator jdbc = new JdbcPropertiesTextGenerator();
				// driverClass is only read on this branch, so it may be left unset when H2 or JNDI
				// is chosen.
				final String file4Text = jdbc.generate(new Object[]{driverClass});
				this.createFile(projectLocation, fileDirectory, file4Name, file4Text);
				
				map.put(fileDirectory + file4Name, true);
			}
		}
		
		// Fichero de configuracion de persistencia de la aplicacion.
		final AppCustomPersistenceJpaXmlTextGenerator acpjxtg = new AppCustomPersistenceJpaXmlTextGenerator();
		// The argument order is isH2, isJNDI, then groupId. This file is written even when H2 is
		// chosen, and the generator receives the flags.
		final String file5Text = acpjxtg.generate(new Object[]{isH2, isJNDI, groupId});
		this.createFile(projectLocation, file5Directory, file5Name, file5Text);
		
		map.put(file5Directory + file5Name, false);
		
		return map;
	}
	
   /**
    * {@inheritDoc} 
    */
	@Override
	protected final void filesRemover() throws ModuleException {
		
		// Sacamos las propiedades necesarias.
		// Valores por defecto.
		final String projectLocation = (String) this.getProperties().get("projectLocation");
		// Fichero de propiedades de JPA.
		final String fileDirectory = (String) this.getProperties().get("fileDirectory");
		// This method reads neither flag, so the JNDI and JDBC files are both deleted below,
		// whichever one was generated.
		final String fileName = (String) this.getProperties().get("fileName");
		// Fichero persistence.xml.
		final String file2Directory = (String) this.getProperties().get(FILE2_DIRECTORY);
		final String file2Name = (String) this.getProperties().get(FILE2_NAME);
		// Fichero de configuracion de jndi.
		final String file3Name = (String) this.getProperties().get(FILE3_NAME);
		// Fichero de configuracion de jdbc.
		final String file4Name = (String) this.getProperties().get(FILE4_NAME);
		// Fichero de configuracion de persistencia de la aplicacion.
		final String file5Directory = (String) this.getProperties().get(FILE5_DIRECTORY);
		final String file5Name = (String) this.getProperties().get(FILE5_NAME);
		// Fichero 6.
		final String file6Directory = (String) this.getProperties().get(FILE6_DIRECTORY);
		final String file6Name = (String) this.getProperties().get(FILE6_NAME);
		// Fichero 7.
		final String file7Name = (String) this.getProperties().get(FILE7_NAME);
	
		// Fichero de propiedades de JPA.
		this.deleteFile(projectLocation, fileDirectory, fileName);
		// Fichero persistence.xml.
		this.deleteFile(projectLocation, file2Directory, file2Name);
		// Ficheros jndi.properties.
		this.deleteFile(projectLocation, fileDirectory, file3Name);
		// Ficheros jdbc.properties.
		this.deleteFile(projectLocation, fileDirectory, file4Name);
		// Fichero de configuracion de persistencia de la aplicacion.
		this.deleteFile(projectLocation, file5Directory, file5Name);
		
		// Directorios
		this.deleteEmptyDirectory(projectLocation, fileDirectory);
		// Directories are handled only after all file deletions, so a directory that held only
		// generated files can be empty by this point.
		this.deleteEmptyDirectory(projectLocation, file2Directory);
		this.deleteEmptyDirectory(projectLocation, file6Directory);
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	protected void pomManagementAddModule() throws ModuleException {
		
		super.pomManagementAddModule();
		
		// Sacamos las propiedades necesarias.
		final Boolean isH2 = (Boolean) this.getProperties().get(IS_H2);
		
		// This is unboxed too, so the H2 flag must be set before the pom is updated.
		if (isH2) {
		
			try {
			 	// Dependencia de H2.
				final Dependency h2dbDependency = new Dependency();
				h2dbDependency.setGroupId(
						PropertiesManager.getModuleProperty("persistence.jpa.h2.group.id"));
				h2dbDependency.setArtifactId(
						PropertiesManager.getModuleProperty("persistence.jpa.h2.artifact.id"));
				// The version is a placeholder named after the artifact id, resolved by the pom
				// property added below. If the artifact id were h2, the version would be ${h2} and
				// the property h2 would hold the version value.
				h2dbDependency.setVersion("${" + h2dbDependency.getArtifactId() + "}");
				// Añadimos la dependencia de H2.
				PomManager.addDependency(
						(String) this.getProperties().get("pomLocation"), h2dbDependency);
				// Añadimos la propiedad de la dependencia.
				PomManager.addProperty((String) this.getProperties().get("pomLocation"), 
							h2dbDependency.getArtifactId(), 
							PropertiesManager.getModuleProperty("persistence.jpa.h2.version"));
			} catch (final MavenException e) {
				throw new ModuleException(e);
			}
		}
	}
	
	/**
	 * {@inheritDoc} 
	 */
	@Override
	protected void pomManagementDeleteModule() throws ModuleException {
		
		super.pomManagementDeleteModule();
		
		try {
			// Dependencia de H2.
			final Dependency h2dbDependency = new Dependency();
			h2dbDependency.setGroupId(
					PropertiesManager.getModuleProperty("persistence.jpa.h2.group.id"));
			h2dbDependency.setArtifactId(
					PropertiesManager.getModuleProperty("persistence.jpa.h2.artifact.id"));
			// Deletion does not look at the H2 flag. The dependency is removed whenever it is
			// present in the pom, whichever option was chosen at creation.
			if(PomManager.existsModuleInProject(
					(String) this.getProperties().get("pomLocation"), h2dbDependency)) {
				PomManager.deleteDependency((String) this.getProperties().get("pomLocation"),
										h2dbDependency);
			}
		} catch (final MavenException e) {
			// The message key tells the failure apart from the add path, which wraps the exception
			// without a key.
			throw new ModuleException("module.core.delete.error", e);
		}
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	protected List<Exclusion> addExclusions() throws ModuleException {
		
		// One exclusion is returned, with coordinates taken from the module properties.
		final List<Exclusion> exclusions = new ArrayList<Exclusion>();
		Exclusion dbcp = new Exclusion();
		dbcp.setGroupId(PropertiesManager.getModuleProperty("persistence.jpa.dbcp.group.id"));
		dbcp.setArtifactId(PropertiesManager.getModuleProperty("persistence.jpa.dbcp.artifact.id"));
		exclusions.add(dbcp);
		return exclusions;
	}
	
	/**
	 * {@inheritDoc} 
	 */
	@Override		
	protected final String getGroupId() throws ModuleException {
		// The module's own coordinates come from the module properties, not from the project pom.
		return PropertiesManager.getModuleProperty("persistence.jpa.group.id");		
	}	
	
	/**
	 * {@inheritDoc} 
	 */
	@Override		
	protected final String getArtifactId() throws ModuleException {
		return PropertiesManager.getModuleProperty("persistence.jpa.artifact.id");
	}	
	
	/**
	 * {@inheritDoc} 
	 */
	@Override		
	protected final String getVersion() throws ModuleException {
		return PropertiesManager.getModuleProperty("persistence.jpa.version");
	}
}
