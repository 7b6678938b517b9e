/*
 * Produces the Java source of a Spring service implementation that delegates Mongo equipment
 * queries and writes to a repository. create fixes the separator for the instance's fragments.
 * generate then splices the group id before each fragment that starts with ".mongodb", so the
 * package and four imports all resolve under that group id. The order of appends must match the
 * fragment order, because each fragment ends with a dangling "import " that the next one
 * completes.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EquipamentMongoServiceImplJavaTextGenerator implements GeneratorInterface{

	protected static String nl;

	/**
	 * Sets the shared static slot only for the duration of construction, then clears it. It is
	 * synchronized so that concurrent callers do not read each other's separator.
	 */
	public static synchronized EquipamentMongoServiceImplJavaTextGenerator create(String lineSeparator) {
		nl = lineSeparator;
		EquipamentMongoServiceImplJavaTextGenerator result = new EquipamentMongoServiceImplJavaTextGenerator();
		nl = null;
		return result;
	}

	/**
	 * Declared before the fragments because their initializers run top to bottom and concatenate
	 * this value.
	 */
	public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
	protected final String PACKAGE_KEYWORD = "package ";
	protected final String HEADER_IMPORTS = ".mongodb.service.impl;" + NL
			+ NL
			+ "import java.util.Arrays;" + NL
			+ "import java.util.List;" + NL
			+ "import java.util.stream.Collectors;" + NL
			+ NL
			+ "import javax.inject.Inject;" + NL
			+ NL
			+ "import org.springframework.context.annotation.Lazy;" + NL
			+ "import org.springframework.data.domain.Page;" + NL
			+ "import org.springframework.data.domain.PageRequest;" + NL
			+ "import org.springframework.data.domain.Pageable;" + NL
			+ "import org.springframework.data.domain.Sort;" + NL
			+ "import org.springframework.stereotype.Service;" + NL
			+ NL
			+ "import com.querydsl.core.types.dsl.BooleanExpression;" + NL
			+ NL
			+ "import ";
	protected final String MODEL_IMPORT = ".mongodb.model.MongoEquipament;" + NL
			+ "import ";
	protected final String QMODEL_IMPORT = ".mongodb.model.QMongoEquipament;" + NL
			+ "import ";
	protected final String REPOSITORY_IMPORT = ".mongodb.repository.EquipamentMongoRepository;" + NL
			+ "import ";
	/**
	 * In the emitted findPaginated, page is treated as 1-based and shifted down by one for
	 * PageRequest.of, so page 1 requests the first page. When the filter yields no predicate, the
	 * fallback "id not equal to 0L" is used so findAll still receives a predicate. getOrder splits
	 * the sort text on commas, and a leading minus selects descending: "-nom,municipi" gives nom
	 * descending, then municipi ascending, while null gives an unsorted result. deleteEquipament
	 * deletes through a fresh entity that carries only the id.
	 */
	protected final String SERVICE_IMPORT_AND_BODY = ".mongodb.service.EquipamentMongoService;" + NL
			+ "import cat.gencat.ctti.canigo.arch.persistence.core.querydsl.GenericPredicateBuilder;" + NL
			+ NL
			+ "@Service(\"equipamentMongoService\")" + NL
			+ "@Lazy" + NL
			+ "public class EquipamentMongoServiceImpl implements EquipamentMongoService {" + NL
			+ NL
			+ "  @Inject" + NL
			+ "  private EquipamentMongoRepository mongoRepository;" + NL
			+ NL
			+ "  @Override" + NL
			+ "  public List<MongoEquipament> findAll() {" + NL
			+ "    return mongoRepository.findAll();" + NL
			+ "  }" + NL
			+ NL
			+ "  @Override" + NL
			+ "  public Page<MongoEquipament> findPaginated(final Integer page, final Integer rpp, final String sort," + NL
			+ "      final String filter) {" + NL
			+ "    final GenericPredicateBuilder<MongoEquipament> builder = new GenericPredicateBuilder<>(MongoEquipament.class," + NL
			+ "        \"mongoEquipament\");" + NL
			+ "    builder.populateSearchCriteria(filter);" + NL
			+ "    final Pageable pageable = PageRequest.of(page - 1, rpp, getOrder(sort));" + NL
			+ NL
			+ "    BooleanExpression predicate = builder.build();" + NL
			+ "    if (predicate == null) {" + NL
			+ "      predicate = QMongoEquipament.mongoEquipament.id.ne(0L);" + NL
			+ "    }" + NL
			+ NL
			+ "    return mongoRepository.findAll(predicate, pageable);" + NL
			+ "  }" + NL
			+ NL
			+ "  private Sort getOrder(String fields) {" + NL
			+ "    if (fields == null) {" + NL
			+ "      return Sort.unsorted();" + NL
			+ "    }" + NL
			+ "    return Sort.by(Arrays.stream(fields.split(\",\"))" + NL
			+ "        .map(field -> Character.toString(field.charAt(0)).equals(\"-\")" + NL
			+ "            ? new Sort.Order(Sort.Direction.DESC, field.substring(1))" + NL
			+ "            : new Sort.Order(Sort.Direction.ASC, field))" + NL
			+ "        .collect(Collectors.toList()));" + NL
			+ "  }" + NL
			+ NL
			+ "  @Override" + NL
			+ "  public MongoEquipament getEquipament(final Long equipamentId) {" + NL
			+ "    return mongoRepository.findById(equipamentId).orElse(null);" + NL
			+ "  }" + NL
			+ NL
			+ "  @Override" + NL
			+ "  public Long saveEquipament(final MongoEquipament equipament) {" + NL
			+ "    MongoEquipament newEquipament = mongoRepository.save(equipament);" + NL
			+ "    return newEquipament.getId();" + NL
			+ "  }" + NL
			+ NL
			+ "  @Override" + NL
			+ "  public void updateEquipament(final MongoEquipament equipament) {" + NL
			+ "    mongoRepository.save(equipament);" + NL
			+ "  }" + NL
			+ NL
			+ "  @Override" + NL
			+ "  public void deleteEquipament(final Long equipamentId) {" + NL
			+ "    final MongoEquipament equipament = new MongoEquipament();" + NL
			+ "    equipament.setId(equipamentId);" + NL
			+ "    mongoRepository.delete(equipament);" + NL
			+ "  }" + NL
			+ "}";
	protected final String TRAILING_NEWLINE = NL;

	@Override
	public String generate(Object... args){
		final StringBuffer stringBuffer = new StringBuffer();
	    // An empty args array or a non-String first element makes this cast or index throw.
	    final String groupId = (String) args[0];
	    stringBuffer.append(PACKAGE_KEYWORD);
	    stringBuffer.append(groupId);
	    stringBuffer.append(HEADER_IMPORTS);
	    stringBuffer.append(groupId);
	    stringBuffer.append(MODEL_IMPORT);
	    stringBuffer.append(groupId);
	    stringBuffer.append(QMODEL_IMPORT);
	    stringBuffer.append(groupId);
	    stringBuffer.append(REPOSITORY_IMPORT);
	    stringBuffer.append(groupId);
	    stringBuffer.append(SERVICE_IMPORT_AND_BODY);
	    stringBuffer.append(TRAILING_NEWLINE);
	    return stringBuffer.toString();
	  }
}
