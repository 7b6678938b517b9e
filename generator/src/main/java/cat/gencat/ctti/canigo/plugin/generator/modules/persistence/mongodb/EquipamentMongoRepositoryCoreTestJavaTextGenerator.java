/*
 * Builds, as one string, the Java source of an abstract JUnit test class for a repository of
 * MongoEquipament documents, splicing a caller-supplied group id into the generated package
 * declaration and two model imports. A static factory fixes the line separator for one instance by
 * passing it through a shared static field, which the instance's NL field reads during
 * construction. Every fixed text fragment is then built from NL. The generate method takes the
 * group id from its first argument and interleaves it with the fragments in a fixed order. The
 * output is therefore the fragments joined with three copies of the group id between them. After
 * construction an instance holds only final strings, so one instance can serve any number of
 * generate calls with identical output for the same group id.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

/**
 * Produces the source of an abstract JUnit test for EquipamentMongoRepository, with the group id
 * spliced into the package and two imports.
 */
public class EquipamentMongoRepositoryCoreTestJavaTextGenerator implements GeneratorInterface {

	/**
	 * Carries the separator from create into the NL initializer. It is non-null only while create
	 * is constructing an instance.
	 */
	protected static String nl;
	  /**
	   * Synchronized because nl is shared static state. Two concurrent calls could otherwise build
	   * instances with each other's separator.
	   */
	  public static synchronized EquipamentMongoRepositoryCoreTestJavaTextGenerator create(String lineSeparator)
	  {
	    // Must be set before the constructor runs, since NL reads it from a field initializer.
	    nl = lineSeparator;
	    // Construction runs the field initializers in declaration order, so NL captures the
	    // separator just stored in nl and each TEXT fragment is built with it. Passing null here
	    // makes NL fall back to the line.separator system property, the same result a direct
	    // constructor call gives.
	    EquipamentMongoRepositoryCoreTestJavaTextGenerator result = new EquipamentMongoRepositoryCoreTestJavaTextGenerator();
	    // Reset so a later plain constructor call falls back to the system line separator instead
	    // of reusing this one.
	    nl = null;
	    // The instance keeps its separator after nl is cleared, because NL and every fragment
	    // built from it are final values computed during construction. For example, create("\n")
	    // yields output joined with "\n" even on a platform whose separator is "\r\n".
	    return result;
	  }

	  /**
	   * Evaluated once per instance during construction, so the separator is fixed for that
	   * generator's lifetime. Every TEXT field reads it, so they must stay declared below it,
	   * because initializers run in textual order.
	   */
	  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;

	  /**
	   * Opening fragment of the output. The group id is appended straight after it, so the
	   * generated package name is the group id followed by the suffix at the start of TEXT_2.
	   */
	  protected final String TEXT_1 = "package ";

	  /**
	   * Ends in an open "import " that generate completes with the group id. With group id "a.b"
	   * the output starts "package a.b.mongodb.repository;".
	   */
	  protected final String TEXT_2 = ".mongodb.repository;" + NL + NL + "import static org.junit.Assert.assertEquals;"
	    + NL + "import static org.junit.Assert.assertNotNull;" + NL + "import static org.junit.Assert.assertTrue;" + NL
	    + NL + "import java.util.ArrayList;" + NL + "import java.util.List;" + NL + "import java.util.Optional;"
	    + NL + "import java.util.Set;" + NL + NL + "import javax.inject.Inject;" + NL
	    + "import javax.validation.ConstraintViolation;" + NL + "import javax.validation.ConstraintViolationException;"
	    + NL + NL + "import org.junit.Before;" + NL + "import org.junit.FixMethodOrder;" + NL + "import org.junit.Test;"
	    + NL + "import org.junit.runners.MethodSorters;" + NL + "import org.springframework.data.domain.Page;" + NL
	    + "import org.springframework.data.domain.PageRequest;" + NL + "import org.springframework.data.domain.Pageable;"
	    + NL + "import org.springframework.data.domain.Sort;" + NL
	    + "import org.springframework.data.domain.Sort.Direction;" + NL
	    + "import org.springframework.data.domain.Sort.Order;" + NL + NL + "import com.querydsl.core.types.OrderSpecifier;"
	    + NL + "import com.querydsl.core.types.Predicate;" + NL + "import com.querydsl.core.types.dsl.BooleanExpression;"
	    + NL + NL
	    + "import cat.gencat.ctti.canigo.arch.persistence.core.querydsl.GenericPredicateBuilder;" + NL
	    + "import ";

	  /**
	   * Completes the model import, then opens the import of the QMongoEquipament query type.
	   */
	  protected final String TEXT_3 = ".mongodb.model.MongoEquipament;" + NL + "import ";

	  protected final String TEXT_4 = ".mongodb.model.QMongoEquipament;" + NL + NL + NL + "/**" + NL
	    + " * Test cases for the {@link EquipamentMongoRepository}." + NL + " *" + NL + " * @author devteam" + NL
	    + " */" + NL + "@FixMethodOrder(MethodSorters.NAME_ASCENDING)" + NL
	    + "public abstract class EquipamentMongoRepositoryCoreTest {" + NL + NL
	    + "  /** Constant MUNICIPI_DESC_SORT. */" + NL
	    + "  protected static final String MUNICIPI_DESC_SORT = \"-\" + MongoEquipament.MUNICIPI;" + NL
	    + NL + "  /** repository. */" + NL + "  @Inject" + NL + "  private EquipamentMongoRepository repository;" + NL
	    + NL + "  /**" + NL + "   * Estableix up." + NL + "   */" + NL + "  @Before" + NL
	    + "  public void setUp() {" + NL + "    assertNotNull(repository);" + NL + "    repository.deleteAll();" + NL
	    + "  }" + NL + NL + "  /**" + NL + "   * Test 01 CRUD operations." + NL + "   */" + NL + "  @Test" + NL
	    + "  public void test01CRUDOperations() {" + NL + NL + "    // Test if table is empty" + NL
	    + "    assertTrue(repository.findAll().isEmpty());" + NL + NL + "    // Test save" + NL
	    + "    MongoEquipament mongoEquipament = new MongoEquipament();" + NL
	    + "    mongoEquipament.setNom(\"CAP La Pau\");" + NL + "    mongoEquipament.setMunicipi(\"Barcelona\");" + NL
	    + "    repository.save(mongoEquipament);" + NL + NL + "    // Test insert and recover" + NL
	    + "    MongoEquipament mongoEquipament2 = new MongoEquipament();" + NL
	    + "    mongoEquipament2.setNom(\"CAP Santa Coloma\");" + NL + "    repository.save(mongoEquipament2);" + NL
	    + NL
	    + "    Optional<MongoEquipament> equipament3Optional = repository.findById(mongoEquipament2.getId());"
	    + NL + "    assertTrue(equipament3Optional.isPresent());" + NL + NL
	    + "    MongoEquipament equipament3 = equipament3Optional.get();" + NL
	    + "    assertEquals(mongoEquipament2.getId(), equipament3.getId());" + NL
	    + "    assertEquals(\"CAP Santa Coloma\", equipament3.getNom());" + NL + NL
	    + "    BooleanExpression predicate = QMongoEquipament.mongoEquipament.municipi.eq(mongoEquipament.getMunicipi());"
	    + NL + NL + "    Optional<MongoEquipament> equipament4Optional = repository.findOne(predicate);" + NL
	    + "    assertTrue(equipament4Optional.isPresent());" + NL + NL
	    + "    Iterable<MongoEquipament> equipament5Iterable = repository.findAll(predicate);" + NL
	    + "    assertTrue(equipament5Iterable.iterator().hasNext());" + NL + NL
	    + "    OrderSpecifier<String> orderSpecifier = new OrderSpecifier<>(com.querydsl.core.types.Order.ASC,"
	    + NL + "        QMongoEquipament.mongoEquipament.nom);" + NL + NL
	    + "    Iterable<MongoEquipament> equipament6Iterable = repository.findAll(predicate, orderSpecifier);"
	    + NL + "    assertTrue(equipament6Iterable.iterator().hasNext());" + NL + NL + "    // Test delete all"
	    + NL + "    repository.deleteAll();" + NL + "    assertTrue(repository.findAll().isEmpty());" + NL + NL
	    + "  }" + NL + NL + "  /**" + NL + "   * Test 02 multiple CRUD." + NL + "   */" + NL + "  @Test" + NL
	    + "  public void test02MultipleCRUD() {" + NL + "    List<MongoEquipament> list = new ArrayList<>();"
	    + NL + NL + "    MongoEquipament mongoEquipament1 = new MongoEquipament();" + NL
	    + "    MongoEquipament mongoEquipament2 = new MongoEquipament();" + NL
	    + "    MongoEquipament mongoEquipament3 = new MongoEquipament();" + NL + NL
	    + "    list.add(mongoEquipament1);" + NL + "    list.add(mongoEquipament2);" + NL
	    + "    list.add(mongoEquipament3);" + NL + NL + "    // Test save" + NL
	    + "    mongoEquipament1.setNom(\"equipament1\");" + NL + "    mongoEquipament2.setNom(\"equipament2\");"
	    + NL + "    mongoEquipament3.setNom(\"equipament3\");" + NL + "    repository.saveAll(list);" + NL
	    + "    assertEquals(list.size(), repository.findAll().size());" + NL + NL + "    // Test update" + NL
	    + "    mongoEquipament1.setNom(\"equipament1 updated!\");" + NL
	    + "    mongoEquipament2.setNom(\"equipament2 updated!\");" + NL
	    + "    mongoEquipament3.setNom(\"equipament3 updated!\");" + NL + "    repository.saveAll(list);" + NL
	    + "    assertEquals(list.size(), repository.findAll().size());" + NL + NL
	    + "    List<MongoEquipament> elsMeusEquipaments = repository.findAll();" + NL
	    + "    assertEquals(mongoEquipament1.getId(), elsMeusEquipaments.get(0).getId());" + NL
	    + "    assertEquals(mongoEquipament1.getNom(), elsMeusEquipaments.get(0).getNom());" + NL
	    + "    assertEquals(mongoEquipament2.getId(), elsMeusEquipaments.get(1).getId());" + NL
	    + "    assertEquals(mongoEquipament2.getNom(), elsMeusEquipaments.get(1).getNom());" + NL
	    + "    assertEquals(mongoEquipament3.getId(), elsMeusEquipaments.get(2).getId());" + NL
	    + "    assertEquals(mongoEquipament3.getNom(), elsMeusEquipaments.get(2).getNom());" + NL + NL
	    + "    // Test no exception launched" + NL + "    repository.saveAll(new ArrayList<MongoEquipament>());" + NL
	    + "  }" + NL + NL + "  /**" + NL + "   * Test 03 nom not null." + NL + "   */" + NL + "  @Test" + NL
	    + "  public void test03NomNotNull() {" + NL + "    MongoEquipament mongoEquipament = new MongoEquipament();"
	    + NL + "    mongoEquipament.setNom(null);" + NL + "    try {" + NL
	    + "      repository.save(mongoEquipament);" + NL + "    } catch (ConstraintViolationException e) {"
	    + NL + "      Set<ConstraintViolation<?>> violations = e.getConstraintViolations();" + NL
	    + "      assertEquals(1, violations.size());" + NL + "      @SuppressWarnings(\"rawtypes\")" + NL
	    + "      ConstraintViolation violation = violations.iterator().next();" + NL
	    + "      assertEquals(\"MongoEquipament's nom must not be null\", violation.getMessageTemplate());" + NL
	    + "    }" + NL + "  }" + NL + NL + "  /**" + NL + "   * Test 04 find by nom query." + NL + "   */" + NL
	    + "  @Test" + NL + "  public void test04FindByNomQuery() {" + NL + "    String text = \"findByNomQuery\";"
	    + NL + "    MongoEquipament mongoEquipament = new MongoEquipament();" + NL
	    + "    mongoEquipament.setNom(text);" + NL + "    mongoEquipament.setMunicipi(text);" + NL
	    + "    repository.save(mongoEquipament);" + NL + NL
	    + "    List<MongoEquipament> mongoEquipamentList = repository.queryFindByNom(text);" + NL + NL
	    + "    assertNotNull(mongoEquipamentList);" + NL + "    assertTrue(mongoEquipamentList.size() == 1);"
	    + NL + "  }" + NL + NL + "  /**" + NL + "   * Test 05 find by nom like." + NL + "   */" + NL + "  @Test"
	    + NL + "  public void test05FindByNomLike() {" + NL + "    String like = \"Like\";" + NL
	    + "    String text = \"findByNom\" + like;" + NL + "    MongoEquipament mongoEquipament = new MongoEquipament();"
	    + NL + "    mongoEquipament.setNom(text);" + NL + "    mongoEquipament.setMunicipi(text);" + NL
	    + "    repository.save(mongoEquipament);" + NL + NL
	    + "    List<MongoEquipament> mongoEquipamentList = repository.findByNomLike(like, null);" + NL + NL
	    + "    assertNotNull(mongoEquipamentList);" + NL + "    assertTrue(mongoEquipamentList.size() == 1);"
	    + NL + "  }" + NL + NL + "  /**" + NL + "   * Test 08 find null paginated." + NL + "   */" + NL
	    + "  @Test(expected = IllegalArgumentException.class)" + NL + "  public void test06FindNullPaginated() {"
	    + NL + "    PageRequest nullPage = null;" + NL + "    repository.findAll(nullPage);" + NL + "  }" + NL + NL
	    + "  /**" + NL + "   * Test 09 find paginated factory expression." + NL + "   */" + NL + "  @Test" + NL
	    + "  public void test07FindPaginatedFactoryExpression() {" + NL
	    + "    String text = \"findPaginatedProjeccio\";" + NL + "    for (int i = 0; i < 20; i++) {" + NL
	    + "      MongoEquipament mongoEquipament = new MongoEquipament();" + NL
	    + "      mongoEquipament.setNom(text + i);" + NL + "      mongoEquipament.setMunicipi(text + i);" + NL
	    + "      repository.save(mongoEquipament);" + NL + "    }" + NL + NL + "    Integer page = 1;" + NL
	    + "    Integer rpp = 10;" + NL + "    String sort = MUNICIPI_DESC_SORT;" + NL
	    + "    String filter = null;" + NL + NL
	    + "    List<MongoEquipament> mongoEquipamentList = findPaginatedFactoryExpression(page, rpp, sort, filter).getContent();"
	    + NL + NL + "    assertNotNull(mongoEquipamentList);" + NL
	    + "    assertTrue(mongoEquipamentList.size() == rpp);" + NL + "  }" + NL + NL + "  /**" + NL
	    + "   * Obté predicate." + NL + "   *" + NL + "   * @param filter filter" + NL + "   * @return predicate"
	    + NL + "   */" + NL + "  private Predicate getPredicate(String filter) {" + NL
	    + "    GenericPredicateBuilder<MongoEquipament> builder = new GenericPredicateBuilder<>(MongoEquipament.class,"
	    + NL + "        \"equipament\");" + NL + "    builder.populateSearchCriteria(filter);" + NL
	    + "    return builder.build();" + NL + "  }" + NL + NL + "  /**" + NL
	    + "   * Find paginated factory expression." + NL + "   *" + NL + "   * @param page   page" + NL
	    + "   * @param rpp    rpp" + NL + "   * @param sort   sort" + NL + "   * @param filter filter" + NL
	    + "   * @return page" + NL + "   */" + NL
	    + "  protected Page<MongoEquipament> findPaginatedFactoryExpression(final Integer page, final Integer rpp,"
	    + NL + "      final String sort, final String filter) {" + NL
	    + "    Predicate predicate = getPredicate(filter);" + NL + NL + "    Pageable pageable = PageRequest.of(page - 1, rpp, getOrdenacio(sort));" + NL + NL
	    + "    if (predicate != null && pageable != null) {" + NL
	    + "      return repository.findAll(predicate, pageable);" + NL + "    } else if (pageable != null) {"
	    + NL + "      return repository.findAll(pageable);" + NL + "    } else {" + NL + "      return null;"
	    + NL + "    }" + NL + NL + "  }" + NL + NL + "  /**" + NL + "   * Obté ordenacio." + NL + "   *" + NL
	    + "   * @param sort sort" + NL + "   * @return ordenacio" + NL + "   */" + NL
	    + "  private Sort getOrdenacio(String sort) {" + NL + "    List<Order> orders = new ArrayList<>();" + NL
	    + NL + "    if (sort != null && !sort.equals(\"\")) {" + NL
	    + "      String[] fields = sort.split(\",\");" + NL + NL + "      for (int i = 0; i < fields.length; i++) {"
	    + NL + "        char direction = fields[i].charAt(0);" + NL
	    + "        if (Character.toString(direction).equals(\"-\")) {"
	    + NL + "          // Order descendente" + NL + "          String value = fields[i].substring(1);" + NL
	    + "          orders.add(new Order(Direction.DESC, value));" + NL + "        } else {" + NL
	    + "          // Orden ascendente"
	    + NL + "          orders.add(new Order(Direction.ASC, fields[i]));" + NL + "        }" + NL + "      }"
	    + NL + "    }" + NL + "    return Sort.by(orders);" + NL + "  }" + NL + "}";

	  /**
	   * Trailing line separator after the closing brace of the generated class.
	   */
	  protected final String TEXT_5 = NL;

	  /**
	   * args[0] must be a String group id. An empty args array throws
	   * ArrayIndexOutOfBoundsException, and any other type throws ClassCastException. A null is
	   * appended as the text "null".
	   */
	  @Override
	  public String generate(Object... args)
	  {
	    // A new buffer per call means each call starts from empty output, and nothing written by
	    // one call is seen by another on the same instance.
	    final StringBuffer stringBuffer = new StringBuffer();
	    // Only args[0] is read, so any further arguments are ignored and have no effect on the
	    // output.
	    String groupId = (String)args[0];
	    // Nothing is written before this fragment, so the generated source always begins with the
	    // package keyword followed by the group id.
	    stringBuffer.append(TEXT_1);
	    // The same group id is used three times, for the package, the MongoEquipament import and
	    // the QMongoEquipament import. The order of appends must match the TEXT fragments.
	    stringBuffer.append(groupId);
	    // Closes the package line and writes the fixed block of JUnit, Spring Data, validation and
	    // Querydsl imports that the generated class body relies on.
	    stringBuffer.append(TEXT_2);
	    // Second use of the group id, as the start of the MongoEquipament import. With group id
	    // "a.b", this append and TEXT_3 together produce "import
	    // a.b.mongodb.model.MongoEquipament;".
	    stringBuffer.append(groupId);
	    // Besides closing the model import, this fragment opens the next import, so the following
	    // append must again be the group id.
	    stringBuffer.append(TEXT_3);
	    // Third and last use of the group id. With "a.b", this and the start of TEXT_4 produce
	    // "import a.b.mongodb.model.QMongoEquipament;", the query type the generated tests use to
	    // build predicates.
	    stringBuffer.append(groupId);
	    // Appends the whole generated class body. From here on the output depends only on the
	    // separator fixed when this instance was constructed.
	    stringBuffer.append(TEXT_4);
	    // Without this append the output would end directly at the closing brace of the generated
	    // class, with no final line separator.
	    stringBuffer.append(TEXT_5);
	    // The returned String is the complete generated file. The buffer is dropped afterwards, so
	    // no state carries into later calls.
	    return stringBuffer.toString();
	  }
}
