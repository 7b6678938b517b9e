/*
 * Installs and uninstalls a MongoDB persistence module in a generated project by writing or
 * deleting a fixed set of source, test and configuration files and by editing the project's pom.
 * The constructor first checks the pom for a JPA dependency and stores the answer in the shared
 * properties map, which later feeds the core XML generator. Every file step follows one pattern: a
 * directory and a file name read from module properties, the directory passed through
 * replaceGroupIdToDirectory, text from a dedicated generator, and createFile or deleteFile under
 * the projectLocation property. The pom hooks run the inherited step first and then add or remove
 * the starter dependency, eight further dependencies and an annotation-processor execution, all
 * addressed through the pomLocation property. The core XML file is never deleted: it is rewritten
 * with the Mongo flag on during generation and off during removal.
 */
package cat.gencat.ctti.canigo.plugin.module.modules.persistence;

import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.CanigoCoreXmlTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EmbeddedBaseMongoFactoryBeanJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EmbeddedMongoFactoryBeanJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EmbeddedReactiveMongoFactoryBeanJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EquipamentEmbeddedMongoConfigJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EquipamentEmbeddedMongoRepositoryTestJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EquipamentEmbeddedMongoServiceTestJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EquipamentEmbeddedReactiveMongoConfigJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EquipamentEmbeddedReactiveMongoRepositoryTestJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EquipamentMongoConfigJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EquipamentMongoControllerJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EquipamentMongoRepositoryCoreTestJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EquipamentMongoRepositoryJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EquipamentMongoServiceCoreTestJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EquipamentMongoServiceImplJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EquipamentMongoServiceJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EquipamentReactiveMongoConfigJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EquipamentReactiveMongoRepositoryCoreTestJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.EquipamentReactiveMongoRepositoryJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.MongoEquipamentJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.MongoEquipamentListenerJavaTextGenerator;
import cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb.MongodbPropertiesTextGenerator;
import cat.gencat.ctti.canigo.plugin.maven.PomManager;
import cat.gencat.ctti.canigo.plugin.maven.exceptions.MavenException;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.maven.model.Dependency;
import org.apache.maven.model.Exclusion;
import org.codehaus.plexus.util.xml.pull.XmlPullParserException;

/**
 * Supplies bodies for the protected hooks it overrides from AbstractModuleTemplate: file
 * generation, file removal, the two pom hooks and the module coordinates. None of these overrides
 * is called from inside this class, so when and in what order they run is decided by the code that
 * drives the template. All state the methods share lives in the properties map reached through
 * getProperties, plus the inherited versionPrefix field.
 */
public class MongoDBPropertiesGeneratorTemplate extends AbstractModuleTemplate {

    /**
     * Key under which the constructor stores whether the project's pom already holds the JPA
     * module. The stored value is a Boolean and is read back only through existsJpaModule. The
     * constant is public, so other code holding the same properties map can look the flag up under
     * the same key.
     */
    public static final String EXISTS_JPA = "existsJPA";

    /**
     * Constructor by default
     * @param projectLocation in quick start properties and modules properties instance.
     * @throws ModuleException exception thrown when there is a problem with the Module management.
     */
    public MongoDBPropertiesGeneratorTemplate(final String projectLocation) throws ModuleException {
        // Delegates with a new, empty and mutable HashMap, so this instance starts from no
        // caller-supplied properties instead of from null, and the entries put by the two-argument
        // constructor have somewhere to go.
        this(projectLocation, new HashMap<>());
    }

    /**
     * Constructor to non-interactive mode
     * @throws ModuleException if the project's pom cannot be read.
     */
    public MongoDBPropertiesGeneratorTemplate(final String projectLocation, final Map<String, Object> properties)
            throws ModuleException {
        // The base constructor must run first: every line below reads or writes through
        // getProperties, and the pomLocation entry read further down is never set by this
        // constructor itself.
        super(projectLocation, properties);
        // Put after super, so these two entries replace any values the caller passed in under
        // groupName or moduleName.
        getProperties().put("groupName", "module.persistence.name");
        getProperties().put("moduleName", "module.persistence.mongodb.name");
        // A pom lookup failure arrives as MavenException and is rethrown as ModuleException, so
        // construction fails as a whole rather than leaving the EXISTS_JPA entry missing from the
        // map.
        try {
            // Probe dependency for the lookup below: only group and artifact ids are set, with no
            // version or scope.
            Dependency dependency = new Dependency();
            dependency.setGroupId(PropertiesManager.getModuleProperty("persistence.jpa.group.id"));
            dependency.setArtifactId(PropertiesManager.getModuleProperty("persistence.jpa.artifact.id"));
            // Checks the pom named by the pomLocation property for the JPA coordinates. The answer
            // is kept for the whole life of the instance and later becomes the JPA argument of the
            // core XML generator, in both the install and the removal direction.
            final Boolean existsJpa = PomManager.existsModuleInProject((String) getProperties().get("pomLocation"),
                    dependency);
            getProperties().put(EXISTS_JPA, existsJpa);
        } catch (MavenException e) {
            throw new ModuleException(e);
        }
    }

    /**
     * Reads back the flag the constructor stored. It returns null only if the EXISTS_JPA entry was
     * removed after construction, and the cast throws ClassCastException if the entry was replaced
     * by something that is not a Boolean.
     */
    private Boolean existsJpaModule() {
        return (Boolean) getProperties().get(EXISTS_JPA);
    }

    /**
     * Writes every file of the module and returns a map from each file's directory-plus-name key
     * (without projectLocation) to a Boolean flag; only the MongoDB properties file gets TRUE.
     * Files are created as each call runs, so if one call throws, the files already written stay
     * on disk and no map is returned. The map is a HashMap, so iterating it does not follow the
     * call order here.
     */
    @Override
    protected final Map<String, Boolean> filesGenerator() throws ModuleException {
        final Map<String, Boolean> map = new HashMap<>();

        // Keys are directory and file name joined; if two configured paths resolved to the same
        // string, the later put would overwrite the earlier flag and the map would hold one entry
        // fewer.
        map.put(genereteEquipamentMongoRepository(), Boolean.FALSE);
        map.put(genereteMongoEquipamentListener(), Boolean.FALSE);
        map.put(genereteMongoEquipament(), Boolean.FALSE);
        // The only entry flagged TRUE. Its generator is also the only one here called without the
        // pom group id.
        map.put(genereteMongodbProperties(), Boolean.TRUE);
        map.put(genereteEquipamentEmbeddedMongoConfig(), Boolean.FALSE);
        map.put(genereteEquipamentEmbeddedMongoRepositoryTest(), Boolean.FALSE);
        map.put(genereteEquipamentMongoRepositoryCoreTest(), Boolean.FALSE);
        map.put(genereteEquipamentMongoConfig(), Boolean.FALSE);
        map.put(genereteEquipamentReactMongoRepository(), Boolean.FALSE);
        map.put(genereteEquipamentReactMongoConfig(), Boolean.FALSE);
        map.put(genereteEmbeddedReactiveMongoFactoryBean(), Boolean.FALSE);
        map.put(genereteEquipamentEmbeddedReactMongoConfig(), Boolean.FALSE);
        map.put(genereteEquipamentMongoService(), Boolean.FALSE);
        map.put(genereteEquipamentMongoServiceImpl(), Boolean.FALSE);
        map.put(genereteEquipamentMongoController(), Boolean.FALSE);
        map.put(genereteEquipamentReactMongoRepositoryCoreTest(), Boolean.FALSE);
        map.put(genereteEquipamentEmbeddedReactMongoRepositoryTest(), Boolean.FALSE);
        map.put(genereteEmbeddedMongoFactoryBean(), Boolean.FALSE);
        map.put(genereteEmbeddedBaseMongoFactoryBean(), Boolean.FALSE);
        // The core XML file is written here with the Mongo flag set, but its returned path is
        // discarded, so it never appears in the map handed back to the caller.
        genereteCanigoCoreXml(true);
        map.put(genereteEquipamentMongoServiceCoreTest(), Boolean.FALSE);
        map.put(genereteEquipamentEmbeddedMongoServiceTest(), Boolean.FALSE);
        return map;
    }

    /**
     * Builds the core XML from three inputs: the pom group id, the JPA flag stored by the
     * constructor and withMongoModule. filesGenerator calls it with true and filesRemover with
     * false, so the same file is rewritten in both directions instead of being created and
     * deleted. Neither caller uses the returned path.
     */
    private String genereteCanigoCoreXml(final boolean withMongoModule) throws ModuleException {
        final String canigoCoreXmlDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.canigoCoreXml.directory"));
        final String canigoCoreXmlFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.canigoCoreXml.filename");
        final CanigoCoreXmlTextGenerator textGenerator = new CanigoCoreXmlTextGenerator();
        // Unlike the other generators, this one receives the JPA flag, so the XML can differ
        // between a project with and one without the JPA dependency found at construction time.
        final String text = textGenerator.generate(getGroupIdPOM(), existsJpaModule(), withMongoModule);
        // The same write step every generator method uses: the projectLocation property as root,
        // then the resolved directory and the configured file name.
        createFile((String) getProperties().get("projectLocation"), canigoCoreXmlDirectory, canigoCoreXmlFilename, text);
        // Directory and file name are joined by plain concatenation with no separator inserted;
        // every path returned in this class is built the same way.
        return canigoCoreXmlDirectory + canigoCoreXmlFilename;
    }

    /**
     * Writes the Mongo config class from the equipamentMongoConfig directory and filename keys.
     * The text is produced from getGroupIdPOM alone. deleteEquipamentMongoConfig reads the same
     * two keys, so renaming either key means changing both methods or removal will miss the file.
     */
    private String genereteEquipamentMongoConfig() throws ModuleException {
        final String equipamentMongoConfigDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentMongoConfig.directory"));
        final String equipamentMongoConfigFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentMongoConfig.filename");
        final EquipamentMongoConfigJavaTextGenerator textGenerator = new EquipamentMongoConfigJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), equipamentMongoConfigDirectory,
                equipamentMongoConfigFilename, text);
        return equipamentMongoConfigDirectory + equipamentMongoConfigFilename;
    }

    /**
     * Writes the core test for the synchronous repository under the
     * equipamentMongoRepositoryCoreTest keys; those keys are shared with
     * deleteEquipamentMongoRepositoryCoreTest.
     */
    private String genereteEquipamentMongoRepositoryCoreTest() throws ModuleException {
        final String equipamentMongoRepositoryCoreTestDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentMongoRepositoryCoreTest.directory"));
        final String equipamentMongoRepositoryCoreTestFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentMongoRepositoryCoreTest.filename");
        final EquipamentMongoRepositoryCoreTestJavaTextGenerator textGenerator = new EquipamentMongoRepositoryCoreTestJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), equipamentMongoRepositoryCoreTestDirectory,
                equipamentMongoRepositoryCoreTestFilename, text);
        return equipamentMongoRepositoryCoreTestDirectory + equipamentMongoRepositoryCoreTestFilename;
    }

    /**
     * Writes the embedded repository test under the equipamentEmbeddedMongoRepositoryTest keys.
     * Its directory key is the same one deleteEquipamentEmbeddedMongoRepositoryTest resolves
     * before pruning empty directories.
     */
    private String genereteEquipamentEmbeddedMongoRepositoryTest() throws ModuleException {
        final String equipamentEmbeddedMongoRepositoryTestDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentEmbeddedMongoRepositoryTest.directory"));
        final String equipamentEmbeddedMongoRepositoryTestFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentEmbeddedMongoRepositoryTest.filename");
        final EquipamentEmbeddedMongoRepositoryTestJavaTextGenerator textGenerator = new EquipamentEmbeddedMongoRepositoryTestJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), equipamentEmbeddedMongoRepositoryTestDirectory,
                equipamentEmbeddedMongoRepositoryTestFilename, text);
        return equipamentEmbeddedMongoRepositoryTestDirectory + equipamentEmbeddedMongoRepositoryTestFilename;
    }

    /**
     * Writes the embedded config class under the equipamentEmbeddedMongoConfig keys, from the pom
     * group id; removal uses deleteEquipamentEmbeddedMongoConfig with the same keys.
     */
    private String genereteEquipamentEmbeddedMongoConfig() throws ModuleException {
        final String equipamentEmbeddedMongoConfigDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentEmbeddedMongoConfig.directory"));
        final String equipamentEmbeddedMongoConfigFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentEmbeddedMongoConfig.filename");
        final EquipamentEmbeddedMongoConfigJavaTextGenerator textGenerator = new EquipamentEmbeddedMongoConfigJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), equipamentEmbeddedMongoConfigDirectory,
                equipamentEmbeddedMongoConfigFilename, text);
        return equipamentEmbeddedMongoConfigDirectory + equipamentEmbeddedMongoConfigFilename;
    }

    /**
     * Writes the MongoDB properties file. Its generator takes no arguments, so its content does
     * not depend on the project's group id, and it is the entry filesGenerator flags TRUE.
     */
    private String genereteMongodbProperties() throws ModuleException {
        final String mongodbPropertiesDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.mongodb.properties.directory"));
        final String mongodbPropertiesFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.mongodb.properties.filename");
        final MongodbPropertiesTextGenerator textGenerator = new MongodbPropertiesTextGenerator();
        // No-argument generate call: nothing from the properties map or the pom reaches this text.
        final String text = textGenerator.generate();
        createFile((String) getProperties().get("projectLocation"), mongodbPropertiesDirectory,
                mongodbPropertiesFilename, text);
        return mongodbPropertiesDirectory + mongodbPropertiesFilename;
    }

    /**
     * Writes the equipament document class under the mongoEquipament keys; deleteMongoEquipament
     * reads the same keys.
     */
    private String genereteMongoEquipament() throws ModuleException {
        final String mongoEquipamentDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.mongoEquipament.directory"));
        final String mongoEquipamentFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.mongoEquipament.filename");
        final MongoEquipamentJavaTextGenerator textGenerator = new MongoEquipamentJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), mongoEquipamentDirectory, mongoEquipamentFilename,
                text);
        return mongoEquipamentDirectory + mongoEquipamentFilename;
    }

    /**
     * Writes the listener class under the mongoEquipamentListener keys, with text generated from
     * the pom group id.
     */
    private String genereteMongoEquipamentListener() throws ModuleException {
        final String mongoEquipamentListenerDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.mongoEquipamentListener.directory"));
        final String mongoEquipamentListenerFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.mongoEquipamentListener.filename");
        final MongoEquipamentListenerJavaTextGenerator textGenerator = new MongoEquipamentListenerJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), mongoEquipamentListenerDirectory,
                mongoEquipamentListenerFilename, text);
        return mongoEquipamentListenerDirectory + mongoEquipamentListenerFilename;

    }

    /**
     * Writes the synchronous repository under the equipamentMongoRepository keys; it is the first
     * file filesGenerator produces, so a failure here writes nothing at all.
     */
    private String genereteEquipamentMongoRepository() throws ModuleException {
        final String equipamentMongoRepositoryDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentMongoRepository.directory"));
        final String equipamentMongoRepositoryFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentMongoRepository.filename");
        final EquipamentMongoRepositoryJavaTextGenerator textGenerator = new EquipamentMongoRepositoryJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), equipamentMongoRepositoryDirectory,
                equipamentMongoRepositoryFilename, text);
        return equipamentMongoRepositoryDirectory + equipamentMongoRepositoryFilename;
    }

    /**
     * Writes the reactive config class. The local names say React, but the keys read are the
     * equipamentReactiveMongoConfig ones, and deleteEquipamentReactMongoConfig reads those same
     * keys.
     */
    private String genereteEquipamentReactMongoConfig() throws ModuleException {
        final String equipamentReactMongoConfigDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentReactiveMongoConfig.directory"));
        final String equipamentReactMongoConfigFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentReactiveMongoConfig.filename");
        final EquipamentReactiveMongoConfigJavaTextGenerator textGenerator = new EquipamentReactiveMongoConfigJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), equipamentReactMongoConfigDirectory,
                equipamentReactMongoConfigFilename, text);
        return equipamentReactMongoConfigDirectory + equipamentReactMongoConfigFilename;
    }

    /**
     * Writes the embedded reactive config class under the equipamentEmbeddedReactiveMongoConfig
     * keys, from the pom group id.
     */
    private String genereteEquipamentEmbeddedReactMongoConfig() throws ModuleException {
        final String equipamentEmbeddedReactMongoConfigDirectory = replaceGroupIdToDirectory(PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentEmbeddedReactiveMongoConfig.directory"));
        final String equipamentEmbeddedReactMongoConfigFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentEmbeddedReactiveMongoConfig.filename");
        final EquipamentEmbeddedReactiveMongoConfigJavaTextGenerator textGenerator = new EquipamentEmbeddedReactiveMongoConfigJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), equipamentEmbeddedReactMongoConfigDirectory,
                equipamentEmbeddedReactMongoConfigFilename, text);
        return equipamentEmbeddedReactMongoConfigDirectory + equipamentEmbeddedReactMongoConfigFilename;
    }

    /**
     * Writes the service interface under the equipamentMongoService keys; the implementation is
     * written by the next method from its own keys.
     */
    private String genereteEquipamentMongoService() throws ModuleException {
        final String equipamentMongoServiceDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentMongoService.directory"));
        final String equipamentMongoServiceFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentMongoService.filename");
        final EquipamentMongoServiceJavaTextGenerator textGenerator = new EquipamentMongoServiceJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), equipamentMongoServiceDirectory,
                equipamentMongoServiceFilename, text);
        return equipamentMongoServiceDirectory + equipamentMongoServiceFilename;
    }

    /**
     * Writes the service implementation under the equipamentMongoServiceImpl keys, which
     * deleteEquipamentMongoServiceImpl reads as well.
     */
    private String genereteEquipamentMongoServiceImpl() throws ModuleException {
        final String equipamentMongoServiceImplDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentMongoServiceImpl.directory"));
        final String equipamentMongoServiceImplFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentMongoServiceImpl.filename");
        final EquipamentMongoServiceImplJavaTextGenerator textGenerator = new EquipamentMongoServiceImplJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), equipamentMongoServiceImplDirectory,
                equipamentMongoServiceImplFilename, text);
        return equipamentMongoServiceImplDirectory + equipamentMongoServiceImplFilename;
    }

    /**
     * Writes the controller class under the equipamentMongoController keys, with text generated
     * from the pom group id.
     */
    private String genereteEquipamentMongoController() throws ModuleException {
        final String equipamentMongoControllerDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentMongoController.directory"));
        final String equipamentMongoControllerFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentMongoController.filename");
        final EquipamentMongoControllerJavaTextGenerator textGenerator = new EquipamentMongoControllerJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), equipamentMongoControllerDirectory,
                equipamentMongoControllerFilename, text);
        return equipamentMongoControllerDirectory + equipamentMongoControllerFilename;
    }

    /**
     * Writes the embedded reactive factory bean under the embeddedReactiveMongoFactoryBean keys;
     * removal goes through deleteEmbeddedReactiveMongoFactoryBean with the same keys.
     */
    private String genereteEmbeddedReactiveMongoFactoryBean() throws ModuleException {
        final String embeddedReactiveMongoFactoryBeanDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.embeddedReactiveMongoFactoryBean.directory"));
        final String embeddedReactiveMongoFactoryBeanFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.embeddedReactiveMongoFactoryBean.filename");
        final EmbeddedReactiveMongoFactoryBeanJavaTextGenerator textGenerator = new EmbeddedReactiveMongoFactoryBeanJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), embeddedReactiveMongoFactoryBeanDirectory,
                embeddedReactiveMongoFactoryBeanFilename, text);
        return embeddedReactiveMongoFactoryBeanDirectory + embeddedReactiveMongoFactoryBeanFilename;
    }

    /**
     * Writes the reactive repository under the equipamentReactiveMongoRepository keys;
     * deleteEquipamentReactMongoRepository reads the same pair.
     */
    private String genereteEquipamentReactMongoRepository() throws ModuleException {
        final String equipamentReactMongoRepositoryDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentReactiveMongoRepository.directory"));
        // The local keeps the non-reactive name but holds the value of the
        // equipamentReactiveMongoRepository filename key, matching the reactive directory read
        // just above.
        final String equipamentMongoRepositoryFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentReactiveMongoRepository.filename");
        final EquipamentReactiveMongoRepositoryJavaTextGenerator textGenerator = new EquipamentReactiveMongoRepositoryJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), equipamentReactMongoRepositoryDirectory,
                equipamentMongoRepositoryFilename, text);
        return equipamentReactMongoRepositoryDirectory + equipamentMongoRepositoryFilename;
    }

    /**
     * Writes the core test for the reactive repository under the
     * equipamentReactiveMongoRepositoryCoreTest keys, from the pom group id.
     */
    private String genereteEquipamentReactMongoRepositoryCoreTest() throws ModuleException {
        final String equipamentReactMongoRepositoryCoreTestDirectory = replaceGroupIdToDirectory(PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentReactiveMongoRepositoryCoreTest.directory"));
        final String equipamentReactMongoRepositoryCoreTestFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentReactiveMongoRepositoryCoreTest.filename");
        final EquipamentReactiveMongoRepositoryCoreTestJavaTextGenerator textGenerator = new EquipamentReactiveMongoRepositoryCoreTestJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), equipamentReactMongoRepositoryCoreTestDirectory,
                equipamentReactMongoRepositoryCoreTestFilename, text);
        return equipamentReactMongoRepositoryCoreTestDirectory + equipamentReactMongoRepositoryCoreTestFilename;
    }

    /**
     * Writes the embedded reactive repository test under the
     * equipamentEmbeddedReactiveMongoRepositoryTest keys; the delete counterpart resolves the same
     * directory.
     */
    private String genereteEquipamentEmbeddedReactMongoRepositoryTest() throws ModuleException {
        final String equipamentEmbeddedReactMongoRepositoryTestDirectory = replaceGroupIdToDirectory(PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentEmbeddedReactiveMongoRepositoryTest.directory"));
        final String equipamentEmbeddedReactMongoRepositoryTestFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentEmbeddedReactiveMongoRepositoryTest.filename");
        final EquipamentEmbeddedReactiveMongoRepositoryTestJavaTextGenerator textGenerator = new EquipamentEmbeddedReactiveMongoRepositoryTestJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), equipamentEmbeddedReactMongoRepositoryTestDirectory,
                equipamentEmbeddedReactMongoRepositoryTestFilename, text);
        return equipamentEmbeddedReactMongoRepositoryTestDirectory + equipamentEmbeddedReactMongoRepositoryTestFilename;
    }

    /**
     * Writes the embedded factory bean under the embeddedMongoFactoryBean keys, with text
     * generated from the pom group id.
     */
    private String genereteEmbeddedMongoFactoryBean() throws ModuleException {
        final String embeddedMongoFactoryBeanDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.embeddedMongoFactoryBean.directory"));
        final String embeddedMongoFactoryBeanFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.embeddedMongoFactoryBean.filename");
        final EmbeddedMongoFactoryBeanJavaTextGenerator textGenerator = new EmbeddedMongoFactoryBeanJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), embeddedMongoFactoryBeanDirectory,
                embeddedMongoFactoryBeanFilename, text);
        return embeddedMongoFactoryBeanDirectory + embeddedMongoFactoryBeanFilename;
    }

    /**
     * Writes the embedded base factory bean under the embeddedBaseMongoFactoryBean keys;
     * deleteEmbeddedBaseMongoFactoryBean reads the same pair.
     */
    private String genereteEmbeddedBaseMongoFactoryBean() throws ModuleException {
        final String embeddedBaseMongoFactoryBeanDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.embeddedBaseMongoFactoryBean.directory"));
        final String embeddedBaseMongoFactoryBeanFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.embeddedBaseMongoFactoryBean.filename");
        final EmbeddedBaseMongoFactoryBeanJavaTextGenerator textGenerator = new EmbeddedBaseMongoFactoryBeanJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), embeddedBaseMongoFactoryBeanDirectory,
                embeddedBaseMongoFactoryBeanFilename, text);
        return embeddedBaseMongoFactoryBeanDirectory + embeddedBaseMongoFactoryBeanFilename;
    }

    /**
     * Writes the service core test under the equipamentMongoServiceCoreTest keys. filesGenerator
     * calls it after the core XML has been written.
     */
    private String genereteEquipamentMongoServiceCoreTest() throws ModuleException {
        final String equipamentMongoServiceCoreTestDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentMongoServiceCoreTest.directory"));
        final String equipamentMongoServiceCoreTestFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentMongoServiceCoreTest.filename");
        final EquipamentMongoServiceCoreTestJavaTextGenerator textGenerator = new EquipamentMongoServiceCoreTestJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), equipamentMongoServiceCoreTestDirectory,
                equipamentMongoServiceCoreTestFilename, text);
        return equipamentMongoServiceCoreTestDirectory + equipamentMongoServiceCoreTestFilename;
    }

    /**
     * Writes the embedded service test under the equipamentEmbeddedMongoServiceTest keys; it is
     * the last file filesGenerator produces.
     */
    private String genereteEquipamentEmbeddedMongoServiceTest() throws ModuleException {
        final String equipamentEmbeddedMongoServiceTestDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentEmbeddedMongoServiceTest.directory"));
        final String equipamentEmbeddedMongoServiceTestFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentEmbeddedMongoServiceTest.filename");
        final EquipamentEmbeddedMongoServiceTestJavaTextGenerator textGenerator = new EquipamentEmbeddedMongoServiceTestJavaTextGenerator();
        final String text = textGenerator.generate(getGroupIdPOM());
        createFile((String) getProperties().get("projectLocation"), equipamentEmbeddedMongoServiceTestDirectory,
                equipamentEmbeddedMongoServiceTestFilename, text);
        return equipamentEmbeddedMongoServiceTestDirectory + equipamentEmbeddedMongoServiceTestFilename;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void filesRemover() throws ModuleException {
        // Undoes filesGenerator one file at a time, in an order that differs from generation; each
        // step deletes one file and then prunes the directories left empty. The core XML is
        // regenerated with the Mongo flag off instead of being deleted. A ModuleException from any
        // step stops the sequence and leaves the later files in place.
        deleteEquipamentMongoRepository();
        deleteMongoEquipamentListener();
        deleteMongoEquipament();
        deleteMongodbProperties();
        deleteEquipamentEmbeddedMongoConfig();
        deleteEquipamentEmbeddedMongoRepositoryTest();
        deleteEquipamentMongoRepositoryCoreTest();
        deleteEquipamentMongoConfig();
        deleteEquipamentReactMongoRepository();
        deleteEquipamentMongoService();
        deleteEquipamentMongoServiceImpl();
        deleteEquipamentMongoController();
        deleteEquipamentEmbeddedReactMongoRepositoryTest();
        deleteEquipamentReactMongoRepositoryCoreTest();
        deleteEquipamentEmbeddedReactMongoConfig();
        deleteEmbeddedReactiveMongoFactoryBean();
        deleteEquipamentReactMongoConfig();
        deleteEmbeddedMongoFactoryBean();
        deleteEmbeddedBaseMongoFactoryBean();
        // Rewrites rather than removes the core XML; the JPA flag is still the one found at
        // construction, and only withMongoModule changes.
        genereteCanigoCoreXml(false);
        deleteEquipamentMongoServiceCoreTest();
        deleteEquipamentEmbeddedMongoServiceTest();
    }

    /**
     * Deletes the Mongo config class using the same keys as genereteEquipamentMongoConfig, so the
     * path removed is the one that was written.
     */
    private void deleteEquipamentMongoConfig() throws ModuleException {
        final String equipamentMongoConfigDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentMongoConfig.directory"));
        final String equipamentMongoConfigFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentMongoConfig.filename");
        // The file must be deleted before the pruning call below, otherwise its directory would
        // still hold it and could not count as empty.
        deleteFile((String) getProperties().get("projectLocation"), equipamentMongoConfigDirectory,
                equipamentMongoConfigFilename);
        // deleteEmptyDirectoryRecursiveParent is inherited; it gets the same projectLocation and
        // resolved directory as deleteFile, so it works on the directory that just lost its file.
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                equipamentMongoConfigDirectory);
    }

    /**
     * Deletes the synchronous repository core test, then prunes its directory, using the keys
     * genereteEquipamentMongoRepositoryCoreTest wrote it with.
     */
    private void deleteEquipamentMongoRepositoryCoreTest() throws ModuleException {
        final String equipamentMongoRepositoryCoreTestDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentMongoRepositoryCoreTest.directory"));
        final String equipamentMongoRepositoryCoreTestFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentMongoRepositoryCoreTest.filename");
        deleteFile((String) getProperties().get("projectLocation"), equipamentMongoRepositoryCoreTestDirectory,
                equipamentMongoRepositoryCoreTestFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                equipamentMongoRepositoryCoreTestDirectory);
    }

    /**
     * Deletes the embedded repository test and prunes its directory; same keys as the matching
     * generator.
     */
    private void deleteEquipamentEmbeddedMongoRepositoryTest() throws ModuleException {
        final String equipamentEmbeddedMongoRepositoryTestDirectory = replaceGroupIdToDirectory(PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentEmbeddedMongoRepositoryTest.directory"));
        final String equipamentEmbeddedMongoRepositoryTestFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentEmbeddedMongoRepositoryTest.filename");
        deleteFile((String) getProperties().get("projectLocation"), equipamentEmbeddedMongoRepositoryTestDirectory,
                equipamentEmbeddedMongoRepositoryTestFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                equipamentEmbeddedMongoRepositoryTestDirectory);
    }

    /**
     * Deletes the embedded config class and prunes its directory; same keys as
     * genereteEquipamentEmbeddedMongoConfig.
     */
    private void deleteEquipamentEmbeddedMongoConfig() throws ModuleException {
        final String equipamentEmbeddedMongoConfigDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentEmbeddedMongoConfig.directory"));
        final String equipamentEmbeddedMongoConfigFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentEmbeddedMongoConfig.filename");
        deleteFile((String) getProperties().get("projectLocation"), equipamentEmbeddedMongoConfigDirectory,
                equipamentEmbeddedMongoConfigFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                equipamentEmbeddedMongoConfigDirectory);
    }

    /**
     * Deletes the MongoDB properties file, the one entry filesGenerator flagged TRUE, and prunes
     * its directory.
     */
    private void deleteMongodbProperties() throws ModuleException {
        final String mongodbPropertiesDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.mongodb.properties.directory"));
        final String mongodbPropertiesFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.mongodb.properties.filename");
        deleteFile((String) getProperties().get("projectLocation"), mongodbPropertiesDirectory,
                mongodbPropertiesFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                mongodbPropertiesDirectory);
    }

    /**
     * Deletes the equipament document class and prunes its directory, using the mongoEquipament
     * keys.
     */
    private void deleteMongoEquipament() throws ModuleException {
        final String mongoEquipamentDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.mongoEquipament.directory"));
        final String mongoEquipamentFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.mongoEquipament.filename");
        deleteFile((String) getProperties().get("projectLocation"), mongoEquipamentDirectory, mongoEquipamentFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"), mongoEquipamentDirectory);
    }

    /**
     * Deletes the listener class and prunes its directory, using the mongoEquipamentListener keys.
     */
    private void deleteMongoEquipamentListener() throws ModuleException {
        final String mongoEquipamentListenerDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.mongoEquipamentListener.directory"));
        final String mongoEquipamentListenerFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.mongoEquipamentListener.filename");
        deleteFile((String) getProperties().get("projectLocation"), mongoEquipamentListenerDirectory,
                mongoEquipamentListenerFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                mongoEquipamentListenerDirectory);
    }

    /**
     * Deletes the synchronous repository first of all the files; pruning its directory only
     * succeeds once nothing else remains in it.
     */
    private void deleteEquipamentMongoRepository() throws ModuleException {
        final String equipamentMongoRepositoryDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentMongoRepository.directory"));
        final String equipamentMongoRepositoryFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentMongoRepository.filename");
        deleteFile((String) getProperties().get("projectLocation"), equipamentMongoRepositoryDirectory,
                equipamentMongoRepositoryFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                equipamentMongoRepositoryDirectory);
    }

    /**
     * Deletes the reactive config class; filesRemover calls this near the end, after the other
     * reactive files in its sequence.
     */
    private void deleteEquipamentReactMongoConfig() throws ModuleException {
        final String equipamentReactMongoConfigDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentReactiveMongoConfig.directory"));
        final String equipamentReactMongoConfigFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentReactiveMongoConfig.filename");
        deleteFile((String) getProperties().get("projectLocation"), equipamentReactMongoConfigDirectory,
                equipamentReactMongoConfigFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                equipamentReactMongoConfigDirectory);
    }

    /**
     * Deletes the embedded reactive config class and prunes its directory, using the
     * equipamentEmbeddedReactiveMongoConfig keys.
     */
    private void deleteEquipamentEmbeddedReactMongoConfig() throws ModuleException {
        final String equipamentEmbeddedReactMongoConfigDirectory = replaceGroupIdToDirectory(PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentEmbeddedReactiveMongoConfig.directory"));
        final String equipamentEmbeddedReactMongoConfigFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentEmbeddedReactiveMongoConfig.filename");
        deleteFile((String) getProperties().get("projectLocation"), equipamentEmbeddedReactMongoConfigDirectory,
                equipamentEmbeddedReactMongoConfigFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                equipamentEmbeddedReactMongoConfigDirectory);
    }

    /**
     * Deletes the embedded reactive factory bean and prunes its directory, using the
     * embeddedReactiveMongoFactoryBean keys.
     */
    private void deleteEmbeddedReactiveMongoFactoryBean() throws ModuleException {
        final String embeddedReactiveMongoFactoryBeanDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.embeddedReactiveMongoFactoryBean.directory"));
        final String embeddedReactiveMongoFactoryBeanFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.embeddedReactiveMongoFactoryBean.filename");
        deleteFile((String) getProperties().get("projectLocation"), embeddedReactiveMongoFactoryBeanDirectory,
                embeddedReactiveMongoFactoryBeanFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                embeddedReactiveMongoFactoryBeanDirectory);
    }

    /**
     * Deletes the reactive repository; here the filename local carries the reactive name, unlike
     * in the generator.
     */
    private void deleteEquipamentReactMongoRepository() throws ModuleException {
        final String equipamentReactMongoRepositoryDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentReactiveMongoRepository.directory"));
        final String equipamentReactMongoRepositoryFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentReactiveMongoRepository.filename");
        deleteFile((String) getProperties().get("projectLocation"), equipamentReactMongoRepositoryDirectory,
                equipamentReactMongoRepositoryFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                equipamentReactMongoRepositoryDirectory);
    }

    /**
     * Deletes the service interface and prunes its directory, using the equipamentMongoService
     * keys.
     */
    private void deleteEquipamentMongoService() throws ModuleException {
        final String equipamentMongoServiceDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentMongoService.directory"));
        final String equipamentMongoServiceFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentMongoService.filename");
        deleteFile((String) getProperties().get("projectLocation"), equipamentMongoServiceDirectory,
                equipamentMongoServiceFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                equipamentMongoServiceDirectory);
    }

    /**
     * Deletes the service implementation; the lowercase i in the directory local changes nothing,
     * since it holds the equipamentMongoServiceImpl directory.
     */
    private void deleteEquipamentMongoServiceImpl() throws ModuleException {
        final String equipamentMongoServiceimplDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentMongoServiceImpl.directory"));
        final String equipamentMongoServiceImplFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentMongoServiceImpl.filename");
        deleteFile((String) getProperties().get("projectLocation"), equipamentMongoServiceimplDirectory,
                equipamentMongoServiceImplFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                equipamentMongoServiceimplDirectory);
    }

    /**
     * Deletes the controller class and prunes its directory, using the equipamentMongoController
     * keys.
     */
    private void deleteEquipamentMongoController() throws ModuleException {
        final String equipamentMongoControllerDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentMongoController.directory"));
        final String equipamentMongoControllerFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentMongoController.filename");
        deleteFile((String) getProperties().get("projectLocation"), equipamentMongoControllerDirectory,
                equipamentMongoControllerFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                equipamentMongoControllerDirectory);
    }

    /**
     * Deletes the reactive repository core test and prunes its directory, using the
     * equipamentReactiveMongoRepositoryCoreTest keys.
     */
    private void deleteEquipamentReactMongoRepositoryCoreTest() throws ModuleException {
        final String equipamentReactMongoRepositoryCoreTestDirectory = replaceGroupIdToDirectory(PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentReactiveMongoRepositoryCoreTest.directory"));
        final String equipamentReactMongoRepositoryCoreTestFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentReactiveMongoRepositoryCoreTest.filename");
        deleteFile((String) getProperties().get("projectLocation"), equipamentReactMongoRepositoryCoreTestDirectory,
                equipamentReactMongoRepositoryCoreTestFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                equipamentReactMongoRepositoryCoreTestDirectory);
    }

    /**
     * Deletes the embedded reactive repository test and prunes its directory, using the same keys
     * as its generator.
     */
    private void deleteEquipamentEmbeddedReactMongoRepositoryTest() throws ModuleException {
        final String equipamentEmbeddedReactMongoRepositoryTestDirectory = replaceGroupIdToDirectory(PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentEmbeddedReactiveMongoRepositoryTest.directory"));
        final String equipamentEmbeddedReactMongoRepositoryTestFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentEmbeddedReactiveMongoRepositoryTest.filename");
        deleteFile((String) getProperties().get("projectLocation"), equipamentEmbeddedReactMongoRepositoryTestDirectory,
                equipamentEmbeddedReactMongoRepositoryTestFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                equipamentEmbeddedReactMongoRepositoryTestDirectory);
    }

    /**
     * Deletes the embedded factory bean and prunes its directory, using the
     * embeddedMongoFactoryBean keys.
     */
    private void deleteEmbeddedMongoFactoryBean() throws ModuleException {
        final String embeddedMongoFactoryBeanDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.embeddedMongoFactoryBean.directory"));
        final String embeddedMongoFactoryBeanFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.embeddedMongoFactoryBean.filename");
        deleteFile((String) getProperties().get("projectLocation"), embeddedMongoFactoryBeanDirectory,
                embeddedMongoFactoryBeanFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                embeddedMongoFactoryBeanDirectory);
    }

    /**
     * Deletes the embedded base factory bean; filesRemover calls it just before the core XML is
     * rewritten.
     */
    private void deleteEmbeddedBaseMongoFactoryBean() throws ModuleException {
        final String embeddedBaseMongoFactoryBeanDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.embeddedBaseMongoFactoryBean.directory"));
        final String embeddedBaseMongoFactoryBeanFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.embeddedBaseMongoFactoryBean.filename");
        deleteFile((String) getProperties().get("projectLocation"), embeddedBaseMongoFactoryBeanDirectory,
                embeddedBaseMongoFactoryBeanFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                embeddedBaseMongoFactoryBeanDirectory);
    }

    /**
     * Deletes the service core test and prunes its directory, using the
     * equipamentMongoServiceCoreTest keys.
     */
    private void deleteEquipamentMongoServiceCoreTest() throws ModuleException {
        final String equipamentMongoServiceCoreTestDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentMongoServiceCoreTest.directory"));
        final String equipamentMongoServiceCoreTestFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentMongoServiceCoreTest.filename");
        deleteFile((String) getProperties().get("projectLocation"), equipamentMongoServiceCoreTestDirectory,
                equipamentMongoServiceCoreTestFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                equipamentMongoServiceCoreTestDirectory);
    }

    /**
     * Deletes the embedded service test, the final step of filesRemover.
     */
    private void deleteEquipamentEmbeddedMongoServiceTest() throws ModuleException {
        final String equipamentEmbeddedMongoServiceTestDirectory = replaceGroupIdToDirectory(
                PropertiesManager.getModuleProperty("persistence.mongodb.equipamentEmbeddedMongoServiceTest.directory"));
        final String equipamentEmbeddedMongoServiceTestFilename = PropertiesManager
                .getModuleProperty("persistence.mongodb.equipamentEmbeddedMongoServiceTest.filename");
        deleteFile((String) getProperties().get("projectLocation"), equipamentEmbeddedMongoServiceTestDirectory,
                equipamentEmbeddedMongoServiceTestFilename);
        deleteEmptyDirectoryRecursiveParent((String) getProperties().get("projectLocation"),
                equipamentEmbeddedMongoServiceTestDirectory);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void pomManagementAddModule() throws ModuleException {
        // Base pom changes happen first, then the MongoDB-specific ones in the order below; a
        // failure in any step leaves the pom edits already made in place.
        super.pomManagementAddModule();
        // Runs first of the module-specific steps, so versionPrefix is already set before
        // getDependencyList builds the two versioned dependencies in addMongoDependency.
        addMongoDBDependencyProperty();
        addSpringBootStarterDataMongoDbDependency();
        addMongoDependency();
        // Last install step; its IO and parser failures are reported under a different message key
        // from the Maven failures of the earlier steps.
        addMongoAnnotationProcessor();
    }

    /**
     * Hands the two version keys that getDependencyList also passes to decorateDependencyProperty
     * to the inherited list overload, after setting versionPrefix to the prefix every key in this
     * class starts with.
     */
    private void addMongoDBDependencyProperty() throws ModuleException {
        final List<String> dependencyPropertyList = Arrays.asList("persistence.mongodb.embedmongo.spring.version",
                "persistence.mongodb.mongo.java.driver.version");
        // versionPrefix is an inherited field, and this assignment stays on the instance, so later
        // inherited code that reads it sees this prefix too.
        versionPrefix = "persistence.mongodb.";
        addMongoDBDependencyProperty(dependencyPropertyList);
    }

    /**
     * Adds each dependency from getDependencyList to the pom at pomLocation, one call per
     * dependency, with no existence check first, unlike the removal side.
     */
    private void addMongoDependency() throws ModuleException {
        try {
            // The first MavenException ends the loop: dependencies before it stay added and the
            // ones after it are skipped.
            for (final Dependency dependency : getDependencyList()) {
                PomManager.addDependency((String) getProperties().get("pomLocation"), dependency);
            }
        } catch (MavenException e) {
            // Message key module.core.install.error, shared by every install step that wraps a
            // MavenException.
            throw new ModuleException("module.core.install.error", e);
        }
    }

    /**
     * Builds the single exclusion attached to the starter dependency, with group and artifact ids
     * read from module properties and a new object on every call. Static because it touches no
     * instance state.
     */
    private static Exclusion getSpringBootLoggingExclusion() throws ModuleException {
        final Exclusion springBootLoggingExclusion = new Exclusion();
        springBootLoggingExclusion.setGroupId(
                PropertiesManager.getModuleProperty("persistence.mongodb.spring.boot.starter.data.mongodb.exclusion.group.id"));
        springBootLoggingExclusion.setArtifactId(PropertiesManager
                .getModuleProperty("persistence.mongodb.spring.boot.starter.data.mongodb.exclusion.artifact.id"));
        return springBootLoggingExclusion;
    }

    /**
     * Adds the starter dependency with group id, artifact id and one exclusion, but no version or
     * scope. The removal counterpart rebuilds the same ids without the exclusion.
     */
    private void addSpringBootStarterDataMongoDbDependency() throws ModuleException {
        try {
            final Dependency springBootStarterDataMongodbDependency = new Dependency();
            springBootStarterDataMongodbDependency.setGroupId(
                    PropertiesManager.getModuleProperty("persistence.mongodb.spring.boot.starter.data.mongodb.group.id"));
            springBootStarterDataMongodbDependency.setArtifactId(
                    PropertiesManager.getModuleProperty("persistence.mongodb.spring.boot.starter.data.mongodb.artifact.id"));
            // A fresh list holding exactly one exclusion; setExclusions installs it on the new
            // Dependency.
            final List<Exclusion> exclusions = new LinkedList<>();
            exclusions.add(getSpringBootLoggingExclusion());
            springBootStarterDataMongodbDependency.setExclusions(exclusions);
            PomManager.addDependency((String) getProperties().get("pomLocation"), springBootStarterDataMongodbDependency);
        } catch (MavenException e) {
            // The property lookups above sit inside the try but throw ModuleException themselves,
            // so only pom failures reach this wrapping.
            throw new ModuleException("module.core.install.error", e);
        }
    }

    /**
     * Registers an annotation-processor execution in the pom from the processor key and its output
     * directory key. Maven failures map to module.core.install.error, while IOException and
     * XmlPullParserException map to module.core.io.exception.
     */
    private void addMongoAnnotationProcessor() throws ModuleException {
        try {
            PomManager.addAptMavenPluginExecution((String) getProperties().get("pomLocation"),
                    PropertiesManager.getModuleProperty("persistence.mongodb.mongo.annotation.processor"),
                    PropertiesManager.getModuleProperty("persistence.mongodb.mongo.annotation.processor.outputDirectory"));
        } catch (MavenException e) {
            throw new ModuleException("module.core.install.error", e);
        } catch (IOException | XmlPullParserException e) {
            throw new ModuleException("module.core.io.exception", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void pomManagementDeleteModule() throws ModuleException {
        // Base removal first, then the starter, the eight dependencies and the
        // annotation-processor execution; a failure in any step stops the later ones.
        super.pomManagementDeleteModule();
        deleteSpringBootStarterDataMongoDb();
        deleteMongoDependency();
        deleteMongoAnnotationProcessor();
    }

    /**
     * Builds a new list of eight dependency descriptions on every call, so install and removal
     * work from the same coordinates as long as the module properties do not change. Only two
     * entries get a version, through decorateDependencyProperty, and two get a scope; the rest
     * carry only group and artifact ids.
     */
    private List<Dependency> getDependencyList() throws ModuleException {
        final List<Dependency> list = new ArrayList<>();

        // Group, artifact and scope only; no version is set on this entry.
        final Dependency deFlapdoodleEmbedMongoDependency = new Dependency();
        deFlapdoodleEmbedMongoDependency.setGroupId(
                PropertiesManager.getModuleProperty("persistence.mongodb.de.flapdoodle.embed.mongo.group.id"));
        deFlapdoodleEmbedMongoDependency.setArtifactId(
                PropertiesManager.getModuleProperty("persistence.mongodb.de.flapdoodle.embed.mongo.artifact.id"));
        deFlapdoodleEmbedMongoDependency
                .setScope(PropertiesManager.getModuleProperty("persistence.mongodb.de.flapdoodle.embed.mongo.scope"));
        list.add(deFlapdoodleEmbedMongoDependency);

        // Carries both a decorated version and a scope, the only entry with both.
        final Dependency embedMongoSpringDependency = new Dependency();
        embedMongoSpringDependency
                .setGroupId(PropertiesManager.getModuleProperty("persistence.mongodb.embedmongo.spring.group.id"));
        embedMongoSpringDependency
                .setArtifactId(PropertiesManager.getModuleProperty("persistence.mongodb.embedmongo.spring.artifact.id"));
        // The version comes from decorateDependencyProperty with the same key that
        // addMongoDBDependencyProperty hands over, not from the raw property value.
        embedMongoSpringDependency
                .setVersion(decorateDependencyProperty("persistence.mongodb.embedmongo.spring.version"));
        embedMongoSpringDependency
                .setScope(PropertiesManager.getModuleProperty("persistence.mongodb.embedmongo.spring.scope"));
        list.add(embedMongoSpringDependency);

        // bson, both driver entries and both reactor entries carry only group and artifact ids.
        final Dependency bsonDependency = new Dependency();
        bsonDependency.setGroupId(PropertiesManager.getModuleProperty("persistence.mongodb.bson.group.id"));
        bsonDependency.setArtifactId(PropertiesManager.getModuleProperty("persistence.mongodb.bson.artifact.id"));
        list.add(bsonDependency);

        final Dependency mongodbDriverSyncDependency = new Dependency();
        mongodbDriverSyncDependency
                .setGroupId(PropertiesManager.getModuleProperty("persistence.mongodb.mongodb.driver.sync.group.id"));
        mongodbDriverSyncDependency
                .setArtifactId(PropertiesManager.getModuleProperty("persistence.mongodb.mongodb.driver.sync.artifact.id"));
        list.add(mongodbDriverSyncDependency);

        final Dependency mongodbDriverReactivestreamsDependency = new Dependency();
        mongodbDriverReactivestreamsDependency.setGroupId(
                PropertiesManager.getModuleProperty("persistence.mongodb.mongodb.driver.reactivestreams.group.id"));
        mongodbDriverReactivestreamsDependency.setArtifactId(
                PropertiesManager.getModuleProperty("persistence.mongodb.mongodb.driver.reactivestreams.artifact.id"));
        list.add(mongodbDriverReactivestreamsDependency);

        // The second and last versioned entry; its key is the second item in the list built by
        // addMongoDBDependencyProperty.
        final Dependency mongoJavaDriverDependency = new Dependency();
        mongoJavaDriverDependency
                .setGroupId(PropertiesManager.getModuleProperty("persistence.mongodb.mongo.java.driver.group.id"));
        mongoJavaDriverDependency
                .setArtifactId(PropertiesManager.getModuleProperty("persistence.mongodb.mongo.java.driver.artifact.id"));
        mongoJavaDriverDependency.setVersion(decorateDependencyProperty("persistence.mongodb.mongo.java.driver.version"));
        list.add(mongoJavaDriverDependency);

        final Dependency reactorCoreDependency = new Dependency();
        reactorCoreDependency.setGroupId(PropertiesManager.getModuleProperty("persistence.mongodb.reactor.core.group.id"));
        reactorCoreDependency
                .setArtifactId(PropertiesManager.getModuleProperty("persistence.mongodb.reactor.core.artifact.id"));
        list.add(reactorCoreDependency);

        final Dependency reactorTestDependency = new Dependency();
        reactorTestDependency.setGroupId(PropertiesManager.getModuleProperty("persistence.mongodb.reactor.test.group.id"));
        reactorTestDependency
                .setArtifactId(PropertiesManager.getModuleProperty("persistence.mongodb.reactor.test.artifact.id"));
        list.add(reactorTestDependency);

        return list;
    }

    /**
     * Removes each of the eight dependencies only if existsModuleInProject finds it, so a project
     * that already lost some of them does not trigger deletes of missing entries. The first
     * MavenException stops the loop and is reported as module.core.delete.error.
     */
    private void deleteMongoDependency() throws ModuleException {
        try {
            for (final Dependency dependency : getDependencyList()) {
                // The lookup receives the full Dependency built by getDependencyList, including
                // any decorated version and scope.
                if (PomManager.existsModuleInProject((String) getProperties().get("pomLocation"), dependency)) {
                    PomManager.deleteDependency((String) getProperties().get("pomLocation"), dependency);
                }
            }
        } catch (MavenException e) {
            throw new ModuleException("module.core.delete.error", e);
        }
    }

    /**
     * Removes the processor execution by the processor key alone; the output directory given at
     * install is not needed here. Maven failures map to module.core.delete.error, IO and parser
     * failures to module.core.io.exception.
     */
    private void deleteMongoAnnotationProcessor() throws ModuleException {
        try {
            PomManager.deleteAptMavenPluginExecution((String) getProperties().get("pomLocation"),
                    PropertiesManager.getModuleProperty("persistence.mongodb.mongo.annotation.processor"));
        } catch (MavenException e) {
            throw new ModuleException("module.core.delete.error", e);
        } catch (IOException | XmlPullParserException e) {
            throw new ModuleException("module.core.io.exception", e);
        }
    }

    /**
     * Rebuilds the starter's group and artifact ids, without the exclusion, and deletes the entry
     * only when existsModuleInProject reports it present, so a repeated removal skips the delete
     * for this step.
     */
    private void deleteSpringBootStarterDataMongoDb() throws ModuleException {
        try {
            final Dependency springBootStarterDataMongodbDependency = new Dependency();
            springBootStarterDataMongodbDependency.setGroupId(
                    PropertiesManager.getModuleProperty("persistence.mongodb.spring.boot.starter.data.mongodb.group.id"));
            springBootStarterDataMongodbDependency.setArtifactId(
                    PropertiesManager.getModuleProperty("persistence.mongodb.spring.boot.starter.data.mongodb.artifact.id"));
            // Existence is checked against the same pom path that the delete call below uses.
            if (PomManager.existsModuleInProject((String) getProperties().get("pomLocation"),
                    springBootStarterDataMongodbDependency)) {
                PomManager.deleteDependency((String) getProperties().get("pomLocation"),
                        springBootStarterDataMongodbDependency);
            }
        } catch (MavenException e) {
            throw new ModuleException("module.core.delete.error", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getGroupId() throws ModuleException {
        // Coordinates of this module itself, read from the persistence.mongodb.group.id property;
        // distinct from getGroupIdPOM, which supplies the generators' input.
        return PropertiesManager.getModuleProperty("persistence.mongodb.group.id");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getArtifactId() throws ModuleException {
        // Artifact id of this module, read from the persistence.mongodb.artifact.id property.
        return PropertiesManager.getModuleProperty("persistence.mongodb.artifact.id");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getVersion() throws ModuleException {
        // Version of this module, read from the persistence.mongodb.version property.
        return PropertiesManager.getModuleProperty("persistence.mongodb.version");
    }
}
