/*
 * Generates the Java source of an abstract JUnit test for the reactive equipment repository, built
 * from the group id and two constant fragments. The emitted test uses Reactor's StepVerifier and
 * time-bounded block calls. It checks that the repository empties, stores two entities with
 * generated ids, reads one back by id, and reports it absent after a delete all. The output ends
 * at the closing brace, with no trailing separator.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EquipamentReactiveMongoRepositoryCoreTestJavaTextGenerator implements GeneratorInterface{

  protected static String nl;

  /**
   * Publishes the separator through the static slot only while the constructor runs and clears it
   * afterwards. Synchronization keeps parallel calls from mixing separators.
   */
  public static synchronized EquipamentReactiveMongoRepositoryCoreTestJavaTextGenerator create(String lineSeparator) {
    nl = lineSeparator;
    EquipamentReactiveMongoRepositoryCoreTestJavaTextGenerator result = new EquipamentReactiveMongoRepositoryCoreTestJavaTextGenerator();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String PACKAGE_KEYWORD = "package ";
  /**
   * Ends with an open "import ", so the group id and BODY's leading
   * ".mongodb.model.MongoEquipament;" complete the model import.
   */
  protected final String HEADER_IMPORTS = ".mongodb.repository;" + NL 
      + NL 
      + "import static org.junit.Assert.assertEquals;" + NL 
      + "import static org.junit.Assert.assertNotNull;" + NL 
      + "import static org.junit.Assert.assertTrue;" + NL 
      + NL 
      + "import java.time.Duration;" + NL 
      + "import java.util.ArrayList;" + NL 
      + "import java.util.List;" + NL 
      + NL 
      + "import javax.inject.Inject;" + NL 
      + NL 
      + "import org.junit.Before;" + NL 
      + "import org.junit.FixMethodOrder;" + NL 
      + "import org.junit.Test;" + NL 
      + "import org.junit.runners.MethodSorters;" + NL 
      + NL 
      + "import ";
  /**
   * In the emitted setUp, deleteAll is blocked for at most one minute so that each test starts on
   * an empty collection. test1 counts elements with expectNextCount: zero after the initial clear,
   * and two after both saves. Each save is blocked before its id is asserted, so the later
   * findById and existsById calls use an id that is already assigned. The final check expects
   * existsById to emit false once the blocking deleteAll has completed.
   */
  protected final String BODY = ".mongodb.model.MongoEquipament;" + NL 
      + "import reactor.core.publisher.Flux;" + NL 
      + "import reactor.core.publisher.Mono;" + NL 
      + "import reactor.test.StepVerifier;" + NL 
      + NL 
      + "/**" + NL 
      + " * Class EquipamentReactiveMongoRepositoryCoreTest." + NL
      + " *" + NL 
      + " * @author devteam" + NL
      + " */" + NL  
      + "@FixMethodOrder(MethodSorters.NAME_ASCENDING)" + NL 
      + "public abstract class EquipamentReactiveMongoRepositoryCoreTest {" + NL 
      + "  /** repository. */" + NL 
      + "  @Inject" + NL 
      + "  EquipamentReactiveMongoRepository repository;" + NL 
      + "  " + NL
      + "  /**" + NL
      + "   * Estableix up." + NL 
      + "   */"+ NL 
      + "  @Before" + NL 
      + "  public void setUp() {" + NL 
      + "    assertNotNull(repository);" + NL 
      + "    repository.deleteAll().block(Duration.ofMinutes(1L));" + NL 
      + "  }" + NL 
      + NL 
      + "  /**" + NL 
      + "   * Test 1 CRUD operations." + NL 
      + "   */"+ NL 
      + "  @Test" + NL 
      + "  public void test1CRUDOperations() {" + NL 
      + "    " + NL 
      + "    // Test if table is empty" + NL 
      + "    Flux<MongoEquipament> mongoEquipamentInitialContent = repository.deleteAll().thenMany(repository.findAll());" + NL 
      + "    List<MongoEquipament> mongoEquipamentList = new ArrayList<>();" + NL 
      + "    mongoEquipamentInitialContent.subscribe(mongoEquipamentList::add);" + NL 
      + "    assertTrue(mongoEquipamentList.isEmpty());" + NL 
      + NL 
      + "    StepVerifier.create(mongoEquipamentInitialContent).expectNextCount(0).expectComplete().verify();" + NL 
      + NL 
      + "    // Test save" + NL 
      + "    MongoEquipament mongoEquipament = new MongoEquipament();" + NL 
      + "    mongoEquipament.setNom(\"CAP La Pau\");" + NL 
      + "    mongoEquipament.setMunicipi(\"Barcelona\");" + NL 
      + "    Mono<MongoEquipament> mongoEquipamentMono = repository.save(mongoEquipament);" + NL 
      + "    mongoEquipament = mongoEquipamentMono.block(Duration.ofMinutes(1L));" + NL 
      + "    assertNotNull(mongoEquipament.getId());" + NL 
      + NL 
      + "    // Test insert and recover" + NL 
      + "    MongoEquipament mongoEquipament2 = new MongoEquipament();" + NL 
      + "    mongoEquipament2.setNom(\"CAP Santa Coloma\");" + NL 
      + "    Mono<MongoEquipament> mongoEquipament2Mono = repository.save(mongoEquipament2);" + NL 
      + "    mongoEquipament2 = mongoEquipament2Mono.block(Duration.ofMinutes(1L));" + NL 
      + "    assertNotNull(mongoEquipament2.getId());" + NL 
      + NL
      + "    Flux<MongoEquipament> mongoEquipamentFinalContent = repository.findAll();" + NL 
      + NL 
      + "    StepVerifier.create(mongoEquipamentFinalContent).expectNextCount(2).expectComplete().verify();" + NL 
      + NL 
      + "    Mono<MongoEquipament> mongoEquipament3Mono = repository.findById(mongoEquipament2.getId());" + NL 
      + "    assertEquals(mongoEquipament2.getMunicipi(), mongoEquipament3Mono.block().getMunicipi());" + NL 
      + NL 
      + "    // Test delete all" + NL
      + "    repository.deleteAll().block(Duration.ofMinutes(1L));" + NL 
      + "    Mono<Boolean> existsById = repository.existsById(mongoEquipament2.getId());" + NL 
      + "    StepVerifier.create(existsById).expectNext(false).expectComplete().verify();" + NL 
      + NL 
      + "  }" + NL 
      + "}";

  @Override
  public String generate(Object... args){
    final StringBuffer stringBuffer = new StringBuffer();
    // Example: "net.app" gives "package net.app.mongodb.repository;" and "import
    // net.app.mongodb.model.MongoEquipament;". An empty args array or a non-String first element
    // throws.
    final String groupId = (String) args[0];
    stringBuffer.append(PACKAGE_KEYWORD);
    stringBuffer.append(groupId);
    stringBuffer.append(HEADER_IMPORTS);
    stringBuffer.append(groupId);
    stringBuffer.append(BODY);
    return stringBuffer.toString();
  }
}
