/*
 * Builds the Java source of an abstract JUnit test class for the Mongo equipment service as one
 * string, in a package formed from a caller-supplied group id. A generator comes from create,
 * which fixes the line separator that joins every template fragment. generate then interleaves the
 * group id with the constant fragments in a fixed order. The emitted test clears the collection
 * before each test and runs its two tests in name order.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EquipamentMongoServiceCoreTestJavaTextGenerator implements GeneratorInterface{

  /**
   * Handoff slot read only while a new instance's field initializers run. create sets it just
   * before construction and clears it right after, so it is null at other times.
   */
  protected static String nl;

  /**
   * Synchronized so that two callers with different separators cannot overwrite the shared slot
   * between its assignment and the constructor reading it. Passing null, or constructing directly
   * with new, gives the platform separator from the line.separator system property.
   */
  public static synchronized EquipamentMongoServiceCoreTestJavaTextGenerator create(String lineSeparator) {
      nl = lineSeparator;
    EquipamentMongoServiceCoreTestJavaTextGenerator result = new EquipamentMongoServiceCoreTestJavaTextGenerator();
      nl = null;
      return result;
  }

  /**
   * Must stay above the template fields, because their initializers run in textual order and
   * concatenate NL into the text.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String PACKAGE_KEYWORD = "package ";
  /**
   * Starts with the package suffix, so generate must append the group id right before it. The
   * fragment ends with an open "import " that the next group id and BODY complete.
   */
  protected final String HEADER_IMPORTS = ".mongodb.service;" + NL
      + NL
      + "import java.util.ArrayList;" + NL
      + "import java.util.List;" + NL
      + NL
      + "import javax.inject.Inject;" + NL
      + NL
      + "import org.junit.Assert;" + NL
      + "import org.junit.Before;" + NL
      + "import org.junit.FixMethodOrder;" + NL
      + "import org.junit.Test;" + NL
      + "import org.junit.runners.MethodSorters;" + NL
      + NL
      + "import ";
  protected final String BODY = ".mongodb.model.MongoEquipament;" + NL
      + NL
      + NL
      + "@FixMethodOrder(MethodSorters.NAME_ASCENDING)" + NL
      + "public abstract class EquipamentMongoServiceCoreTest {" + NL
      + NL
      + "  @Inject" + NL
      + "  private EquipamentMongoService service;" + NL
      + NL
      + "  @Before" + NL
      + "  public void settingUp() {" + NL
      + "    Assert.assertNotNull(service);" + NL
      + "    deleteAll();" + NL
      + "  }" + NL
      + NL
      + "  private void deleteAll() {" + NL
      + "    List<MongoEquipament> list = service.findAll();" + NL
      + "    for (MongoEquipament item : list) {" + NL
      + "      service.deleteEquipament(item.getId());" + NL
      + "    }" + NL
      + "  }" + NL
      + NL
      + "  @Test" + NL
      + "  public void test1CRUDOperations() {" + NL
      + NL
      + "    // Test if is empty" + NL
      + "    Assert.assertTrue(service.findAll().isEmpty());" + NL
      + NL
      + "    // Test save" + NL
      + "    MongoEquipament equipament = new MongoEquipament();" + NL
      + "    equipament.setNom(\"CAP La Pau\");" + NL
      + "    equipament.setMunicipi(\"Barcelona\");" + NL
      + "    service.saveEquipament(equipament);" + NL
      + NL
      + "    // Test insert and recover" + NL
      + "    MongoEquipament equipament2 = new MongoEquipament();" + NL
      + "    equipament2.setNom(\"CAP Santa Coloma\");" + NL
      + "    service.saveEquipament(equipament2);" + NL
      + "    MongoEquipament equipament3 = service.getEquipament(equipament2.getId());" + NL
      + "    Assert.assertEquals(equipament3.getId(), equipament2.getId());" + NL
      + "    Assert.assertEquals(equipament3.getNom(), \"CAP Santa Coloma\");" + NL
      + NL
      + "    // Test delete all" + NL
      + "    List<MongoEquipament> list = service.findAll();" + NL
      + "    for (MongoEquipament item : list) {" + NL
      + "      service.deleteEquipament(item.getId());" + NL
      + "    }" + NL
      + "" + NL
      + "  }" + NL
      + NL
      + "  @Test" + NL
      + "  public void test2MultipleCRUD() {" + NL
      + NL
      + "    // Test if is empty" + NL
      + "    Assert.assertTrue(service.findAll().isEmpty());" + NL
      + NL
      + "    List<MongoEquipament> list = new ArrayList<MongoEquipament>();" + NL
      + NL
      + "    MongoEquipament equipament1 = new MongoEquipament();" + NL
      + "    MongoEquipament equipament2 = new MongoEquipament();" + NL
      + "    MongoEquipament equipament3 = new MongoEquipament();" + NL
      + NL
      + "    list.add(equipament1);" + NL
      + "    list.add(equipament2);" + NL
      + "    list.add(equipament3);" + NL
      + NL
      + "    // Test save" + NL
      + "    equipament1.setNom(\"equipament1\");" + NL
      + "    equipament2.setNom(\"equipament2\");" + NL
      + "    equipament3.setNom(\"equipament3\");" + NL
      + "    for (MongoEquipament item : list) {" + NL
      + "      service.saveEquipament(item);" + NL
      + "    }" + NL
      + "    Assert.assertEquals(list.size(), service.findAll().size());" + NL
      + NL
      + "    // Test update" + NL
      + "    equipament1.setNom(\"equipament1 updated!\");" + NL
      + "    equipament2.setNom(\"equipament2 updated!\");" + NL
      + "    equipament3.setNom(\"equipament3 updated!\");" + NL
      + "    for (MongoEquipament item : list) {" + NL
      + "      service.saveEquipament(item);" + NL
      + "    }" + NL
      + "    Assert.assertEquals(list.size(), service.findAll().size());" + NL
      + NL
      + "    List<MongoEquipament> elsMeusEquipaments = service.findAll();" + NL
      + "    Assert.assertEquals(equipament1.getId(), elsMeusEquipaments.get(0).getId());" + NL
      + "    Assert.assertEquals(equipament1.getNom(), elsMeusEquipaments.get(0).getNom());" + NL
      + "    Assert.assertEquals(equipament2.getId(), elsMeusEquipaments.get(1).getId());" + NL
      + "    Assert.assertEquals(equipament2.getNom(), elsMeusEquipaments.get(1).getNom());" + NL
      + "    Assert.assertEquals(equipament3.getId(), elsMeusEquipaments.get(2).getId());" + NL
      + "    Assert.assertEquals(equipament3.getNom(), elsMeusEquipaments.get(2).getNom());" + NL
      + NL
      + "  }" + NL
      + NL
      + "}";
  protected final String TRAILING_NEWLINE = NL;

  @Override
  public String generate(Object... args){
	// Example: groupId "com.acme" yields "package com.acme.mongodb.service;" and later "import
	// com.acme.mongodb.model.MongoEquipament;".
	final StringBuffer stringBuffer = new StringBuffer();
    // args must hold at least one element: an empty array throws ArrayIndexOutOfBoundsException, a
    // non-String first element throws ClassCastException, and a null group id is appended as the
    // text "null".
    final String groupId = (String) args[0];
    stringBuffer.append(PACKAGE_KEYWORD);
    stringBuffer.append(groupId);
    stringBuffer.append(HEADER_IMPORTS);
    stringBuffer.append(groupId);
    stringBuffer.append(BODY);
    stringBuffer.append(TRAILING_NEWLINE);
    return stringBuffer.toString();
  }
}
