/*
 * Generates the Java source of the service interface, which declares paging, listing, lookup,
 * save, update and delete operations for Mongo equipment, with the package and model import
 * resolved under the given group id. Unlike the sibling generators, it appends no trailing
 * separator, so the output ends at the closing brace.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EquipamentMongoServiceJavaTextGenerator implements GeneratorInterface{

	protected static String nl;

  	/**
  	 * Assigns the separator slot, builds the instance whose NL initializer reads it, then resets
  	 * it to null. It is synchronized so that concurrent calls keep their own separator.
  	 */
  	public static synchronized EquipamentMongoServiceJavaTextGenerator create(String lineSeparator) {
  		nl = lineSeparator;
		EquipamentMongoServiceJavaTextGenerator result = new EquipamentMongoServiceJavaTextGenerator();
  		nl = null;
  		return result;
  	}

  	public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  	protected final String PACKAGE_KEYWORD = "package ";
  	protected final String HEADER_IMPORT = ".mongodb.service;" + NL 
  			+ NL 
  			+ "import ";
  	protected final String BODY = ".mongodb.model.MongoEquipament;" + NL 
  			+ NL 
  			+ "import java.util.List;" + NL
  			+ NL 
  			+ "import org.springframework.data.domain.Page;" + NL 
  			+ NL 
  			+ "public interface EquipamentMongoService {" + NL 
  			+ "  Page<MongoEquipament> findPaginated(final Integer page, final Integer rpp, final String sort, final String filter);" + NL 
  			+ NL 
  			+ "  List<MongoEquipament> findAll();" + NL 
  			+ NL 
  			+ "  MongoEquipament getEquipament(Long equipamentId);" + NL 
  			+ NL 
  			+ "  Long saveEquipament(MongoEquipament equipament);" + NL 
  			+ NL 
  			+ "  void updateEquipament(MongoEquipament equipament);" + NL 
  			+ NL 
  			+ "  void deleteEquipament(Long equipamentId);" + NL 
  			+ "}";
  
  	@Override
  	public String generate(Object... args){
  		final StringBuffer stringBuffer = new StringBuffer();
		// An empty args array or a non-String first element makes this throw.
		final String groupId = (String) args[0];
		stringBuffer.append(PACKAGE_KEYWORD);
		stringBuffer.append(groupId);
		stringBuffer.append(HEADER_IMPORT);
		stringBuffer.append(groupId);
		stringBuffer.append(BODY);
    	return stringBuffer.toString();
  	}
}
