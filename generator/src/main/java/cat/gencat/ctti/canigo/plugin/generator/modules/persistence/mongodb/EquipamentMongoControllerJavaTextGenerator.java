/*
 * Produces the source text of a Spring REST controller mapped at /equipaments/mongo whose six
 * endpoints each delegate to an injected EquipamentMongoService: a paginated JSON listing, lookup
 * by id, two create endpoints, update and delete. The four write endpoints run in a transaction
 * that rolls back on any Exception. Called with no parameters, the listing uses page 1, 10 rows
 * per page and sort id,-municipi, while filter has no default. generate joins the fixed text
 * pieces with the group id, which becomes the package prefix and the prefix of the model and
 * service imports.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.persistence.mongodb;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class EquipamentMongoControllerJavaTextGenerator
    implements GeneratorInterface {
  /**
   * Static so that create can hand a separator to the initializer of NL before the constructor
   * returns; it is null outside create.
   */
  protected static String nl;

  /**
   * Sets the separator, builds the instance, then clears it; synchronized keeps two concurrent
   * callers from building with each other's separator, and the clearing makes a direct new fall
   * back to the line.separator system property.
   */
  public static synchronized EquipamentMongoControllerJavaTextGenerator create(final String lineSeparator) {
    nl = lineSeparator;
    final EquipamentMongoControllerJavaTextGenerator result = new EquipamentMongoControllerJavaTextGenerator();
    nl = null;
    return result;
  }

  /**
   * Must stay above the TEXT fields, since instance initializers run in textual order and TEXT_2
   * and TEXT_4 embed NL.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : (nl);
  protected final String TEXT_1 = "package ";
  /**
   * Ends with an unfinished import statement that the group id and TEXT_3 complete as the model
   * import, e.g. import a.b.mongodb.model.MongoEquipament; for group id a.b.
   */
  protected final String TEXT_2 = ".mongodb.endpoints;" + NL
      + NL + "import javax.inject.Inject;" + NL
      + NL + "import org.springframework.data.domain.Page;" + NL
      + "import org.springframework.http.HttpStatus;" + NL
      + "import org.springframework.http.MediaType;" + NL
      + "import org.springframework.transaction.annotation.Propagation;" + NL
      + "import org.springframework.transaction.annotation.Transactional;" + NL
      + "import org.springframework.web.bind.annotation.DeleteMapping;" + NL
      + "import org.springframework.web.bind.annotation.GetMapping;" + NL
      + "import org.springframework.web.bind.annotation.ModelAttribute;" + NL
      + "import org.springframework.web.bind.annotation.PathVariable;" + NL
      + "import org.springframework.web.bind.annotation.PostMapping;" + NL
      + "import org.springframework.web.bind.annotation.PutMapping;" + NL
      + "import org.springframework.web.bind.annotation.RequestBody;" + NL
      + "import org.springframework.web.bind.annotation.RequestMapping;" + NL
      + "import org.springframework.web.bind.annotation.RequestParam;" + NL
      + "import org.springframework.web.bind.annotation.ResponseStatus;" + NL
      + "import org.springframework.web.bind.annotation.RestController;" + NL
      + NL + "import ";
  /**
   * Likewise left unfinished, so the next group id forms the service import.
   */
  protected final String TEXT_3 = ".mongodb.model.MongoEquipament;" + NL
      + "import ";
  /**
   * Quotes inside the emitted annotations are escaped as \", and the &agrave; and &oacute;
   * entities go verbatim into the Swagger descriptions. In the emitted findPaginated, offset is
   * page index times page size, e.g. index 2 with size 10 gives 20. The two POST mappings share
   * one path: the form variant is picked by its content-type header, and the other takes a JSON
   * body.
   */
  protected final String TEXT_4 = ".mongodb.service.EquipamentMongoService;" + NL
      + "import cat.gencat.ctti.canigo.arch.web.rs.model.Data;" + NL
      + "import cat.gencat.ctti.canigo.arch.web.rs.response.ResponsePage;" + NL
      + "import io.swagger.annotations.ApiParam;" + NL
      + NL + "@RestController" + NL
      + "@RequestMapping(\"/equipaments/mongo\")" + NL
      + "public class EquipamentMongoController {" + NL
      + NL + "  @Inject" + NL
      + "  EquipamentMongoService equipamentService;" + NL
      + NL + "  @GetMapping(produces = { MediaType.APPLICATION_JSON_VALUE })" + NL
      + "  public ResponsePage<MongoEquipament> findPaginated(" + NL
      + "      @ApiParam(value = \"Nombre de p&agrave;gines\", example = \"1\") @RequestParam(defaultValue = \"1\", value = \"page\", required = false) final Integer page," + NL
      + "      @ApiParam(value = \"Valors per p&agrave;gina\", example = \"10\") @RequestParam(defaultValue = \"10\", value = \"rpp\", required = false) final Integer rpp," + NL
      + "      @ApiParam(value = \"Camp Ordenaci&oacute; Ex(id,-municipi)\") @RequestParam(defaultValue = \"id,-municipi\", value = \"sort\", required = false) final String sort," + NL
      + "      @ApiParam(value = \"Filtre Ex(municipi:Cambrils)\") @RequestParam(value = \"filter\", required = false) final String filter) {" + NL
      + NL + "    final Page<MongoEquipament> equipaments = equipamentService.findPaginated(page, rpp, sort, filter);" + NL
      + NL + "    long offset = equipaments.getNumber() * equipaments.getSize();" + NL
      + NL + "    Data<MongoEquipament> data = new Data<MongoEquipament>(equipaments.getTotalElements(), equipaments.getSize()," + NL
      + "        equipaments.getNumberOfElements(), offset, equipaments.getContent());" + NL
      + NL + "    return new ResponsePage<MongoEquipament>(data);" + NL
      + "  }" + NL
      + NL + "  @GetMapping(value = \"/{id}\", produces = { MediaType.APPLICATION_JSON_VALUE })" + NL
      + "  public MongoEquipament getEquipament(@PathVariable(\"id\") final Long equipamentId) {" + NL
      + "    return equipamentService.getEquipament(equipamentId);" + NL
      + "  }" + NL
      + NL + "  @PostMapping(produces = {" + NL
      + "      MediaType.APPLICATION_JSON_VALUE }, headers = \"content-type=application/x-www-form-urlencoded\")" + NL
      + "  @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)" + NL
      + "  @ResponseStatus(HttpStatus.CREATED)" + NL
      + "  public Long saveEquipamentFromForm(@ModelAttribute final MongoEquipament equipament) throws Exception {" + NL
      + "    return equipamentService.saveEquipament(equipament);" + NL
      + "  }" + NL
      + NL + "  @PostMapping(produces = { MediaType.APPLICATION_JSON_VALUE })" + NL
      + "  @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)" + NL
      + "  public Long saveEquipament(@RequestBody final MongoEquipament equipament) throws Exception {" + NL
      + "    return equipamentService.saveEquipament(equipament);" + NL
      + "  }" + NL
      + NL + "  @PutMapping(value = \"/{id}\", produces = { MediaType.APPLICATION_JSON_VALUE })" + NL
      + "  @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)" + NL
      + "  public void updateEquipament(@RequestBody final MongoEquipament equipament) throws Exception {" + NL
      + "    equipamentService.updateEquipament(equipament);" + NL
      + "  }" + NL
      + NL + "  @DeleteMapping(value = \"/{id}\", produces = { MediaType.APPLICATION_JSON_VALUE })" + NL
      + "  @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)" + NL
      + "  public void deleteEquipament(@PathVariable(\"id\") final Long equipamentId) throws Exception {" + NL
      + "    equipamentService.deleteEquipament(equipamentId);" + NL
      + "  }" + NL
      + NL + "}";
  /**
   * Ends the generated file with one line separator after the closing brace.
   */
  protected final String TEXT_5 = NL;

  @Override
  public String generate(final Object... arg) {
    final StringBuffer stringBuffer = new StringBuffer();
    // Only the first argument is read, and further elements are ignored. An empty array throws
    // ArrayIndexOutOfBoundsException, a non-String first element throws ClassCastException, and a
    // null group id is appended as the text null.
    final String groupId = (String) arg[0];
    stringBuffer.append(TEXT_1);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_2);
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_3);
    // Third splice: with group id a.b, this and TEXT_4 yield import
    // a.b.mongodb.service.EquipamentMongoService;.
    stringBuffer.append(groupId);
    stringBuffer.append(TEXT_4);
    stringBuffer.append(TEXT_5);
    return stringBuffer.toString();
  }
}
